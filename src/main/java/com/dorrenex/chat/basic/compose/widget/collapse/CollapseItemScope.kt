/*
 * Receiver type for section content, marked as a DSL scope and declaring no members.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

@BasicLayoutComposeScopeMarker
interface CollapseItemScope {
}
