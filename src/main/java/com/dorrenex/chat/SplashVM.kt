package com.dorrenex.chat

import androidx.lifecycle.viewModelScope
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.helper.LoginHelper
import io.modifier.core.ui.BaseVM
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.atomic

class SplashVM : BaseVM() {
    val isReady: AtomicBoolean = atomic(false)

    fun init() {
        // A start in a running process must not show the last start's route before this one is resolved.
        LoginHelper.resetRouteForPlatformStart()
        viewModelScope.launchDispatcher {
            LoginHelper.initRouteSuspend()
            // Set only after initRouteSuspend returns, so ready means the start route is resolved.
            isReady.value = true
        }
    }
}
