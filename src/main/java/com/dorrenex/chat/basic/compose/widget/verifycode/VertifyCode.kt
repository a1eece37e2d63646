/*
 * A Compose widget for entering a fixed number of digits. It draws boxes or underlines, the typed
 * digits and a blinking cursor on one Canvas, and it opens its own text input session with the
 * platform keyboard when it gains focus, instead of using a text field. Digits committed by the
 * keyboard are appended to a single remembered string. The Delete key removes the last digit.
 * onComplete runs when the string reaches count. The previews show the underline and square
 * variants sharing one result flag.
 */
package com.dorrenex.chat.basic.compose.widget.verifycode

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import androidx.compose.material.ContentAlpha

//光标高度
//光标颜色
//字体颜色
//线条宽度
//未激活好使线条颜色
//线条颜色
//线条类型
//位数
//码与码之间的间隔
//空箱尺寸
//输入数字用字体大小

@Preview
@Composable
private fun PreviewT() {
    // Both previews write the same flag, so it shows whether the code most recently completed in
    // either widget was "123123".
    AppTheme {
        var veritifyStatus by remember {
            mutableStateOf(false)
        }
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            VerifyCode(
                Modifier.padding(horizontal = 30.dp),
                onComplete = {
                    veritifyStatus = it == "123123"
                },
                type = VerifyType.BottomLine
            )
            VerifyCode(
                Modifier.padding(horizontal = 30.dp),
                type = VerifyType.Square,
                onComplete = {
                    veritifyStatus = it == "123123"
                }
            )
            // Adds 16 dp of space between the second widget and the result text.
            Spacer(Modifier.height((2 * 8).dp))
            Text(text = veritifyStatus.toString())
        }
    }
}

@Preview
@Composable
private fun PreviewLightT() {
    PreviewT()
}

@Preview
@Composable
private fun PreviewDarkT() {
    PreviewT()
}

@Composable
fun VerifyCode(
    modifier: Modifier = Modifier,
    count: Int = 6,
    paddingBetweenChar: Dp = 10.dp,
    boxSize: DpSize = DpSize(40.dp, 40.dp),
    strokeWidth: Dp = 2.dp,
    textSize: TextUnit = 32.sp,
    lineColor: Color = AppThemeHolder.colors.onSurface,
    textColor: Color = lineColor,
    disableLineColor: Color = lineColor.copy(alpha = ContentAlpha.disabled),
    paddingBetweenCursor: Dp = 2.dp,
    cursorHeight: Dp = Dp.Unspecified,
    cursorHeightRatio: Float = 0.4f,
    cursorColor: Color = Color.Black,
    type: VerifyType = VerifyType.BottomLine,
    onComplete: (String) -> Unit,
) {
    // Converts dimensions to pixels once per composition, because the Canvas and the Paint work
    // only in pixels.
    val _paddingBetweenChar = with(LocalDensity.current) { paddingBetweenChar.toPx() }
    val _strokeWidth = with(LocalDensity.current) { strokeWidth.toPx() }
    val _paddingBetweenCursor = with(LocalDensity.current) { paddingBetweenCursor.toPx() }
    val _textSize = with(LocalDensity.current) { textSize.toPx() }

    // The cursor alpha goes from 0 to 1 and back, forever; each half uses the default tween length
    // after a 300 ms delay, so the cursor blinks.
    val infinityTransition = rememberInfiniteTransition(label = "")
    val cursorAlphaState by infinityTransition.animateFloat(
        0f,
        1f,
        infiniteRepeatable(
            tween(delayMillis = 300, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    val textInputService = LocalTextInputService.current
    // Remembered, so the tap handler requests focus on the same requester that is attached in the
    // modifier chain.
    val focusRequester by remember {
        mutableStateOf(FocusRequester())
    }

    // This string holds the entered digits. It survives focus changes, so a new input session
    // resumes appending to whatever is already here.
    var text by remember {
        mutableStateOf("")
    }

    // The open session is kept so that losing focus or leaving composition can stop it.
    var inputSession by remember {
        mutableStateOf<TextInputSession?>(null)
    }
    // Keyed on the input service, so the session is stopped when the service changes or the widget
    // leaves composition.
    DisposableEffect(textInputService) {
        onDispose {
            inputSession?.let { session -> textInputService?.stopInput(session) }
            inputSession = null
        }
    }

    // The Paint is built only once, on first composition, from textColor and textSize, and later
    // draws reuse it.
    val paint by remember {
        mutableStateOf(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textColor.toArgb()
                this.textSize = _textSize
                textAlign = Paint.Align.CENTER
            }
        )
    }
    val _boxWidth = with(LocalDensity.current) { boxSize.width.toPx() }
    val _boxHeight = with(LocalDensity.current) { boxSize.height.toPx() }
    // The width covers every box plus the gaps between them; with the defaults, that is 6 × 40 dp
    // + 5 × 10 dp = 290 dp.
    val controlledInnerModifier = Modifier
        .width(boxSize.width * count + paddingBetweenChar * (count - 1))
        .height(with(LocalDensity.current) { _boxHeight.toDp() })
        .focusRequester(focusRequester)
        .onFocusChanged {
            // Each focus gain opens a fresh session that starts from an empty value and uses a
            // numeric password keyboard with a Done action.
            if (it.isFocused && textInputService != null) {
                inputSession = textInputService.startInput(
                    TextFieldValue(""),
                    imeOptions = ImeOptions.Default.copy(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done
                    ),
                    onEditCommand = {
                        it.forEach {
                            Log.d("VerifyCode", "command:${it}")
                            // The length is taken before each command so that completion can be
                            // detected only on the transition into a full code.
                            val lengthBefore = text.length
                            // Once the code is full, later commands are ignored until Delete
                            // shortens it, so completing the code again calls onComplete again.
                            if (text.length < count) {
                                when (it) {
                                    is CommitTextCommand -> {
                                        // A commit that is not all digits is dropped whole, so
                                        // "1a" adds nothing. Longer commits are cut at count, so
                                        // "1234" plus "567" gives "123456".
                                        if (TextUtils.isDigitsOnly(it.text)) {
                                            text = (text + it.text).take(count)
                                        }

                                    }
                                }
                            }
                            // Checked after every command in the batch; onComplete runs only for
                            // the command that fills the code.
                            if (text.length == count && lengthBefore < count) {
                                onComplete(text)
                            }
                        }

                    },
                    {
                        Log.d("VerifyCode", "imeAction:${it}")
                        // Done only hides the keyboard; focus and the session stay open.
                        when (it) {
                            ImeAction.Done -> {
                                textInputService.hideSoftwareKeyboard()
                            }
                        }
                    }
                )
            } else if (!it.isFocused) {
                // Losing focus ends the session, so the keyboard stops sending edit commands here.
                inputSession?.let { session -> textInputService?.stopInput(session) }
                inputSession = null
            }
        }
        .focusTarget()
        .focusable()
        .onPreviewKeyEvent {
            // The check runs on key-down only, so one press of Delete removes one digit; on an
            // empty string, dropLast leaves it empty.
            when (it.nativeKeyEvent.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (it.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_DEL -> {
                            text = text.dropLast(1)
                        }
                    }
                }
            }
            // Returning false lets the key event keep propagating after the delete is handled.
            false
        }
        .pointerInput(Unit) {
            // A tap requests focus, which starts the session in onFocusChanged, and also asks for
            // the keyboard.
            detectTapGestures {
                focusRequester.requestFocus()
                textInputService?.showSoftwareKeyboard()
            }
        }
        .then(modifier)

    Canvas(
        modifier = controlledInnerModifier
    ) {
        // With no explicit height, the cursor is the box width times the ratio; a 40 dp box with
        // ratio 0.4 gives a 16 dp cursor.
        val actualHeight =
            if (cursorHeight == Dp.Unspecified) _boxWidth * cursorHeightRatio else cursorHeight.toPx()
        // Box i starts at (boxWidth + gap) × i; with 40 dp boxes and 10 dp gaps at density 1, box
        // 2 starts at 100 px.
        for (i in 0 until count) {
            when (type) {
                VerifyType.Square -> {
                    // Filled slots and the next empty slot use lineColor, and the rest are dimmed.
                    // With "12" and count 6, slots 0 to 2 are active and slots 3 to 5 are dimmed.
                    // A full code makes all slots active.
                    val color = if (i <= text.length) lineColor else disableLineColor
                    // The rectangle height is cut by one stroke width so that the outline stays
                    // within the box height.
                    drawRect(
                        color = color,
                        topLeft = Offset((_boxWidth + _paddingBetweenChar) * i, 0f),
                        size = Size(_boxWidth, _boxHeight - _strokeWidth),
                        style = Stroke(_strokeWidth)
                    )
                }

                VerifyType.BottomLine -> {
                    val color = if (i <= text.length) lineColor else disableLineColor

                    // The underline spans the box width at one stroke width above the box bottom.
                    drawLine(
                        color = color,
                        start = Offset(
                            (_boxWidth + _paddingBetweenChar) * i,
                            _boxHeight - _strokeWidth
                        ),
                        end = Offset(
                            (_boxWidth + _paddingBetweenChar) * i + _boxWidth,
                            _boxHeight - _strokeWidth
                        ),
                        strokeWidth = _strokeWidth
                    )
                }
            }
        }

        text.let {
            it.forEachIndexed { index, ch ->
                drawIntoCanvas {
                    val charText = ch.toString()
                    // Each digit gets the same pixel box as its outline, truncated to whole
                    // pixels, and is drawn at the box's horizontal center because the paint
                    // centers the text.
                    val rect = Rect(
                        ((_boxWidth + _paddingBetweenChar) * index).toInt(),
                        0,
                        ((_boxWidth + _paddingBetweenChar) * index + _boxWidth).toInt(),
                        _boxHeight.toInt()
                    )

                    // The baseline is placed so the text's ascent-to-descent span is centered on
                    // the box. For example, with ascent −30, descent 8 and centerY 20, the
                    // baseline is 20 + (19 − 8) = 31, so the glyph spans 1 to 39.
                    val fm = paint.fontMetrics
                    // vertically center the glyph within the box
                    val baseline =
                        rect.centerY() + ((fm.descent - fm.ascent) / 2 - fm.descent)

                    Log.d("VerifyCode", "drawText")
                    it.nativeCanvas.drawText(
                        charText,
                        rect.centerX().toFloat(),
                        baseline,
                        paint
                    )
                }
            }
        }
        // The cursor appears only while the code is not full. It sits in slot text.length, offset
        // by half of the box width minus the cursor padding. With "12", 40 px boxes, 10 px gaps
        // and 2 px padding, x = 2 × 50 + 19 = 119.
        if (text.length < count) {
            drawLine(
                cursorColor,
                start = Offset(
                    text.length * (_boxWidth + _paddingBetweenChar) + (_boxWidth - _paddingBetweenCursor) / 2,
                    (_boxHeight - actualHeight) / 2
                ),
                end = Offset(
                    text.length * (_boxWidth + _paddingBetweenChar) + (_boxWidth - _paddingBetweenCursor) / 2,
                    (_boxHeight + actualHeight) / 2
                ),
                strokeWidth = _strokeWidth,
                alpha = cursorAlphaState
            )
        }
    }
}
