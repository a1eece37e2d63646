/*
 * Pairs a section title with the key that tracks its open state.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

class CollapseItemModel(val title: String, val key: String)
