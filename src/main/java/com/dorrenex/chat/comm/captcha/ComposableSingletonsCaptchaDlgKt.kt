/*
 * Holds two composable lambdas as object fields. lambda2 renders CaptchaDlg with a 300 by 220
 * canvas, a 150 by 40 thumb, a default location of 30, empty image and thumb paths, and callbacks
 * that do nothing.
 */
package com.dorrenex.chat.comm.captcha

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf

import io.modifier.kmp.chat.pb.PbCaptchaVerifyDot

object ComposableSingletonsCaptchaDlgKt {

    /**
     * Shows a single fixed text line.
     */
    internal val lambda1: @Composable () -> Unit = {
        Text("Nihao a")
    }

    /**
     * A new empty dot list is created each time this lambda runs, and the change callback ignores
     * both of its arguments.
     */
    internal val lambda2: @Composable () -> Unit = {
        val canvasWidth = 300
        val canvasHeight = 220
        val thumbWidth = 150
        val thumbHeight = 40
        val dloc = 30
        val showTipDialog = {}
        val showEmptyTipDialog = {}

        val showMsg = {}


        CaptchaDlg(
            imagePath = "",
            thumbPath = "",
            showEmptyTipDialog = showEmptyTipDialog,
            showTipDialog = showTipDialog,
            showMsg = showMsg,
            canvasWidth = canvasWidth,
            canvasHeight = canvasHeight,
            thumbWidth = thumbWidth,
            thumbHeight = thumbHeight,
            defaultLocation = dloc,
            captchaVerifyDotList = mutableStateListOf<PbCaptchaVerifyDot>(),
            onCaptchaVerifyDotListChange = { _, _ -> }
        )
    }
}
