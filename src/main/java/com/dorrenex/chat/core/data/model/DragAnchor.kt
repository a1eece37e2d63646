/*
 * Three possible anchor positions: Start, Center and End.
 */
package com.dorrenex.chat.core.data.model

enum class DragAnchor {
    Start, Center, End
}
