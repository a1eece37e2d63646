package com.dorrenex.chat.core.ui.components.searchbar

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

/** The search bar's colours, taken from the app theme. */
object WeChatColors {
    object SearchBar {
        object Primary {
            val background: Color @Composable get() = AppThemeHolder.colors.grayContainer
        }
    }

    object Text {
        val Primary: Color @Composable get() = AppThemeHolder.colors.txtGray
    }
}

/** Text field colours of the search bar's input: no container or indicator of its own. */
@Composable
fun AppTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    focusedTextColor = AppThemeHolder.colors.txtColor,
    unfocusedTextColor = AppThemeHolder.colors.txtColor,
)

/** Preview of a component as it shows in the app. */
@Preview(showBackground = true)
annotation class WeChatPreview
