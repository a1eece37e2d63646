/*
 * Renders a scrollable demo page of segmented controls with four sections: plain string options,
 * options with one marked disabled, options carrying icons, and string options stretched to full
 * width. Each section keeps its own remembered selection. Its control reads that selection as
 * value and overwrites it in onChange, so a pick in one section leaves the others unchanged. Every
 * section heading uses the same AppThemeHolder colour and text style.
 */
package com.dorrenex.chat.basic.compose.widget.segmented

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import androidx.compose.material.ContentAlpha

@Composable
fun SegmentedTest() {
    // Each selection starts as "Apple", which is the first entry in every section's option list.
    // remember keeps the choice across recompositions, but not after SegmentedTest leaves
    // composition.
    var commonValue by remember { mutableStateOf("Apple") }
    var disabledValue by remember { mutableStateOf("Apple") }
    var iconValue by remember { mutableStateOf("Apple") }
    var blockValue by remember { mutableStateOf("Apple") }

    // The column fills the screen on the theme surface colour, pads 10dp on every side and spaces
    // items 10dp apart. Each item holds one heading followed by one control.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppThemeHolder.colors.surface)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Text(
                text = "基本用法",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                color = AppThemeHolder.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = AppThemeHolder.textStyle.content.copy(fontWeight = FontWeight.Medium)
            )

            // SegmentedSimple takes raw strings and hands the picked string back, so onChange
            // assigns it directly without unwrapping.
            val strData = listOf("Apple", "Banana", "Cherry")
            SegmentedSimple(
                options = strData,
                value = commonValue,
                onChange = { commonValue = it })
        }
        item {
            Text(
                text = "禁用用法",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                color = AppThemeHolder.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = AppThemeHolder.textStyle.content.copy(fontWeight = FontWeight.Medium)
            )

            // Only Banana sets disabled = true, and its value stays "Banana". The other two
            // entries leave disabled at its default.
            val strData = listOf(
                SegmentedModel(value = "Apple", label = "Apple"),
                SegmentedModel(value = "Banana", label = "Banana", disabled = true),
                SegmentedModel(value = "Cherry", label = "Cherry")
            )
            // Segmented passes a whole SegmentedModel to onChange, so only its value field is
            // stored to match the String state.
            Segmented(
                options = strData,
                value = disabledValue,
                onChange = { disabledValue = it.value })
        }
        item {
            Text(
                text = "设置图标",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                color = AppThemeHolder.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = AppThemeHolder.textStyle.content.copy(fontWeight = FontWeight.Medium)
            )

            // This list has just two entries, and the 2dp end padding sits inside each 14dp icon
            // size to leave a gap before the label. Each icon lambda reads iconValue, so its tint
            // follows the selection. For example, choosing Banana gives the folder icon
            // ContentAlpha.high and dims the menu icon to ContentAlpha.disabled.
            val strData = listOf(
                SegmentedModel(value = "Apple",
                    label = "Apple",
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Menu,
                            contentDescription = null,
                            modifier = Modifier
                                .size(14.dp)
                                .padding(end = 2.dp),
                            tint = LocalContentColor.current.copy(alpha = if (iconValue == "Apple") ContentAlpha.high else ContentAlpha.disabled)
                        )
                    }),
                SegmentedModel(value = "Banana",
                    label = "Banana",
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Folder,
                            contentDescription = null,
                            modifier = Modifier
                                .size(14.dp)
                                .padding(end = 2.dp),
                            tint = LocalContentColor.current.copy(alpha = if (iconValue == "Banana") ContentAlpha.high else ContentAlpha.disabled)
                        )
                    })
            )
            Segmented(
                options = strData,
                value = iconValue,
                onChange = { iconValue = it.value })
        }
        item {
            Text(
                text = "填充父组件",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 5.dp),
                color = AppThemeHolder.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = AppThemeHolder.textStyle.content.copy(fontWeight = FontWeight.Medium)
            )

            val strData = listOf("Apple", "Banana", "Cherry")
            // fillWidth = true is the only difference from the first section's call. The options
            // and starting value are the same, but blockValue is separate state, so the two
            // controls change independently.
            SegmentedSimple(
                fillWidth = true,
                options = strData,
                value = blockValue,
                onChange = { blockValue = it })
        }
    }
}
