/*
 * Pairs a list of integer line counts with a list of float heights.
 */
package io.modifier.core.ui.widget

internal data class MosaicLayoutAttempt(
    val lineCounts: List<Int>,
    val heights: List<Float>,
)
