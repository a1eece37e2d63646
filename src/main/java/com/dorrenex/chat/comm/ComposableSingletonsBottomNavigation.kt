/*
 * Keeps one reusable composable lambda that draws BottomNavigation with its default arguments.
 */
package com.dorrenex.chat.comm

import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by BottomNavigation.kt.
 */
@Suppress("java:S6548", "MoveLambdaOutsideParentheses")
object ComposableSingletonsBottomNavigation {

    @JvmField
    val bottomNavigationPreview: @Composable () -> Unit = {
        BottomNavigation()
    }

}
