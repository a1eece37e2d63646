/*
 * Throttles a click callback so it runs only when more than 250 ms have passed since the last
 * accepted click.
 */
package com.dorrenex.chat.pages.msg.im.extend

import android.os.SystemClock

class ComposeOnClick(
    private val onClick: () -> Unit
) : () -> Unit {

    companion object {
        /**
         * This lives in the companion, so every instance shares one throttle window.
         */
        private var lastClickTime = 0L
    }

    override fun invoke() {
        invokeThrottled()
    }

    private fun invokeThrottled() {
        val now = SystemClock.elapsedRealtime()

        if (now - lastClickTime <= 250) return

        lastClickTime = now
        onClick()
    }
}
