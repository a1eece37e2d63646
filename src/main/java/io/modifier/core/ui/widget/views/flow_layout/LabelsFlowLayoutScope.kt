package io.modifier.core.ui.widget.views.flow_layout

/**
 * Labels flow layout scope
 */
class LabelsFlowLayoutScope(
    private val state: LabelsFlowLayoutState,
    val index: Int
) {

    /**
     * Keeps the JVM getter named getIsSelect; a property starting with "is" would otherwise
     * compile to isSelect().
     */
    @get:JvmName("getIsSelect")
    val isSelect: Boolean
        get() = state.getIsSelect(index)

    /**
     * To change the select status
     *
     * @param isSelect
     * @param onExceededLimit callback when the state exceeds the control range
     */
    fun setIsSelect(isSelect: Boolean, onExceededLimit: () -> Unit) {
        state.setIsSelect(
            index = index,
            isSelect = isSelect,
            onExceededLimit = onExceededLimit
        )
    }


}
