/*
 * Shows an animated app logo until the start route is resolved, then either asks for privacy
 * consent or moves on. A mount coroutine polls LoginHelper.startRoute, plays the logo animation,
 * preloads home data for a stored session, and waits for the animation to end. It then shows the
 * consent modal if no agreement is stored, or calls dealLogic. Agreeing saves the flag and calls
 * dealLogic; disagreeing saves false and calls doCloseApp.
 */
package com.dorrenex.chat.pages

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.peldetro.animate.compose.animated.Animated
import com.peldetro.animate.compose.animated.rememberAnimatedState
import com.peldetro.animate.compose.presets.attentionseekers.Tada
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.annotatedtext.AnnotatedAction
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.modal.rememberModalState
import com.dorrenex.chat.basic.compose.widget.privacypolicy.PrivacyPolicy
import com.dorrenex.chat.basic.ext.launchDispatcher
import com.dorrenex.chat.basic.ext.withDispatcher
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.generated.resources.Res
import com.dorrenex.chat.generated.resources.icon_app_logo
import com.dorrenex.chat.helper.InitHelper
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.home.HomePageConfig
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.platform.privacyWeb
import com.dorrenex.chat.platform.userWeb
import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.core.hooks.useMount
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.getKoin

@Composable
fun SplashScreen(appName: String, doCloseApp:()->Unit, dealJump:suspend()->Unit){
    // Koin is fetched here during composition because getKoin is composable and cannot be called
    // from the coroutine below.
    val koin = getKoin()
    AppTheme(){
        val scope = rememberCoroutineScope()
        val modalState = rememberModalState()
        val animatedState = rememberAnimatedState()
        CenterBox(Modifier.fillMaxSize()) {
            Animated(enterPreset = Tada(0.3f,5f),
                durationMillis = 1000,
                animatedState = animatedState,
            ) {
                Icon(modifier = Modifier.size(72.dp), painter = painterResource(Res.drawable.icon_app_logo), contentDescription = "")
            }
        }
        useMount {
            launchDispatcher {
                logd("splash compose thread: ${this}")
                // wait until the start route has been resolved
                while (LoginHelper.startRoute.value == Destinations.SplashScreenRoute){
                    delay(50)
                }
                // The Tada preset only plays once animate is called, so the logo stays still until
                // the route is known.
                animatedState.animate()
                // Preloading happens only for RootScreenRoute; any other resolved route skips it.
                val goMain = LoginHelper.startRoute.value ==  Destinations.RootScreenRoute
                if(goMain){
                    // With no stored session, nothing is preloaded even when goMain is true.
                    KVHolder.session.value?.also { customer->
                        koin.getOrCreateScope(DI.accountScopeId(customer),DI.accountScopeQualifier).get< HomePageConfig>().also {
                            it.preLoadInSplash()
                        }
                    }
                }
                // Compared with != true so that a null value also counts as unfinished.
                while (animatedState.isAnimationFinished.value != true){
                    delay(50)
                }
                // On first launch, or after a stored disagreement, the flag is false and the
                // consent modal is shown.
                if(!KVHolder.privacyAgree){
                    modalState.show()
                }else{
                    // rememberCoroutineScope ties this launch to the composable, so it is
                    // cancelled if the splash leaves composition.
                    scope.launch {
                        dealLogic(dealJump)
                    }
                }
            }
        }
        PrivacyPolicy(
            state = modalState,
            text = "用户协议及隐私政策概要",
            secondaryText = (
                "欢迎使用${appName}！我们将通过《用户协议》和《隐私政策》帮助您了解我们所提供的服务以及我们收集和处理您个人信息的情况，并告知您所享有的相关权利。\n" +
                "为向您提供更加安全、便捷、个性化的服务，${appName}会在您使用相关功能时申请有关设备权限。 \n" +
                "请您无比在使用本软件前仔细阅读上述法律文件，若您同意，请点击\"同意\"后开始使用我们的服务。"
            ),
            annotations = listOf(
                AnnotatedAction("用户协议") {
                    ThisPlatform.userWeb()
                },
                AnnotatedAction("隐私政策") {
                    ThisPlatform.privacyWeb()
                }
            ),
            linkStyle = SpanStyle(color = AppThemeHolder.colors.secondaryColor),
            colors = ButtonDefaults.buttonColors(contentColor = AppThemeHolder.colors.onSuccess),
            onAgree = {
                KVHolder.privacyAgree = true
                scope.launch {
                    // The flag is already true here, so dealLogic continues on to dealJump.
                    dealLogic(dealJump)
                }
                modalState.hide()
            },
            onDisagree = {
                KVHolder.privacyAgree = false
                modalState.hide()
                doCloseApp()
            }
        )
    }

}

/**
 * Runs InitHelper.afterPrivacy first, then calls dealJump only if the stored consent flag is true.
 */
private suspend fun dealLogic(dealJump:suspend()->Unit){
    println("开屏页 : dealJump, privacyAgree:${KVHolder.privacyAgree}")
    InitHelper.afterPrivacy()
    if(KVHolder.privacyAgree){
        withDispatcher {
            dealJump()
        }
    }
}
