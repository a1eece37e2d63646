/*
 * Pairs a value of type T with a timeout value.
 */
package io.modifier.core.ui.compose.timeout

data class TimeoutContentItem<T>(
    val data: T,
    val timeout: Long
)
