/*
 * Renders a task center page that lists one-time newcomer tasks and daily tasks, each row showing
 * either a finished badge or a candy reward. All row states come from one PbWomanTaskCenterResp
 * kept in local state. That state is replaced whenever WomanTaskVM.getInfo returns non-null data,
 * both on first mount and from Ref's refresh callback. Tapping a row navigates to the screen where
 * that task can be done. When the page leaves composition, the user's own profile is re-fetched on
 * an IO thread.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.ScrollColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.utils.coroutine.CoroutineTaskHelper
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.MenuItem
import com.dorrenex.chat.comm.OnlyBackPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.dorrenexShadow
import com.dorrenex.chat.data.feature.user.WomanTaskVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.timeline.navToAddInvite
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.nowChainYmd

import io.modifier.core.comm.platform.KmpLoggerClass
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.platform.makeKmpLogger
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.core.hooks.useUnmount
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav
import io.modifier.core.ui.paging.Ref
import io.modifier.kmp.chat.pb.PbWomanTaskCenterResp

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Lazily created logger tagged with the screen name; in this file it only logs the data fetched on
 * refresh.
 */
private val logger: Lazy<KmpLoggerClass> = makeKmpLogger("TaskCenterScreen")

fun navToTaskCenterScreen() {
    Nav.to(Destinations.Mine.TaskCenterScreenRoute)
}

@Composable
fun TaskCenterScreen() {
    val scope = rememberCoroutineScope()
    val vm = koinInject<WomanTaskVM>()
    // Seeded with a response carrying only the stored uid, so until the first fetch succeeds every
    // row reflects that placeholder's field values.
    val (resp, setTaskInfo) = useState(PbWomanTaskCenterResp(uid = KVHolder.uid))
    val isLoading by TipNotifier.loadingEffect.collectAsStateWithLifecycle(false)
    // The first load runs under TipNotifier.wrapLoading; a null result leaves the placeholder in
    // place rather than clearing it.
    useMountIo {
        TipNotifier.wrapLoading {
            vm.getInfo()?.let {setTaskInfo(it) }
        }
    }
    // Leaving the page triggers a network refresh of the cached self user off the main thread, so
    // profile data reflects what was changed while using this page's shortcuts.
    useUnmount {
        CoroutineTaskHelper.runIoThread {
            UserCache.refreshSelfByNet()
        }
    }
    OnlyBackPage("任务中心") {
        // The refresh path launches in the composition's coroutine scope without the loading
        // wrapper, and only overwrites state and logs when data is non-null.
        Ref(onRef = {
            scope.launch {
                val data = vm.getInfo()
                if (data != null) {
                    setTaskInfo(data)
                    logger.logd("getInfo: $data")
                }
            }
        }) {
            ScrollColumn(Modifier.padding(horizontal = 10.dp)) {
                ImgRes(KmpRes.drawable.banner_task_center, Modifier.fillMaxWidth(),scale = ContentScale.FillWidth)
                V(16)
                Text("新手任务：", style = AppThemeHolder.textStyle.title)
                V(12)
                Column(
                    modifier = Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Newcomer tasks are plain boolean flags on the response: true shows the
                    // finished badge, false shows the candy reward.
                    MenuItem("完善个人资料", onClick = {
                        navToMyEditScreen()
                    }, trailing = {
                        if (resp.fillInfo)
                            ShowFinish() else ShowCandy()
                    })
                    MenuItem("完善生活展示", onClick = {
                        navToMyAlbumScreen()
                    }, trailing = {
                        if (resp.lifeShow)
                            ShowFinish() else ShowCandy()
                    })
                    // The life-show, five-photo and video tasks all open the same album screen and
                    // differ only in which flag they read.
                    MenuItem("上传5张展示自己的照片", onClick = {
                        navToMyAlbumScreen()
                    }, trailing = {
                        if (resp.fivePhoto)
                            ShowFinish() else ShowCandy()
                    })
                    MenuItem("上传1个展示自己的视频", onClick = {
                        navToMyAlbumScreen()
                    }, trailing = {
                        if (resp.hasVideo)
                            ShowFinish() else ShowCandy()
                    })
                    MenuItem("成为认证女神", onClick = {
                        navToMyBeautyScreen()
                    }, trailing = {
                        if (resp.beauty)
                            ShowFinish() else ShowCandy()
                    })
                }
                V(16)
                Text("每日任务：", style = AppThemeHolder.textStyle.title)
                V(12)
                Column(
                    modifier = Modifier.dorrenexShadow().clip(commCorner).background(AppThemeHolder.colors.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Daily tasks store a date value rather than a boolean. A row counts as
                    // finished only when that value equals nowChainYmd() for today, so it reverts
                    // to the candy reward once the date changes. For example, if everyDay5chat
                    // still holds yesterday's value, the row shows "+ 5". This row has an empty
                    // click handler and hides its arrow.
                    MenuItem("搭讪5个新用户", onClick = {
                    }, showArrow = false, trailing = {
                        if (resp.everyDay5chat == nowChainYmd())
                            ShowFinish() else ShowCandy()
                    })
                    // Completion is judged the same way as the row above, against everyDayInvite;
                    // tapping opens the invite creation screen.
                    MenuItem("发布1个邀约", onClick = {
                        //邀约功能
                        navToAddInvite()
                    }, trailing = {
                        if (resp.everyDayInvite == nowChainYmd())
                            ShowFinish() else ShowCandy()
                    })
                }
                V(100)
            }
        }
    }
}


@Composable
private fun ShowCandy(candy: Int = 5) {
    CenterRow(Modifier) {
        Text("+ $candy", style = AppThemeHolder.textStyle.title.color(Color(0xFFFF2B57)))
        H(8)
        ImgRes(icon = KmpRes.drawable.icon_candy_only, size = 22)
    }
}

@Composable
private fun ShowFinish() {
    CenterBox(
        Modifier.clip(RoundedCornerShape(6.dp)).background(Color(0xFFFFE3E9))
            .padding(horizontal = 11.dp, vertical = 2.dp)
    ) {
        Text("已完成", style = AppThemeHolder.textStyle.note.color(Color(0xFFFFA027)))
    }
}
