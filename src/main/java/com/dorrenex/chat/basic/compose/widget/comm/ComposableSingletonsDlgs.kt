/*
 * Lays out four ConfirmDlg samples in a CenterColumn, with V(16) called after each one. Each body
 * is a fixed AnnotatedString built with buildAnnotatedString, and no dialog is given a click
 * handler here. The samples differ in title, button labels, yesBtnColor, noBtnColor and
 * cancelable, so these options can be compared in one place.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * 确认对话框
 * */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1177781238`: @Composable () -> Unit = {
    CenterColumn {
        // Plain body with no span styles, and no colors or cancelable passed, so those take their
        // defaults.
        ConfirmDlg(
            title = "Clear Messages",
            text = buildAnnotatedString {
                append("Do you want to clear the group messages?")
            },
            yesText = "Clear",
            noText = "Cancel"
        )
        V(16)
        ConfirmDlg(
            title = "Leave Group",
            text = buildAnnotatedString {
                append("Do you want to leave the group ")
                // withStyle applies FontWeight.Black only to text appended inside its block, so
                // just the group name is bold.
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Black
                    )
                ) {
                    append("The Avengers?")
                }
            },
            yesText = "Leave",
            noText = "Cancel",
            yesBtnColor = Color.Red,
            noBtnColor = Color.Red
        )
        V(16)
        ConfirmDlg(
            title = "Delete Group",
            text = buildAnnotatedString {
                append("Do you want to delete the group ")
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Black
                    )
                ) {
                    // The trailing space sits inside the bold span, so the plain text appended
                    // next does not run into the name.
                    append("The Avengers ")
                }
                // This is appended after the withStyle block, so it is back in the default weight.
                append("and all of its messages for all members?")
            },
            yesText = "Delete",
            noText = "Cancel",
            yesBtnColor = Color.Red
        )
        V(16)
        // Same body as the sample above, but with an empty noText, cancelable = false and a green
        // yes button.
        ConfirmDlg(
            title = "Tip",
            text = buildAnnotatedString {
                append("Do you want to delete the group ")
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Black
                    )
                ) {
                    append("The Avengers ")
                }
                append("and all of its messages for all members?")
            },
            yesText = "Delete",
            noText = "",
            cancelable = false,
            yesBtnColor = Color.Green
        )
        V(16)
    }
}
