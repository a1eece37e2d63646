/*
 * Wraps an IndicatorsInfo as a scope that only this module can construct.
 */
package io.modifier.core.ui.widget.views.pager_indicator

class PagerIndicatorScope internal constructor(
	val indicatorsInfo: IndicatorsInfo
)
