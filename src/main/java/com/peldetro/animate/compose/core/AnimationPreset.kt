package com.peldetro.animate.compose.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * One animation: the transform of the element at each progress from 0 (start) to 1 (end).
 */
interface AnimationPreset {
    @Composable
    fun animate(progress: State<Float>): Modifier
}
