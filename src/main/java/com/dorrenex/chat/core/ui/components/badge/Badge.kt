/*
 * Draws optional content with a small badge aligned over it, shown either as a plain dot or as a
 * pill holding text. The badge's measured width is kept in Compose state and fed back into its
 * offset and shape. The first frame therefore lays it out as if its width were zero, and later
 * frames correct it once onSizeChanged reports the real size.
 */
package com.dorrenex.chat.core.ui.components.badge

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.dorrenex.chat.basic.compose.theme.AppTheme

@Composable
fun WeBadge(
  text: String? = null,
  height: Dp = 10.dp,
  color: Color = if (text == null) Color.Transparent else Color.Red,
  alignment: Alignment = Alignment.TopEnd,
  zIndex: Float = 99f,
  content: (@Composable () -> Unit)? = null
) {
  // Starts at 0.dp, so the first frame uses zero width-based offsets and a circle shape; each new
  // measured size triggers a recomposition.
  var width by remember {
    mutableStateOf(0.dp)
  }
  val localDensity = LocalDensity.current
  // Shift the badge so that it sits across the edge of the aligned corner or side
  val offsetX = when(alignment) {
    Alignment.TopStart -> - width / 2
    Alignment.TopEnd -> width / 2
    // Side alignments move the badge a full width plus 8.dp outward, placing it beside the content
    // rather than across its edge.
    Alignment.CenterEnd -> width + 8.dp
    Alignment.CenterStart -> - (width + 8.dp)
    Alignment.BottomEnd -> width / 2
    Alignment.BottomStart -> - width / 2
    // Centred alignments get no horizontal shift; any other alignment falls back to half the width
    // toward the start.
    Alignment.Center, Alignment.TopCenter, Alignment.BottomCenter -> 0.dp
    else -> - width / 2
  }

  // Example: TopEnd with height 10.dp and a measured width of 30.dp gives x = 15.dp and y = -5.dp.
  val offsetY = when(alignment) {
    Alignment.TopStart -> - height / 2
    Alignment.TopEnd -> - height / 2
    Alignment.CenterStart -> 0.dp
    Alignment.CenterEnd -> 0.dp
    Alignment.BottomStart -> height / 2
    Alignment.BottomEnd -> height / 2
    Alignment.TopCenter -> - height / 2
    Alignment.BottomCenter -> height / 2
    Alignment.Center -> 0.dp
    else -> - height / 2
  }
  Box {

    content?.invoke()
    // Because of widthIn(min = height), width exceeds height only when text makes the badge wider;
    // that selects the pill shape and 6.dp padding, which widens it again and triggers another
    // size report.
    Box(
      modifier = Modifier
        .align(alignment)
        .widthIn(min = height)
        .height(height)
        .onSizeChanged {
          width = with(localDensity) { it.width.toDp() }
        }
        .offset(x = offsetX, y = offsetY)
        .clip(if (width > height) RoundedCornerShape(20.dp) else CircleShape)
        .background(color)
        .padding(horizontal = if (width > height && text != null) 6.dp else 0.dp, vertical = 0.dp),
      contentAlignment = Alignment.Center
    ) {
      // With no text the badge is an empty dot, transparent unless a color is passed.
      if (text != null) {
        Text(
          text = text,
          color = Color.White,
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
          modifier = Modifier.zIndex(zIndex)
        )
      }
    }
  }
}

@Preview(name = "Light Mode")
@Preview(
  name = "Dark Mode",
  uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun BadgePreview() {
  AppTheme {

    WeBadge(text = "234") {
      Box(
        modifier = Modifier.size(100.dp)
          .background(Color.Gray)
      )
    }
  }
}
