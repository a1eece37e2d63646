package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Sub-tab style.
 *
 * Use [selectedMode] to distinguish:
 * - `SelectedMode.INDICATOR`: selected visual is expressed by [indicator] `selectedColor` / `selectedStroke` /
 * `selectedAnimTime`, with no changes to board background/padding/shape (only scale/label/selected look).
 * - `SelectedMode.BOARD`: selected visual is expressed by [board] `selectedBackgroundColor` / `selectedPadding` / `selectedShape`,
 * optionally decorated with underline indicator. This mode is board-driven (scale/label use board base, can differ from INDICATOR mode).
 *
 * Note: Even if [indicator] is configured, INDICATOR mode does not change board background/padding/shape;
 * BOARD mode can also show underline/switch animation, but board selected visuals still come from [board];
 * [indicator] is mainly for underline style and switch animation.
 * Both support shared [labelStyle] and scale/label parameters.
 *
 * @param text Display text.
 * @param selectedMode Sub-tab selected mode chosen by usage, `SelectedMode.INDICATOR` or `SelectedMode.BOARD`:
 * - Selector-like to distinguish selected item with indicator → `SelectedMode.INDICATOR`
 * - Segmented control, card-like, or explicit board background → `SelectedMode.BOARD`
 * @param indicator Indicator style config (color, stroke, widthMode/textSizeType, offsets, animation duration).
 * @param board Board style config (base/selected background color, padding, shape).
 * @param labelStyle Label scale and color config.
 * @param padding Item inner padding (default [TabBarDefaults.subTabPadding]).
 * @property id Route/content id for [TabRow.selectedTabId] lookup.
 */
data class SubTabBarStyle(
    val text: String,
    val selectedMode: SelectedMode = SelectedMode.INDICATOR,
    val indicator: IndicatorStyle = IndicatorStyle(),
    val board: BoardStyle = BoardStyle(),
    val labelStyle: LabelStyle = LabelStyle(),
    val padding: PaddingValues = TabBarDefaults.subTabPadding,
    val id: String? = null,
) : TabBarStyle {

    /**
     * Selection and orientation are passed in by the caller on each call rather than stored in the
     * style. One SubTabBarStyle instance can therefore draw both its selected and unselected look,
     * in horizontal or vertical bars. The whole style, including selectedMode, indicator and
     * board, goes to SubTabBarCell, which decides which of those fields shape the selected
     * visuals.
     */
    @Composable
    override fun TabBarCell(
        selected: Boolean,
        vertical: Boolean,
        onClick: () -> Unit,
        onFocus: () -> Unit,
        modifier: Modifier
    ) = SubTabBarCell(this, selected, vertical, onClick, onFocus, modifier)
}
