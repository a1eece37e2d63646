/*
 * Picks WeLoadMore's footer: in progress, nothing found, or end reached.
 */
package com.dorrenex.chat.core.ui.components.loading

enum class LoadMoreType {
    LOADING, EMPTY_DATA, ALL_LOADED
}
