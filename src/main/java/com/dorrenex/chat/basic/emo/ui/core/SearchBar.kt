/*
 * Shows a Compose search field whose text and actions live in a SearchState. Callers build that
 * state with rememberSearchState and pass it to SearchBar. SearchBar displays state.searchText and
 * hands each edit, IME search press and clear tap back to the state. Edits and searches receive a
 * coroutine scope owned by SearchBar, which Compose cancels when the bar leaves composition.
 */
package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import io.modifier.core.ui.ext.throttleClick
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSearchState(
    placeholder: String = "",
    initialText: String = "",
    isActive: Boolean = true,
    onSearch: suspend (query: String) -> Unit,
): SearchState {
    // Keyed on initialText only. Changing it builds a new SearchState and drops the current text.
    // isActive and onSearch are captured at creation, so a different onSearch passed later is
    // ignored until initialText changes.
    val state = remember(initialText) {
        SearchState(
            placeholder = placeholder,
            searchText = initialText,
            isActive = isActive,
            onSearch = onSearch,
        )
    }.apply {
        // Runs on every recomposition, so a new placeholder reaches the existing state without
        // recreating it.
        this.placeHolder = placeholder
    }

    // Keyed on the state instance. When initialText produces a new state, the old one is disposed;
    // otherwise dispose runs once, when this composable leaves composition.
    DisposableEffect(state) {
        onDispose {
            state.dispose()
        }
    }
    return state
}

/**
 * 由使用方控制的搜索栏
 */
@Composable
fun SearchBar(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(50),
    textStyle: TextStyle = LocalTextStyle.current,
    cursorColor: Color = MaterialTheme.colorScheme.primary,
    textFieldColors: TextFieldColors = TextFieldDefaults.colors(
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    ),
    state: SearchState,
    leadingIcon: @Composable (() -> Unit)? = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "搜索",
        )
    },
    placeholder: @Composable ((hint: String) -> Unit)? = {
        Text(
            text = it,
            style = textStyle
        )
    },
    trailingIcon: @Composable ((scope: CoroutineScope) -> Unit)? = {
        if (state.searchText.isNotEmpty()) {
            // Shown only while there is text, so an empty field has no clear icon.
            Icon(
                imageVector = Icons.Filled.Cancel,
                contentDescription = "clear",
                modifier = Modifier.throttleClick {
                    state.clear(it)
                }
            )
        }
    },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // Tied to SearchBar's composition, so suspend work started through updateSearchText or
    // searchIn is cancelled when the bar is removed.
    val scope = rememberCoroutineScope()
    val text = state.searchText

    // Built once. ImeAction.Search gives the keyboard a search key, which fires
    // keyboardActions.onSearch below.
    val keyboardOptions = remember {
        KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            imeAction = ImeAction.Search,
        )
    }

    // Rebuilt when a different state is passed, so the search key never targets a stale state.
    val keyboardActions = remember(state) {
        KeyboardActions(
            onSearch = {
                state.searchIn(scope)
            }
        )
    }

    // singleLine with maxLines = 1 keeps the query on one line. The decoration box adds Material
    // styling with zero content padding, so outer spacing must come from modifier.
    BasicTextField(
        value = text,
        onValueChange = {
            state.updateSearchText(scope, it)
        },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(cursorColor),
        interactionSource = interactionSource,
        decorationBox = {
            TextFieldDefaults.DecorationBox(
                value = state.searchText,
                innerTextField = it,
                singleLine = true,
                interactionSource = interactionSource,
                enabled = true,
                visualTransformation = VisualTransformation.None,
                placeholder = if (placeholder != null) {
                    {
                        // Reads the hint from the state rather than the parameter, so updates made
                        // in rememberSearchState show here.
                        placeholder(state.placeHolder)
                    }
                } else null,
                leadingIcon = leadingIcon,
                trailingIcon = {
                    trailingIcon?.invoke(scope)
                },
                isError = false,
                shape = shape,
                contentPadding = PaddingValues(),
                colors = textFieldColors
            )
        }
    )
}
