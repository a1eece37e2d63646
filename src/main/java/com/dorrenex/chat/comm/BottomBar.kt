/*
 * Draws a row of bottom navigation items and reports a tap by passing the item's index to
 * onSelect. The caller holds the selection, so the highlight moves only when the caller passes a
 * new selectedIndex.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.V
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.theme.color

/**
 * 底部导航栏：[items] 等分一行，[selectedIndex] 那一项用选中图标和强调色；点击把该项下标交给 [onSelect]。
 */
@Composable
fun BottomBar(
    items: List<BottomBarItem>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    Row(Modifier.fillMaxWidth()) {
        // An index that matches no item, such as -1, leaves every item unselected.
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            // Each column gets weight(1f), so the width is split equally; with four items, each
            // takes a quarter.
            CenterColumn(Modifier.weight(1f).noRippleClickable { onSelect(index) }) {
                ImgRes(if (selected) item.iconSelected else item.icon, 24)
                V(4)
                Text(
                    item.text,
                    style = AppThemeHolder.textStyle.tag.color(
                        if (selected) AppThemeHolder.colors.secondaryColor else AppThemeHolder.colors.txtGray
                    )
                )
            }
        }
    }
}
