/*
 * Shared Compose building blocks for pages: spacer helpers that add fixed or weighted gaps inside
 * rows and columns, thin wrappers around Box, Row and Column that preset centering, spacing or
 * vertical scrolling, a divider drawn as a box in the theme divider color, and full-screen loading
 * and empty placeholders. Default gap, colors and text style come from AppThemeHolder and are read
 * on each call that omits them.
 */
package com.dorrenex.chat.basic.compose.widget.comm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.AppLoading
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.appColor

import io.modifier.core.ui.ext.noRippleClickable

// Horizontal gap of num dp
@Composable
fun RowScope.H(num: Number) {
    // num goes through Double so an Int, Float or Long all become Dp; for example H(12) gives an
    // empty box 12 dp wide.
    Box(Modifier.width(num.toDouble().dp))
}
// Takes up the remaining horizontal space
@Composable
fun RowScope.HS() {
    // weight(1f) shares the leftover row space with any other weighted children, so two HS() calls
    // in one row each take half of it.
    Box(Modifier.weight(1f))
}

// Vertical gap of num dp
@Composable
fun ColumnScope.V(num: Number) {
    Box(Modifier.height(num.toDouble().dp))
}
// Takes up the remaining vertical space
@Composable
fun ColumnScope.VS() {
    Box(Modifier.weight(1f))
}

@Composable
fun CenterBox(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier, Alignment.Center) { content() }
}
@Composable
fun CenterRow(
    modifier: Modifier = Modifier, horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit
) {
    Row(modifier, horizontalArrangement, Alignment.CenterVertically) {
        content()
    }
}
@Composable
fun CenterColumn(
    modifier: Modifier = Modifier, verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier, verticalArrangement, Alignment.CenterHorizontally) {
        content()
    }
}
@Composable
fun SpaceColumn(
    modifier: Modifier = Modifier, gap: Dp = AppThemeHolder.config.gap,
    content: @Composable ColumnScope.() -> Unit
) {
    // spacedBy puts the gap only between children, never before the first or after the last, so
    // three children get two gaps.
    Column(
        modifier, verticalArrangement = Arrangement.spacedBy(gap), horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun ScrollColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The scroll state is remembered, so the position survives recomposition; the caller's
    // modifier comes first, so its size limits bound the scrolling area.
    Column(
        modifier.verticalScroll(rememberScrollState()),
        Arrangement.Top,
        Alignment.Start,
    ) {
        content()
    }
}

@Composable
fun ThisDivider(modifier: Modifier = Modifier) {
    // The box has no content and so no size of its own; the caller's modifier must give it a
    // height or width for anything to show.
    Box(modifier.background(AppThemeHolder.colors.dividerColor))
}

/**
Loading
 */
@Composable
fun LoadingPage() {
    // The outer box fills the screen only to center a white circular badge; the 5 dp padding keeps
    // the indicator inside the clipped circle.
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        Box(
            Modifier
                .clip(CircleShape)
                .background(Color.White)
                .padding(5.dp), Alignment.TopStart) {
            AppLoading()
        }
    }
}

/**
Empty
 */
@Composable
fun EmptyPage(
    bgColor: Color = AppThemeHolder.colors.bgColor,
    text: String = "empty",
    style: TextStyle = AppThemeHolder.textStyle.title.appColor(),
    content: (@Composable ColumnScope.() -> Unit)? = null, onClick: () -> Unit = {}
) {
    // The whole page area is clickable without a ripple, so a tap on it calls onClick.
    Column(
        Modifier
            .fillMaxSize()
            .background(bgColor)
            .noRippleClickable { onClick() }, Arrangement.Center, Alignment.CenterHorizontally
    ) {
        // A non-null content replaces the default text entirely, leaving text and style unused;
        // passing this gives content the ColumnScope.
        content?.invoke(this) ?: Text(
            text,
            style = style
        )
    }
}
