/*
 * Overlays a lazy list with a "jump to top" extended floating button that slides in once the list
 * is scrolled away from its start. JumpToTopWrap derives visibility from the LazyListState and
 * passes it to JumpToTop, which animates a vertical offset and drops the button while that offset
 * is not positive. A click launches a coroutine that scrolls the list back to item 0.
 */
package io.modifier.core.ui.paging

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun JumpToTop(
    visible: Boolean, // Flag for the fab's visibility
    text: String = "jump to top",
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val transition = updateTransition(
        targetState = if (visible) Visibility.VISIBLE else Visibility.GONE,
        label = "JumpToBottom visibility animation"
    )

    val offsetY by transition.animateDp(label = "JumpToBottom offset animation") { visibility ->
        if (visibility == Visibility.GONE) (-32).dp else 32.dp
    }

    // The button is composed only while the offset is above zero, so when hiding it vanishes as
    // soon as the offset animating from 32dp toward -32dp crosses 0dp.
    if (offsetY > 0.dp) {
        ExtendedFloatingActionButton(
            text = { Text(text) },
            icon = { Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null) },
            onClick = onClicked,
            modifier = modifier
                .offset(y = -offsetY)
                .height(36.dp),
            contentColor = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * 包裹列表，在 Box 中实现回到顶部的 FAB
 *
 */
@ExperimentalFoundationApi
@ExperimentalAnimationApi
@Composable
internal fun JumpToTopWrap(
    scrollState: LazyListState,
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The threshold is converted to pixels because the scroll offset is in pixels; at density 2 it
    // is 100px.
    val scrollThreshold = LocalDensity.current.run { 50.dp.toPx() }
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel.
    val isFabVisible by remember {
        derivedStateOf {
            scrollState.firstVisibleItemIndex != 0 || scrollState.firstVisibleItemScrollOffset > scrollThreshold
        }
    }

    Box {
        content()
        JumpToTop(
            visible = isFabVisible,
            onClicked = { coroutineScope.launch { scrollState.animateScrollToItem(0) } },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 36.dp)
        )
    }
}
