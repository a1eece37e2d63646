/*
 * Draws the Material auto-mirrored back arrow, which flips horizontally in right-to-left layouts,
 * with "Back" as its accessibility description.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
private fun ScaffoldNavIcon() {
    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}
