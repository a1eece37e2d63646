package com.dorrenex.chat.basic.emo.ui.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.modifier.core.ui.compose.layer.layerTag
import io.modifier.core.ui.ext.throttleClick
import kotlinx.collections.immutable.PersistentList
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** Height of the top bar, below the status bar. */
val emoTopBarHeight = 48.dp

/** One item at either end of a [TopBar]. */
interface TopBarItem {
    @Composable
    fun Content(color: Color)
}

/**
 * An icon button. A non-empty [tag] marks it as a layer target (io.modifier.core.ui.compose.layer),
 * so a popup can be anchored to it.
 */
open class TopBarIconItem(
    val icon: DrawableResource,
    val tag: String = "",
    val backgroundColor: Color = Color.Transparent,
    val color: Color? = null,
    val onClick: () -> Unit,
) : TopBarItem {
    @Composable
    override fun Content(color: Color) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .let { if (tag.isNotEmpty()) it.layerTag(tag) else it }
                .background(backgroundColor)
                .throttleClick(onClick = onClick)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = tag,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(this@TopBarIconItem.color ?: color),
            )
        }
    }
}

/** The back icon at the start of the bar, tinted with [color] or the bar's colour. */
class TopBarBackIconItem(
    icon: DrawableResource,
    color: Color? = null,
    onClick: () -> Unit,
) : TopBarIconItem(icon = icon, color = color, onClick = onClick)

/** A text button. */
class TopBarTextItem(
    val textContent: () -> String,
    val color: Color? = null,
    val onClick: () -> Unit,
) : TopBarItem {
    @Composable
    override fun Content(color: Color) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .throttleClick(onClick = onClick)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = textContent(), color = this@TopBarTextItem.color ?: color, fontSize = 16.sp)
        }
    }
}

/**
 * The page's top bar: the [startItems] (the back icon) at the start, the caller's [endItems] at
 * the end, and the title in the middle, in [color] over [backgroundColor].
 */
@Composable
fun TopBar(
    titleContent: () -> String,
    color: Color,
    backgroundColor: Color,
    endItems: PersistentList<TopBarItem>?,
    startItems: PersistentList<TopBarItem>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(emoTopBarHeight)
            .background(backgroundColor),
    ) {
        Row(Modifier.align(Alignment.CenterStart).fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
            startItems.forEach { it.Content(color) }
        }
        Text(
            text = titleContent(),
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 64.dp),
            color = color,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Row(Modifier.align(Alignment.CenterEnd).fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
            endItems?.forEach { it.Content(color) }
        }
    }
}
