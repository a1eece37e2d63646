/*
 * Short (50 ms) and long (400 ms) one-shot vibrations at the default amplitude, both sharing one
 * helper that does nothing without a vibrator.
 */
package io.modifier.core.comm.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

fun vibrateShort(context: Context) = vibrate(context, 50L)

fun vibrateLong(context: Context) = vibrate(context, 400L)

private fun vibrate(context: Context, millis: Long) {
    // A missing Vibrator service ends the call quietly instead of failing.
    val vibrator = context.getSystemService(Vibrator::class.java) ?: return
    if (vibrator.hasVibrator()) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
