/*
 * A digit-only code entry widget for Compose. A single BasicTextField holds the whole code as one
 * string, and its decoration draws one caller-supplied box per position instead of the raw text.
 * Each keystroke goes through the filter in onValueChange, which updates the shared code state.
 * Once the string reaches the full length, the callback fires and focus is cleared.
 * VerificationCodeTextField supplies a four-box renderer that picks each box's look by comparing
 * the box index with the current code length.
 */
package io.modifier.core.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/*
 带验证码输入的基础组件
*/
@Composable
fun BaseVerificationCodeTextField(
    modifier: Modifier = Modifier,
    length: Int = 6,
    onCodeChange: (String) -> Unit = {},
    codeBox: @Composable RowScope.(
        length:Int,i:Int, inputString: String,
    ) -> Unit,
) {
    // Holds the partial and complete code inside this composable; callers only receive it through
    // onCodeChange once every position is filled.
    var code by remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember {
        FocusRequester()
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Unit key makes this run once, after the first composition, when the focusRequester
    // modifier is already attached, so focus and the keyboard arrive as soon as the field appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done,
    )
    // The decorationBox never invokes its inner text field, so the entered text is visible only
    // through the codeBox renderings.
    BasicTextField(
        value = code,
        onValueChange = { newText ->
            // Only accept digits, up to the configured length
            if (newText.length <= length && newText.all { it.isDigit() }) {
                // Rejected input leaves code unchanged, so with length 6 a paste of seven digits,
                // or of "12a", is dropped as a whole rather than trimmed.
                code = newText
                // With length 4, typing "123" only updates state, while "1234" fires the callback;
                // deleting a digit and retyping it fires the callback again.
                if (newText.length == length) {
                    onCodeChange(newText)
                    focusManager.clearFocus()
                }
            }
        },
        modifier = modifier
            .padding(horizontal = 26.dp)
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Reopens the keyboard whenever focus returns, for example when the user taps
                    // the field after it cleared focus on completion.
                    keyboardController?.show()
                }
            }
            .wrapContentHeight(),
        readOnly = false,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        decorationBox = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.Transparent
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (0 until length).forEach { i ->
                    codeBox(length,i,  code)
                }
            }
        }
    )
}

/**
 * A box is ENTERED when its index is below the code length, INPUTTING when it equals the length,
 * and PENDING when it is beyond.
 */
private enum class CodeState {
    ENTERED, INPUTTING, PENDING
}

/*
输入验证码的业务组件
*/
@Composable
fun VerificationCodeTextField(
    onCodeChange: (String) -> Unit = {}
) {
    // With length 4, integer division gives each box 276 / 4 = 69 dp and a font size of 144 / 4 =
    // 36 sp.
    BaseVerificationCodeTextField(
        length = 4, onCodeChange= onCodeChange,
        codeBox =  { length, i, code ->
            val input = i < code.length
            val fontSize = (144 / length).sp
            val codeState = if (input) {
                CodeState.ENTERED
            } else {
                // For code "12" and length 4, boxes 0 and 1 are ENTERED, box 2 is INPUTTING and
                // box 3 is PENDING; once all four digits are in, no box is INPUTTING.
                if (i == code.length) {
                    CodeState.INPUTTING
                } else {
                    CodeState.PENDING
                }
            }
            val backgroundColor = when (codeState) {
                CodeState.INPUTTING -> {
                    Color.White
                }

                CodeState.ENTERED -> {
                    Color(0xFF466EFF)
                }

                CodeState.PENDING -> {
                    Color(0xFFF5F5F5)
                }
            }
            val elevation = when (codeState) {
                CodeState.INPUTTING -> {
                    6.dp
                }

                CodeState.ENTERED -> {
                    3.dp
                }

                CodeState.PENDING -> {
                    0.dp
                }
            }
            val textColor = when (codeState) {
                CodeState.INPUTTING -> {
                    Color.Gray
                }

                CodeState.ENTERED -> {
                    Color.White
                }

                CodeState.PENDING -> {
                    Color.Gray
                }
            }
            var displayUnderscore by remember { mutableStateOf(true) }
            val blinkInterval = 1000L
            // Toggle the cursor underscore forever at a fixed interval
            LaunchedEffect(blinkInterval) {
                // Every box runs its own loop, but only the INPUTTING box shows the underscore.
                // The constant key means the effect never restarts, and the first pass immediately
                // flips the initial true to false. The loop ends when the box leaves composition.
                while (true) {
                    displayUnderscore = !displayUnderscore
                    delay(blinkInterval)
                }
            }
            key(elevation) {
                // Each CodeState maps to a distinct elevation, so the Card subtree is rebuilt
                // whenever this box changes state.
                Card(
                    modifier = Modifier.size((276 / length).dp),
                    colors = CardDefaults.cardColors(containerColor = backgroundColor),
                    elevation = CardDefaults.cardElevation(defaultElevation = elevation),
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        when (codeState) {
                            CodeState.INPUTTING -> {
                                if (displayUnderscore) {
                                    Text(
                                        text = "_",
                                        style = TextStyle(
                                            color = textColor,
                                            fontSize = fontSize,
                                            textAlign = TextAlign.Center
                                        )
                                    )
                                }
                            }

                            CodeState.ENTERED -> {
                                // Indexing is in range because ENTERED is only chosen when i is
                                // less than code.length.
                                Text(
                                    text = code[i].toString(),
                                    style = TextStyle(
                                        color = textColor,
                                        fontSize = fontSize,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Renders the four-box variant inside MaterialTheme for the IDE preview.
 */
@Preview
@Composable
private fun Preview() {
    MaterialTheme {
        VerificationCodeTextField()
    }
}
