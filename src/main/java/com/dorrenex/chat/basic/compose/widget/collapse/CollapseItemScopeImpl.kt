/*
 * Internal, memberless implementation of CollapseItemScope that Collapse passes to each section's
 * content.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

internal class CollapseItemScopeImpl : CollapseItemScope
