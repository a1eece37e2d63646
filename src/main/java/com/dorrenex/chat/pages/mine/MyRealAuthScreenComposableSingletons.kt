/*
 * Holds three plain label lambdas for the phone, name and ID number fields. No style is given, so
 * each Text takes the style of its surroundings.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MyRealAuthScreenComposableSingletons {

    /**
     * 手机号
     */
    internal val phoneLabel: @Composable () -> Unit = {
        Text(text = "手机号")
    }

    /**
     * 姓名
     */
    internal val nameLabel: @Composable () -> Unit = {
        Text(text = "姓名")
    }

    /**
     * 身份证号
     */
    internal val idNumberLabel: @Composable () -> Unit = {
        Text(text = "身份证号")
    }
}
