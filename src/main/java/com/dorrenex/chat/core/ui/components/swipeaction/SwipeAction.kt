/*
 * Lays a row of fixed-width action buttons behind the given content and lets the user drag the
 * content left to uncover them. One Animatable holds the content's horizontal offset: drags snap
 * it within the buttons' total width, release animates it fully open or closed, and tapping a
 * button animates it closed. The button row takes the content's measured height, so each button is
 * as tall as the row it sits behind.
 */
package com.dorrenex.chat.core.ui.components.swipeaction

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** 滑动操作按钮的类型：DANGER 为红底（删除等） */
enum class SwipeActionType { DANGER }

/** 滑动操作的一个按钮 */
data class SwipeActionItem(
    val type: SwipeActionType,
    val content: String,
)

/**
 * 滑动操作：向左拖动内容，露出右侧的 [items] 按钮；点按钮先收起，再把该按钮交给 [onClick]。
 * [items] 为 null 或空时内容不可拖动。
 */
@Composable
fun WeSwipeAction(
    items: List<SwipeActionItem>?,
    onClick: (SwipeActionItem) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val actions = items.orEmpty()
    val actionWidth = 72.dp
    /**
     * This is the total width of the buttons in pixels and the furthest left the content may go;
     * two buttons at density 2 give 288px. With no buttons it is 0, so the offset stays at 0.
     */
    val maxOffset = with(LocalDensity.current) { (actionWidth * actions.size).toPx() }
    /**
     * Remembered once, so the offset keeps its value across recompositions and across a change of
     * items.
     */
    val offset = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    /**
     * Measured content height in pixels; it is 0 before the first layout, so on the first frame
     * the buttons have no height.
     */
    var height by remember { mutableIntStateOf(0) }
    /**
     * Each call launches a new coroutine, so a click handler does not wait for the animation to
     * finish.
     */
    val close = { scope.launch { offset.animateTo(0f) } }

    Box(modifier.fillMaxWidth().onSizeChanged { height = it.height }) {
        // The row is composed before the content box, so it lies underneath and shows only where
        // the content has moved away.
        Row(Modifier.align(Alignment.CenterEnd).height(with(LocalDensity.current) { height.toDp() })) {
            actions.forEach { item ->
                Box(
                    modifier = Modifier
                        .width(actionWidth)
                        .fillMaxHeight()
                        .background(
                            when (item.type) {
                                // The when is exhaustive over SwipeActionType, so a new type will
                                // not compile until it gets a colour here and a text colour below.
                                SwipeActionType.DANGER -> AppThemeHolder.colors.error
                            }
                        )
                        .clickable {
                            // close only starts the animation, so onClick runs right away while
                            // the content is still sliding back.
                            close()
                            onClick(item)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        item.content,
                        color = when (item.type) {
                            SwipeActionType.DANGER -> AppThemeHolder.colors.onError
                        }
                    )
                }
            }
        }
        // Each drag delta launches a snapTo clamped to the range -maxOffset to 0, so the content
        // never moves right of its resting place. With no actions the background is transparent
        // and dragging is off.
        Box(
            Modifier
                .offset { IntOffset(offset.value.roundToInt(), 0) }
                .background(AppThemeHolder.colors.surface.takeIf { actions.isNotEmpty() } ?: Color.Transparent)
                .draggable(
                    enabled = actions.isNotEmpty(),
                    orientation = Orientation.Horizontal,
                    state = rememberDraggableState { delta ->
                        scope.launch { offset.snapTo((offset.value + delta).coerceIn(-maxOffset, 0f)) }
                    },
                    // Released past half of the buttons' width it stays open, otherwise it closes.
                    onDragStopped = {
                        offset.animateTo(if (offset.value < -maxOffset / 2) -maxOffset else 0f)
                    },
                )
        ) {
            content()
        }
    }
}
