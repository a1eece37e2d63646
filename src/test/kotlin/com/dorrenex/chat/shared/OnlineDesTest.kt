/*
 * Checks formatOnlineDes on timestamps taken relative to nowChainTimestamp. -1 and 0 are special
 * values, and other times read as the largest whole unit that has passed. For example, 15 days
 * reads as 2 weeks.
 */
package com.dorrenex.chat.shared

import android.app.Application
import com.dorrenex.chat.shared.beans.formatOnlineDes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: the clock of kotlin.time looks for android.os.Build, which only works there.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnlineDesTest {

    /**
     * The timestamp is now minus the given age. Each case sits a margin past a whole unit, so the
     * time passing between the two clock reads does not move it across a boundary.
     */
    private fun ago(ms: Long) = (nowChainTimestamp() - ms).formatOnlineDes()

    @Test
    fun lastActivityReadsAsTheLargestWholeUnit() {
        assertEquals("在线", (-1L).formatOnlineDes())
        assertEquals("", 0L.formatOnlineDes())
        assertEquals("刚刚活跃", ago(30_000))
        assertEquals("5分钟前活跃", ago(5 * 60_000L + 1_000))
        assertEquals("3小时前活跃", ago(3 * 3_600_000L + 60_000))
        assertEquals("2天前活跃", ago(2 * 86_400_000L + 3_600_000))
        assertEquals("2周前活跃", ago(15 * 86_400_000L))
    }
}
