/*
 * Checks two resource lookups: defHeaderRes on UserJson picks the man or the woman default avatar
 * by isMale, and the generated R keeps a fixed id and value for app_name.
 */
package com.dorrenex.chat.ext

import android.app.Application
import com.dorrenex.chat.R
import com.dorrenex.chat.shared.beans.UserJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommExtTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun defaultAvatarFollowsGenderAndLoadsFromTheAppResources() {
        val man = UserJson(isMale = true).defHeaderRes()
        val woman = UserJson(isMale = false).defHeaderRes()

        // Entry names are compared rather than ids, so this check holds whatever ids the build
        // assigns.
        assertEquals("icon_header_man_def", context.resources.getResourceEntryName(man))
        assertEquals("icon_header_woman_def", context.resources.getResourceEntryName(woman))
        assertNotNull(context.getDrawable(man))
    }

    @Test
    fun resourcesKeepTheIdsOfTheCheckedInR() {
        // The id is pinned to a literal, so an R generated with a different id fails here.
        assertEquals(0x7f11001e, R.string.app_name)
        assertEquals("桃陌", context.getString(R.string.app_name))
    }
}
