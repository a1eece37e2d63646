/*
 * Draws a three-tab bottom bar: a white Canvas surface with a notch and circle that slide under
 * the selected tab, with three icons laid over it. The selected index drives a 500 ms float
 * animation that the Canvas turns into a horizontal shift. A boolean that flips on every click
 * drives a 600 ms animation that anim turns into a full turn of the selected icon. Each click
 * writes both states, so the Canvas and Row recompose together.
 */
package com.dorrenex.chat.comm

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.res.KmpRes

import org.jetbrains.compose.resources.painterResource

//底部导航
@Composable
fun BottomNavigation() {
    // 记录当前选中的首页底部TAB
    val animalCenterIndex = remember { mutableStateOf(0) }
    //记录选中动画状态
    val animalBooleanState = remember { mutableStateOf(true) }
    //旋转动画
    val selectAnimation = animateFloatAsState(
        targetValue = if (animalBooleanState.value) 0f else 1f,
        animationSpec = tween(600)
    )
    //Canvas底部菜单动画
    val bottomMenuWidthAnimation = animateFloatAsState(
        targetValue = when (animalCenterIndex.value) {
            // Each index maps to 0, 1 or 2 tab-widths of shift; the tween makes a move from 0 to 2
            // glide through 1.
            0 -> {
                0f
            }

            1 -> {
                1f
            }

            else -> 2f
        },
        animationSpec = tween(durationMillis = 500)
    )

    // BottomEnd stacks the 70 dp Canvas and the icon Row at the bottom, so a taller icon rises
    // above the Canvas top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppThemeHolder.colors.bgColor),
        contentAlignment = Alignment.BottomEnd
    ) {

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
        ) {
            val canvas = this.drawContext.canvas
            val paint = Paint()
            paint.color = Color.White
            paint.style = PaintingStyle.Fill

            val path = Path()
            //每个图标占屏幕的几分之几
            val iconWidth = size.width / 3
            //上部分的宽度为整个图标的多少分之几
            val upWidth = iconWidth / 2
            //底部高度为上面宽度的多少分之几
            val downHeight = upWidth / 1.6f
            // On a 300 px bar, iconWidth is 100, upWidth 50 and downHeight 31.25, so tab 1 shifts
            // the notch by 100 px.
            val widthAnimal = iconWidth * bottomMenuWidthAnimation.value

            // save and restore bracket the clipPath so the clip only affects the rectangle fill.
            canvas.save()

            // This is drawn before the clip, so the notch does not cut the 60 px circle.
            canvas.drawCircle(
                Offset(upWidth + widthAnimal, 0f), 60f, paint
            )

            // The top edge runs left to right and dips into the notch; the path then closes along
            // the right, bottom and left edges.
            path.moveTo(0f, 0f)
            path.lineTo(widthAnimal + downHeight / 2, 0f)

            // With upWidth 50 this is (50 - 8.33) / 2 ≈ 20.8 px: the horizontal gap from the
            // notch's lowest point to each curve's inner control point, which sets how round the
            // bottom is.
            val controlOffset = (upWidth - upWidth / 6) / 2

            // In the example with tab 1, this curve descends from x 115.6 to the third's middle, x
            // 150, at height / 2.6.
            path.cubicTo(
                widthAnimal + downHeight,
                0f,
                widthAnimal + upWidth - controlOffset,
                size.height / 3,
                widthAnimal + upWidth,
                size.height / 2.6f
            )
            // The mirror curve climbs back to the top edge at x 184.4 in the same example.
            path.cubicTo(
                widthAnimal + upWidth + controlOffset,
                size.height / 2.6f,
                widthAnimal + iconWidth - downHeight,
                0f,
                widthAnimal + iconWidth - downHeight / 2,
                0f
            )
            path.lineTo(size.width, 0f)
            path.lineTo(size.width, size.height)
            path.lineTo(0f, size.height)
            path.close()
            canvas.clipPath(path)

            // Filling the whole canvas through the clip leaves the notch unpainted.
            canvas.drawRect(Rect(Offset.Zero, size), paint)
            canvas.restore()

        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(KmpRes.drawable.ic_logo), contentDescription = "1",
                modifier = Modifier.anim(animalCenterIndex, 0, selectAnimation.value).noRippleClickable {
                    // The flip happens even on the tab already selected, so each click spins the
                    // selected icon once more.
                    animalBooleanState.value = !animalBooleanState.value
                    animalCenterIndex.value = 0
                }
            )

            Image(
                painter = painterResource(KmpRes.drawable.ic_logo), contentDescription = "1",
                modifier = Modifier.anim(animalCenterIndex, 1, selectAnimation.value).noRippleClickable {
                    animalBooleanState.value = !animalBooleanState.value
                    animalCenterIndex.value = 1
                }
            )

            Image(
                painter = painterResource(KmpRes.drawable.ic_logo), contentDescription = "1",
                modifier = Modifier.anim(animalCenterIndex, 2, selectAnimation.value).noRippleClickable {
                    animalBooleanState.value = !animalBooleanState.value
                    animalCenterIndex.value = 2
                }
            )
        }
    }
}


/**
 * The selected icon gets 57 dp bottom padding, which makes it taller; with the Row aligned to the
 * top, it sits higher than the others. It also rotates by rotation × 360 degrees. The other icons
 * get only 20 dp top padding and never rotate.
 */
private fun Modifier.anim(
    animalCenterIndex: MutableState<Int>,
    i: Int,
    rotation: Float
): Modifier {
    return if (animalCenterIndex.value == i) {
        this
            .padding(bottom = 57.dp)
            .width(25.dp)
            .height(25.dp)
            .rotate(rotation * 360)
    } else {
        this
            .padding(top = 20.dp)
            .width(25.dp)
            .height(25.dp)
    }
}

@Preview
@Composable
private fun PreviewT() {
    AppTheme() {
        BottomNavigation()
    }
}

@Composable
private fun PreviewLightT() {
    PreviewT()
}

@Composable
private fun PreviewDarkT() {
    PreviewT()
}
