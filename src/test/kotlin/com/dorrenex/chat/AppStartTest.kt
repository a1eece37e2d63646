/*
 * Checks that starting the App class under Robolectric brings up Koin's global context. That
 * context can then resolve UserVM and returns one shared AppViewModel across lookups.
 */
package com.dorrenex.chat

import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.pages.AppViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext

// The real App (the manifest's application) starts under Robolectric with Koin up.
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {
    @Test
    fun appStartsKoinWithItsViewModels() {
        val app = RuntimeEnvironment.getApplication()
        assert(app is App)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<UserVM>())
        // assertSame only passes if Koin holds AppViewModel as a single instance; two lookups
        // returning different objects fail here.
        assertSame(koin.get<AppViewModel>(), koin.get<AppViewModel>())
    }
}
