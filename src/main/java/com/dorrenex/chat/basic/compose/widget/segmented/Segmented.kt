/*
 * Renders a segmented selector: a row of tappable labels over a shaded track, with a raised
 * indicator box that slides and resizes under the selected label. Each label row writes its
 * measured width, height and left edge into a shared list. The entry whose option matches value
 * becomes the target of two float animations that drive the indicator's width and horizontal
 * offset. Taps only call onChange, so the indicator moves only after the caller passes a new value
 * back; SegmentedSimple adapts plain strings by using each string as both value and label.
 */
package com.dorrenex.chat.basic.compose.widget.segmented

import android.util.Log
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import androidx.compose.material.ContentAlpha
import kotlin.math.ln

@Composable
fun SegmentedSimple(
    modifier: Modifier = Modifier,
    options: List<String> = emptyList(),
    value: String,
    fillWidth: Boolean = false,
    selectedTextStyle: TextStyle = AppThemeHolder.textStyle.content,
    unselectedTextStyle: TextStyle = selectedTextStyle.copy(
        color = selectedTextStyle.color.copy(alpha = ContentAlpha.medium),
    ),
    onChange: ((value: String) -> Unit),
) {
    // backgroundColor is not passed, so the themed default track color applies.
    Segmented(
        modifier,
        options.map { SegmentedModel(value = it, label = it) },
        value,
        fillWidth = fillWidth,
        selectedTextStyle,
        unselectedTextStyle,
        onChange = onSegmentChange@{
            // it.value is the original string, since value and label were built from the same
            // string.
            onChange(it.value)
        },
    )
}

/**
 * 分段控制器组件
 * @param [modifier] 修饰符
 * @param options 分段的选项
 * @param fillWidth 是否平均填充宽度
 * @param value 当前选中的key
 * @param selectedTextStyle 选中的文本样式
 * @param unselectedTextStyle 未选中的文本样式
 * @param onChange 当分段项被点击后调用并传入对应的值
 */
@Composable
fun Segmented(
    modifier: Modifier = Modifier,
    options: List<SegmentedModel> = emptyList(),
    value: String,
    fillWidth: Boolean = false,
    selectedTextStyle: TextStyle = AppThemeHolder.textStyle.content,
    unselectedTextStyle: TextStyle = selectedTextStyle.copy(
        color = selectedTextStyle.color.copy(alpha = ContentAlpha.medium),
    ),
    backgroundColor: Color = AppThemeHolder.colors.bgColor,
    onChange: ((item: SegmentedModel) -> Unit),
) {
    // Each entry is Triple(width, height, left) in pixels for one option row, indexed like
    // options; while it is empty the indicator has zero size.
    var itemRectList by remember {
        mutableStateOf(mutableListOf<Triple<Float, Float, Float>>())
    }

    // This yields -1 when no option matches value; with duplicate values the first match wins.
    val selectIndex by remember(options, value) {
        derivedStateOf {
            options.indexOfFirst { item -> item.value == value }
        }
    }
    // This is recomputed when selectIndex changes or the list is replaced with a changed one.
    // getOrNull turns -1 or a not yet measured index into all zeros, collapsing the indicator to
    // width 0 at left 0. Example: with rects [(120,80,0),(150,80,120)] and the second option
    // selected, the animations target left 120 and width 150.
    var selectSize by remember(itemRectList, selectIndex) {
        mutableStateOf(itemRectList.getOrNull(selectIndex) ?: Triple(0f, 0f, 0f))
    }

    val animatedLeft by animateFloatAsState(
        targetValue = selectSize.third,
        animationSpec = tween(
            easing = FastOutSlowInEasing,
        ),
    )
    val animatedWidth by animateFloatAsState(
        targetValue = selectSize.first,
        animationSpec = tween(
            easing = FastOutSlowInEasing,
        ),

        )

    // Height follows selectSize.second without animation, so it jumps while width and left glide.
    val selectHeight by remember(selectSize) {
        mutableStateOf(selectSize.second)
    }

    // This runs once after the first composition, copying the selected rect only if it was already
    // measured.
    LaunchedEffect(Unit) {
        itemRectList.getOrNull(selectIndex)?.let { selectSize = it }
    }

    Box(
        modifier = Modifier
            .run {
                // With elevation 4dp the alpha is (ln 5 × 4.5 + 2) / 100 ≈ 0.092, a faint tint of
                // the content color laid over the background.
                val foregroundColor = calculateForegroundColor(backgroundColor, 3.dp + 1.dp)
                    .compositeOver(backgroundColor)
                background(foregroundColor, RoundedCornerShape(2.dp))
            }
            .run {
                // The caller's modifier is chained after the background and width, so its padding
                // insets the labels inside the shaded track.
                if (fillWidth) fillMaxWidth() else this
            }
            .then(modifier),
    ) {
        val density = LocalDensity.current
        // Reads the animated left position lazily during placement
        val selectBoxOffset: Density.() -> IntOffset = {
            IntOffset(animatedLeft.toInt(), 0)
        }
        // The 2dp padding falls inside the measured size, so the visible indicator is 4dp narrower
        // and shorter than the option it covers.
        Box(
            modifier = Modifier
                .size(
                    with(density) {
                        DpSize(animatedWidth.toDp(), selectHeight.toDp())
                    },
                )
                .padding(2.dp)
                .offset(selectBoxOffset)
                .shadow(elevation = 2.dp)
                .background(AppThemeHolder.colors.bgColor, RoundedCornerShape(2.dp))
                .animateContentSize(),
        )
        // zIndex 1 draws the labels above the indicator box, which is composed earlier in the same
        // Box.
        Row(
            modifier = Modifier
                .zIndex(1f),
        ) {
            for (index in options.indices) {
                val item = options[index]
                // A null disabled flag counts as enabled.
                val isDisabled = item.disabled == true
                val interactionSource = remember { MutableInteractionSource() }
                // A new click lambda is created only when onChange or the item changes.
                val handleClick = remember(onChange, item) { { onChange(item) } }
                val currentTextStyle = if (index == selectIndex) {
                    selectedTextStyle
                } else {
                    unselectedTextStyle
                }

                // For a disabled item, the disabled alpha replaces the style's own alpha, whether
                // or not the item is selected.
                val alpha = if (isDisabled) {
                    ContentAlpha.disabled
                } else {
                    currentTextStyle.color.alpha
                }
                Row(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = isDisabled.not(),
                            onClick = handleClick,
                        )
                        .onGloballyPositioned {
                            // Entries are added until there is one per option. Later re-layouts,
                            // such as a resize or changed labels, replace the list with updated
                            // width, height and left.
                            val rect = Triple(
                                it.size.width.toFloat(),
                                it.size.height.toFloat(),
                                it.boundsInParent().left,
                            )
                            // While the list is shorter than options, the rect is inserted at this
                            // option's index. Once it is full, a changed rect is written into a
                            // copy and assigned back, so selectSize is recomputed and the
                            // indicator animates to it.
                            if (itemRectList.size != options.size) {
                                itemRectList.add(index, rect)
                            } else if (itemRectList[index] != rect) {
                                itemRectList = itemRectList.toMutableList().also { list -> list[index] = rect }
                            }
                        }
                        .padding(horizontal = 11.dp, vertical = 4.dp)
                        .run {
                            // With fillWidth, every option gets equal weight, so the options split
                            // the track width evenly.
                            if (fillWidth) weight(1f) else this
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This logs on every composition of an option's content.
                    Log.d("Segmented", "alpha:$alpha,index:$index")
                    item.icon?.invoke()
                    // height(32dp) with wrapContentHeight centers the text in a 32dp band, and
                    // with 4dp vertical padding each option is 40dp tall.
                    Text(
                        text = item.label,
                        modifier = Modifier
                            .height(32.dp)
                            .wrapContentHeight(),
                        textAlign = TextAlign.Center,
                        style = currentTextStyle.copy(color = currentTextStyle.color.copy(alpha = alpha)),
                    )
                }
            }
        }
    }
}

/**
 * Returns the content color for the background with an alpha that grows logarithmically with
 * elevation; 0dp gives an alpha of 0.02.
 */
@Composable
private fun calculateForegroundColor(
    backgroundColor: Color,
    elevation: Dp
): Color {
    val coeff = 4.5f
    val exp = 2f
    return contentColorFor(backgroundColor).copy(alpha = ((ln(elevation.value + 1) * coeff + exp) / 100f))
}

@Preview
@Composable
private fun PreviewT() {
    // The preview shows a single selected option stretched to full width, with a click handler
    // that does nothing.
    AppTheme {
        SegmentedSimple(
            options = listOf(
                "关键词",
            ),
            value = "关键词",
            fillWidth = true,
            onChange = {

            },
        )
    }
}

@Preview(name = "light")
@Composable
private fun PreviewLightT() {
    // Both named previews call PreviewT with no arguments, so they render the same content.
    PreviewT()
}

@Preview(name = "dark")
@Composable
private fun PreviewDarkT() {
    PreviewT()
}
