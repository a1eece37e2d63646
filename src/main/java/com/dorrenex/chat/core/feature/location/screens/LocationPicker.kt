/*
 * Shows a screen where the user picks a location and confirms it. The chosen LocationItem is held
 * in local state, which starts from the argument and is replaced by the picker launcher's onChange
 * callback. The detail list and the confirm button appear only while a location is held.
 * Confirming publishes the item on two event channels, caches it in TimelineAddLocationHolder,
 * then navigates back.
 */
package com.dorrenex.chat.core.feature.location.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.SimplePage
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.feature.location.picker.rememberPickLocationLauncher
import com.dorrenex.chat.core.ui.components.button.WeButton
import com.dorrenex.chat.core.ui.components.cardlist.WeCardListItem
import com.dorrenex.chat.core.ui.components.mediapreview.previewImg
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.pages.ground.timeline.TimelineAddLocationHolder

import io.modifier.core.comm.LogX
import io.modifier.core.comm.utils.FEvent
import io.modifier.core.comm.utils.post
import io.modifier.core.platform.LocationItem
import io.modifier.core.ui.core.hooks.useMount
import io.modifier.core.ui.core.hooks.utils.HooksEventManager
import io.modifier.core.ui.nav.core.Nav

@Composable
fun LocationPickerScreen(item: LocationItem?) {
    val ctx = LocalContext.current
    // 用于存储当前选择的地址信息
    var info by remember { mutableStateOf<LocationItem?>(item) }
    // 使用 pickLocation 函数来选择地址
    val pickLocation = rememberPickLocationLauncher(onChange = { info = it })

    // 向 LocationItem 类型的订阅者发布事件
    val fPost: (Any) -> Unit = remember {
        { HooksEventManager.post(it, LocationItem::class) }
    }
    // Runs once on mount. With a null starting item the picker opens at once; a passed item is
    // shown without opening it.
    useMount {
        if (info == null) pickLocation()

    }

    SimplePage(title = "地址选择") {
        CenterColumn(Modifier.fillMaxWidth()) {
            V(15)

            // While info is null, neither the list nor its spacer is rendered, so only the buttons
            // remain.
            info?.let {
                // weight(1f) gives the list the column's remaining height, keeping the buttons
                // below it.
                LazyColumn(Modifier.padding(16.dp).fillMaxWidth().weight(1f)) {
                    item {
                        WeCardListItem("纬度", "${it.latLng.latitude}")
                        WeCardListItem("经度", "${it.latLng.longitude}")
                        WeCardListItem("位置名称", it.name)
                        // A null address is shown as empty text.
                        WeCardListItem("详细位置", it.address.orEmpty())
                        // A null photoUrl adds nothing; a blank one still adds the 15 gap but no
                        // image.
                        it.photoUrl?.let {
                            V(15)
                            if (it.isNotBlank()) {
                                // Tapping the image opens the preview with a one-element list
                                // holding this URL.
                                ImgData(
                                    it,
                                    Modifier.padding(horizontal = 20.dp).clip(commCorner).clickableWithoutRipple { ctx.previewImg(listOf(it)) }
                                )
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
            }


            V(30)


            CenterRow(Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {

                if (info != null) {
                    WeButton("确认位置") {
                        // If fPost throws, FEvent.post is skipped and the exception is swallowed;
                        // caching and navigating back still run.
                        runCatching {
                            fPost(info!!)
                            FEvent.post(info!!)
                        }
                        TimelineAddLocationHolder.cacheLocation(info)
                        LogX.d("发送地址信息:${info}")
                        Nav.back()
                    }

                    H(20)
                }



                // Always shown, so the user can pick again; a new pick replaces info through
                // onChange and the screen recomposes.
                WeButton("选择位置") {
                    pickLocation()

                }
            }

            // This Box has no content; it only takes up the navigation bar's height below the
            // buttons.
            Box(modifier = Modifier.navigationBarsPadding())

            V(10)
        }
    }
}
