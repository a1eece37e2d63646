/*
 * Two-state flag saying whether something is shown or gone.
 */
package io.modifier.core.ui.paging

enum class Visibility {
    VISIBLE,
    GONE,
}
