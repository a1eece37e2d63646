/*
 * Wraps screen content in the app theme and a layer container, with a top bar above a weighted
 * content area and page-wide watchers drawn over the result. SimplePage does the real work: it
 * draws the background, optional keyboard padding, a status-bar spacer, a TopBar and the content
 * box, with the start slot holding a back icon wired to the platform back dispatcher and the end
 * slot holding caller items. OnlyBackPage, OnlyRightTextPage and RightTextPage only forward to
 * SimplePage with a fixed showBack and end-item choice. BgPage is separate: it draws a full-screen
 * image under a translucent scrim and builds its own top row instead of using TopBar.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.LoadingWatcher
import com.dorrenex.chat.basic.compose.TipWatcher
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.emo.ui.core.TopBar
import com.dorrenex.chat.basic.emo.ui.core.TopBarBackIconItem
import com.dorrenex.chat.basic.emo.ui.core.TopBarItem
import com.dorrenex.chat.basic.emo.ui.core.TopBarTextItem
import com.dorrenex.chat.basic.emo.ui.core.emoTopBarHeight
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.compose.layer.LayerContainer
import io.modifier.core.ui.utils.kmpBackHandlerDispatcher
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import org.jetbrains.compose.resources.painterResource

/**
 * 统一的页面
 */
@Composable
fun SimplePage(
    title: String = "",
    list: PersistentList<TopBarItem>? = persistentListOf(),
    backgroundColor: Color = AppThemeHolder.colors.surface,
    appColor: Color = AppThemeHolder.colors.appColor,
    topBarColor: Color = backgroundColor,
    color: Color? = appColor,
    showBack: Boolean = true,
    loading: Boolean = true,
    tip: Boolean = true,
    imePadding: Boolean = true,
    values: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    content: @Composable (BoxScope.() -> Unit),
) {
    // The page is composed inside AppTheme and then LayerContainer. The Column and both watchers
    // are siblings in the container, so the watchers come after the page content.
    AppTheme {
        LayerContainer {
            // The back item's onClick captures this dispatcher, so tapping the icon goes through
            // the same path as a system back press.
            val dispatcher = kmpBackHandlerDispatcher()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .let {
                        // With IME padding on the Column, the weighted content box below loses
                        // height when the keyboard shows instead of staying under it.
                        if (imePadding) {
                            it.imePadding()
                        } else it
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This empty box is as tall as the status-bar inset, which pushes the top bar
                // below it. Unlike BgPage, no navigation-bar padding is applied here.
                Box(
                    modifier = Modifier.statusBarsPadding()
                )
                // The cached list is keyed on color alone, so only a change of color rebuilds it.
                // Values of showBack and dispatcher are read when it is first built.
                val startItems = remember(color) {
                    // With showBack false the start slot gets an empty list, so the top bar has no
                    // leading item.
                    if (showBack) {
                        persistentListOf(
                            TopBarBackIconItem(
                                icon = KmpRes.drawable.svg_return_black,
                                color = color,
                                onClick = {
                                    dispatcher.onBackPressed()
                                }
                            )
                        )
                    } else persistentListOf()
                }
                // The title is always shown uppercased. Caller items go in endItems, which may be
                // null; the back item goes in startItems.
                TopBar(
                    titleContent = {
                        title.uppercase()
                    },
                    color = appColor,
                    backgroundColor = topBarColor,
                    endItems = list,
                    startItems = startItems
                )
                // weight(1F) gives this box all height left after the spacer and top bar. The
                // values padding is applied inside that share and defaults to zero on every side.
                Box(
                    modifier = Modifier.weight(1F).padding(values),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Content runs with this Box as its BoxScope, so callers can position children
                    // with align.
                    content()
                }
            }
            // Passing false for loading or tip leaves that watcher out of the page entirely.
            if (loading) LoadingWatcher()
            if (tip) TipWatcher()
        }
    }
}

/**
 * 页面到只有返回到页面
 */
@Composable
fun OnlyBackPage(
    title: String = "",
    appColor: Color = AppThemeHolder.colors.appColor,
    color: Color? = AppThemeHolder.colors.appColor,
    backgroundColor: Color = AppThemeHolder.colors.surface,
    topBarColor: Color = backgroundColor,
    values: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp
    ),
    loading: Boolean = true,
    tip: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // Forwards with showBack true and no list, so the end slot gets SimplePage's empty default.
    // Here color defaults to the theme appColor, not to the appColor argument. Passing only
    // appColor therefore changes the bar color but leaves the back item's color at the theme
    // value.
    SimplePage(
        title = title,
        backgroundColor = backgroundColor,
        appColor = appColor,
        color = color,
        topBarColor = topBarColor,
        values = values,
        showBack = true,
        loading = loading,
        tip = tip,
        imePadding = imePadding,
        content = content
    )
}

/**
 * 页面
 */
@Composable
fun OnlyRightTextPage(
    title: String = "",
    appColor: Color = AppThemeHolder.colors.appColor,
    color: Color? = AppThemeHolder.colors.appColor,
    backgroundColor: Color = AppThemeHolder.colors.surface,
    topBarColor: Color = backgroundColor,
    text: String = "",
    textColor: Color = AppThemeHolder.colors.onAppColor,
    onBack: (() -> Unit) = {},
    values: PaddingValues = PaddingValues(AppThemeHolder.config.gap),
    loading: Boolean = true,
    tip: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // showBack is false and the only end item is a text item whose click calls onBack, not the
    // back dispatcher. onBack defaults to a no-op, so the text does nothing unless a handler is
    // given. Default padding here is the theme gap on all sides instead of zero.
    SimplePage(
        title = title,
        list = persistentListOf(
            TopBarTextItem(
                textContent = {
                    text
                },
                color = textColor,
                onClick = onBack,
            )
        ),
        backgroundColor = backgroundColor,
        appColor = appColor,
        color = color,
        topBarColor = topBarColor,
        values = values,
        showBack = false,
        loading = loading,
        tip = tip,
        imePadding = imePadding,
        content = content
    )
}

/**
 * 页面
 */
@Composable
fun RightTextPage(
    title: String = "",
    backgroundColor: Color = AppThemeHolder.colors.surface,
    topBarColor: Color = backgroundColor,
    text: String = "",
    textColor: Color = AppThemeHolder.colors.onAppColor,
    onBack: (() -> Unit) = {},
    values: PaddingValues = PaddingValues(AppThemeHolder.config.gap),
    loading: Boolean = true,
    tip: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // The back icon and a text item both appear. The icon still goes through the back dispatcher,
    // while the text runs onBack. appColor and color are not forwarded, so both take SimplePage's
    // theme defaults.
    SimplePage(
        title = title,
        list = persistentListOf(
            TopBarTextItem(
                textContent = {
                    text
                },
                color = textColor,
                onClick = onBack,
            )
        ),
        backgroundColor = backgroundColor,
        topBarColor = topBarColor,
        values = values,
        showBack = true,
        loading = loading,
        tip = tip,
        imePadding = imePadding,
        content = content
    )
}

/**
 * Draws a page over a stretched background image and a translucent scrim. It has its own top row:
 * an optional back icon at the start, centerContent in the middle and endContent at the end,
 * followed by a weighted content box. It adds no loading or tip watchers.
 */
@Composable
fun BgPage(
    centerContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    showBack: Boolean = true,
    scrimColor: Color = Color.White,
    contentPadding: Boolean = true,
    imePadding: Boolean = true,
    content: @Composable (BoxScope.() -> Unit),
) {
    // Here the dispatcher is taken before entering AppTheme and LayerContainer, whereas SimplePage
    // takes it inside the container.
    val dispatcher = kmpBackHandlerDispatcher()
    AppTheme {
        LayerContainer {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // FillBounds stretches the image to the full box in both directions without
                // keeping its aspect ratio.
                ImgRes(
                    KmpRes.drawable.mask_bg,
                    Modifier.fillMaxSize(),
                    scale = ContentScale.FillBounds
                )
                // The scrim uses scrimColor at alpha 0.7, overriding any alpha the caller gave.
                // With the default white, the image shows through at about 30 percent under a
                // white wash.
                Box(
                    modifier = Modifier.fillMaxSize().background(scrimColor.copy(0.7F))
                )
                // This column pads for the status bar, the navigation bar and optionally the
                // keyboard, so the top row and content stay clear of system bars.
                Column(
                    modifier = Modifier
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .let {
                            if (imePadding) it.imePadding()
                            else it
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With showBack false only the back icon is dropped; centerContent and
                    // endContent stay.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(emoTopBarHeight)
                                .padding(horizontal = 17.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The back icon is 24dp, clipped to a circle and always tinted black,
                            // whatever the theme colors are. Taps go through throttleClick before
                            // reaching the dispatcher.
                            if (showBack) Image(
                                painter = painterResource(KmpRes.drawable.svg_return_black),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .throttleClick {
                                        dispatcher.onBackPressed()
                                    },
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(Color.Black)
                            )
                            // centerContent is centered in the row. When it is null, the CenterBox
                            // is still composed but left empty.
                            CenterBox(
                                modifier = Modifier.align(Alignment.Center)
                            ) {
                                centerContent?.invoke()
                            }
                            // endContent is pinned to the end of the row, inside the row's 17dp
                            // horizontal padding. When it is null, this box is empty.
                            Box(
                                modifier = Modifier.align(Alignment.CenterEnd),
                                contentAlignment = Alignment.TopStart
                            ) {
                                endContent?.invoke()
                            }
                        }
                    // The content box takes the remaining height. With contentPadding true it is
                    // inset by the theme gap on every side; with false it is edge to edge.
                    Box(
                        modifier = Modifier.weight(1F).let {
                            if (contentPadding) it.padding(
                                AppThemeHolder.config.gap
                            )
                            else it
                        },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Content gets this Box as its BoxScope, as it does in SimplePage.
                        content()
                    }
                }
            }
        }
    }
}
