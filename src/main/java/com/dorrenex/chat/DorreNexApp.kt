/*
 * Builds the app's root UI. After every successful composition it registers the face-crop
 * provider. Inside the theme it collects the start route, session and user info as lifecycle-aware
 * state. Session and user info decide the face-viewing flag provided to the tree, and the session
 * also picks the account Koin scope. The navigation host runs in that scope, starting at the
 * collected route.
 */
package com.dorrenex.chat

import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import com.dorrenex.chat.basic.compose.theme.AppTheme
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.LocalCanViewOriginalFaces
import com.dorrenex.chat.comm.rememberCanViewOriginalFaces
import com.dorrenex.chat.data.feature.file.ImageFaces
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.nav.DorreNexNavHost
import io.modifier.core.ui.images.face.FaceCropMetadata
import org.koin.compose.getKoin
import org.koin.compose.scope.UnboundKoinScope

@Composable
fun DorreNexApp() {
    // 注册人脸裁剪 provider
    SideEffect {
        FaceCropMetadata.provider = ImageFaces.provider
    }
    AppTheme {
        val startRoute =
            LoginHelper.startRoute
                .collectAsStateWithLifecycle()
        // Reading the value here means a session change recomposes this content, which recomputes
        // the face flag and repeats the scope lookup.
        val session = KVHolder.session.collectAsStateWithLifecycle().value
        val myUserinfo = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value
        // 根据会话与用户信息判断是否可查看原始人脸图
        val canViewOriginalFaces = rememberCanViewOriginalFaces(session, myUserinfo)
        CompositionLocalProvider(LocalCanViewOriginalFaces provides canViewOriginalFaces) {
            // 账号作用域：按当前会话获取或创建账号范围的 Koin scope
            val scope = getKoin().getOrCreateScope(
                DI.accountScopeId(session),
                DI.accountScopeQualifier
            )
            // SharedTransitionLayout 包住整个导航树，供各页面做共享元素转场
            UnboundKoinScope(scope) {
                SharedTransitionLayout {
                    // `this` is the SharedTransitionScope, passed so destinations can animate
                    // shared elements.
                    DorreNexNavHost(startRoute.value, scope = this)
                }
            }
        }
    }
}
