/*
 * Builds the app's Koin container and installs its theme providers. inject stops any running
 * container, resets the theme providers, then starts Koin with the caller's declaration, the
 * shared modules from genModules and a module holding the Sketch image loader and AppEvents.
 * genModules splits objects into app-wide singletons and an account scope whose view models cancel
 * their coroutines when that scope closes. Callers open account scopes with accountScopeQualifier
 * and an id from accountScopeId, so an account with id 42 gets "dorrenex-account-42" and a null
 * session gets "dorrenex-account-guest".
 */
package com.dorrenex.chat.di

import androidx.lifecycle.viewModelScope
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.util.Logger
import com.dorrenex.chat.basic.compose.mediaPreview.AppEvents
import com.dorrenex.chat.basic.compose.theme.AppThemeData
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.AppThemeProvider
import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.data.feature.feedback.FeedbackVM
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.help.HelpVM
import com.dorrenex.chat.data.feature.home.HomeVM
import com.dorrenex.chat.data.feature.notice.NoticeVM
import com.dorrenex.chat.data.feature.order.OrderVM
import com.dorrenex.chat.data.feature.report.ReportVM
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.data.feature.timeline.TimelineVM
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.data.feature.user.HeartVM
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.feature.user.WomanTaskVM
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.pages.AppViewModel
import com.dorrenex.chat.pages.home.HomePageConfig
import com.dorrenex.chat.pages.msg.im.conversation.logic.ConversationViewModel
import com.dorrenex.chat.pages.msg.im.helper.wukong.api.WuKongHttp
import com.dorrenex.chat.thisTheme.ThisColor
import com.dorrenex.chat.thisTheme.ThisConfig
import io.modifier.core.sketch_lcm.decode.supportLcm
import io.modifier.core.ui.theme.UiAppThemeData
import io.modifier.core.ui.theme.UiAppThemeHolder
import io.modifier.core.ui.theme.UiAppThemeProvider
import kotlinx.coroutines.cancel
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module
import org.koin.dsl.onClose

object DI {

    /** 描述: 账号级 scope 的限定符 */
    internal val accountScopeQualifier = named("account")
    /** 描述: 当前登录账号的 scope id；未登录返回游客 scope */
    internal fun accountScopeId(account: AccountSession?) = "dorrenex-account-${account?.id ?: "guest"}"

    /** 描述: 重新更新配置 */
    private fun updateThemeConfig() {
        // Light and dark both return default UiAppThemeData, and each getter call makes a new
        // instance.
        UiAppThemeHolder.updateProvider(object : UiAppThemeProvider {
            override val lightTheme: UiAppThemeData get() = UiAppThemeData()
            override val darkTheme: UiAppThemeData get() = UiAppThemeData()
        })
        // Both modes use the same ThisColor and ThisConfig, so dark mode looks the same as light.
        AppThemeHolder.updateProvider(object : AppThemeProvider {
            override val lightTheme: AppThemeData get() = AppThemeData(colors = ThisColor, config = ThisConfig)
            override val darkTheme: AppThemeData get() = AppThemeData(colors = ThisColor, config = ThisConfig)
        })
    }

    /**
     * Builds a new module on each call, so each inject gets its own object set.
     */
    private fun genModules() = module {
        /** 描述: 应用级：模块创建时即实例化，跨账号共享 */
        val appViewModel = AppViewModel()
        // Unlike the other singles, this instance is made when genModules runs, not on first
        // lookup, and the same object is then returned every time.
        single { appViewModel }
        /** 描述: 悟空 IM HTTP 客户端 — 应用级单例 */
        single { WuKongHttp() }
        /** 描述: 用户 — 应用级单例 */
        single { UserVM() }
        /** 描述: 任务 — 应用级单例 */
        single { TaskVM() }
        /** 描述: 文件 — 应用级单例 */
        single { FileVM() }
        // Created lazily on first lookup and kept for the container's lifetime.
        single { HelpVM() }
        single { ReportVM() }
        /** 描述: 反馈 — 应用级 */
        single { FeedbackVM() }
        /** 描述: 订单 — 应用级 */
        single { OrderVM() }
        /** 描述: 相册 — 应用级 */
        single { AlbumVM() }
        /** 糖果 VM */
        single { CandyVM() }
        /** 女性任务 VM */
        single { WomanTaskVM() }

        /** 描述: 账号级：scope 关闭时取消各 VM 的协程 */
        scope(accountScopeQualifier) {
            // Scoped view models have no Android owner to clear them, so closing the scope must
            // cancel their coroutine scope here.
            scoped { HomeVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { TimelineVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { NoticeVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { HeartVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { ContactVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { MineVM() } onClose { it?.viewModelScope?.cancel() }
            scoped { ConversationViewModel() } onClose { it?.viewModelScope?.cancel() }
            // Resolves HomeVM from the same account scope, so the config and the scope's HomeVM
            // are one pair, and both are released when the scope closes.
            scoped { HomePageConfig(get<HomeVM>()) } onClose { it?.close() }
        }
    }

    /**
     * startKoin fails if a container is already running, which is why inject calls stop first.
     */
    private fun koinInit(appDeclaration: KoinAppDeclaration = {}): Koin {
        return startKoin {
            // Runs the caller's declaration before any module is added, so what it registers is in
            // place before these modules load.
            appDeclaration(this)
            modules(
                module {
                    single<Sketch> {
                        // Sketch.Builder resolves its argument through get(), so the container
                        // must already provide it, for example from appDeclaration.
                        Sketch.Builder(get()).apply {
                            components {
                                supportLcm()
                            }
                            logger(Logger.Level.Debug)
                        }.build()
                    }
                    single { AppEvents() }
                }
            )
        }.koin
    }

    fun inject(appDeclaration: KoinAppDeclaration = {}) {
        stop()
        updateThemeConfig()
        // The account and app modules are added inside the declaration, so they load before the
        // Sketch and AppEvents module.
        koinInit { appDeclaration(this); modules(genModules()) }
    }

    fun stop() = stopKoin()
}
