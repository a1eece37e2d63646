/*
 * Holds the shake settings and a Compose state flag that Modifier.shake observes. startShake
 * starts an animation, and cancelShake stops it and resets the offset.
 */
package io.modifier.core.ui.widget.modifier

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

class ShakeController(
    val offsetPattern: List<Float>,
    val intensity: Dp,
    val durationMillis: Int = 1000,
    val delayMillis: Int = 0,
    val repeat: Int? = 1,
    val finishedListener: ((Dp) -> Unit)? = null,
) {
    var shakeStarted by mutableStateOf(false)

    fun startShake() {
        shakeStarted = true
    }

    fun cancelShake() {
        shakeStarted = false
    }
}
