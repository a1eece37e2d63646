/*
 * Shows a screen for publishing a task: a row of type tabs above a card list of tasks, with a text
 * action at the top right. One piece of local state, the selected tab index, is shared by the tab
 * row, which highlights that tab, and by getTypeRes, which picks the icon drawn on every list row.
 * Calling setTypeIndex recomposes both at once. Tapping a list row or the page's back callback
 * both open the custom task route through Nav.to.
 */
package com.dorrenex.chat.pages.ground.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.onAppColor
import com.dorrenex.chat.basic.compose.theme.txtGray
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.RightTextPage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.divider.WeDivider
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.IndexConst
import com.dorrenex.chat.shared.beans.config.NameIndexBean

import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.nav.core.Nav

import org.jetbrains.compose.resources.DrawableResource

@Composable
internal fun TaskAddScreen() {
    // typeIndex is a position in the combined tab list, where 0 is the prepended "all" entry, so
    // the screen opens with that tab selected.
    val (typeIndex, setTypeIndex) = useState(0)

    // Maps a tab position to an icon: 1, 2 and 3 give the text, picture and audio icons, and 0 or
    // any other value falls through to the video icon, so the "all" tab shows video icons.
    fun getTypeRes(typeIndex: Int): DrawableResource {
        return when (typeIndex) {
            1 -> KmpRes.drawable.icon_task_type_text
            2 -> KmpRes.drawable.icon_task_type_pic
            3 -> KmpRes.drawable.icon_task_type_audio

            else -> {
                KmpRes.drawable.icon_task_type_video
            }
        }
    }

    // The onBack lambda passed here opens the custom task route with Nav.to instead of leaving the
    // screen.
    RightTextPage(
        "发布任务",
        text = "自定义任务",
        textColor = AppThemeHolder.colors.secondaryColor,
        onBack = {
            Nav.to(Destinations.Ground.TaskCustomScreenRoute)
        },
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            CenterRow(modifier = Modifier.padding(horizontal = 10.dp)) {
                // Type tabs; index 0 stands for all types
                (listOf(NameIndexBean("全部", 0)) + IndexConst.taskTypes).forEachIndexed { index, bean ->
                    val selected = index == typeIndex
                    // The list position from forEachIndexed is stored, not the bean's own index
                    // field, so typeIndex always lines up with getTypeRes. For example, tapping
                    // the second tab stores 1.
                    CenterBox(
                        modifier = Modifier.noRippleClickable { setTypeIndex(index) }
                            .padding(horizontal = 10.dp, vertical = 3.dp),
                    ) {
                        // Only the selected tab is wrapped in an inner rounded chip in the app
                        // colour with onAppColor text. Every other tab is plain gray text with no
                        // background.
                        if (selected) {
                            CenterBox(
                                modifier = Modifier.clip(commCorner)
                                    .background(AppThemeHolder.colors.appColor)
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                            ) {
                                Text(bean.name, style = AppThemeHolder.textStyle.des.onAppColor())
                            }
                        } else {
                            Text(bean.name, style = AppThemeHolder.textStyle.des.txtGray())
                        }
                    }
                }
            }
            V(30)
            // weight(1f) gives the list box whatever height the Column has left, so the spacers
            // and the bottom row stay on screen below it.
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart) {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 17.dp)
                        .shadow(8.dp, commCorner)
                        .clip(commCorner)
                        .background(AppThemeHolder.colors.surface),
                ) {
                    (0..<10).forEach {
                        // Ten identical rows are emitted with a fixed label. Their icon comes from
                        // typeIndex, so all ten change together when a tab is picked.
                        item {
                            Column(horizontalAlignment = Alignment.Start) {
                                CenterRow(
                                    modifier = Modifier.fillMaxWidth().height(50.dp).throttleClick {
                                        Nav.to(Destinations.Ground.TaskCustomScreenRoute)
                                    }.padding(horizontal = 12.dp),
                                ) {
                                    ImgRes(getTypeRes(typeIndex), 22)
                                    H(10)
                                    Text("发一张你穿制服的照片")
                                    HS()
                                    ImgRes(KmpRes.drawable.svg_arrow_right, 18)
                                }
                                // Each row draws its own divider beneath it, including the last
                                // row.
                                WeDivider(modifier = Modifier.padding(horizontal = 12.dp))
                            }
                        }
                    }
                }
            }
            V(20)
            // This empty row carries navigationBarsPadding, which reserves room for the system
            // navigation bar under the list, with the spacers on either side.
            CenterRow(modifier = Modifier.navigationBarsPadding().fillMaxWidth()) {

            }
            V(30)
        }
    }
}
