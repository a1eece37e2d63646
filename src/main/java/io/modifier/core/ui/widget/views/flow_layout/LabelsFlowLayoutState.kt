package io.modifier.core.ui.widget.views.flow_layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.modifier.core.ui.widget.views.util.SelectMode

/**
 * Labels flow layout state
 *
 * [Boolean] to indicate current item select state
 *
 * If set [SelectMode.Radio], the select state of items will be maximum one `true`
 *
 * If set [SelectMode.MultipleChoice], the select state of items will be range 0..[SelectMode.MultipleChoice.max]
 */
class LabelsFlowLayoutState {

    /** Select data */
    val selectData: SnapshotStateList<Boolean> = mutableStateListOf<Boolean>()

    /** Select mode */
    var selectMode: SelectMode

    /**
     * To init labels flow layout state
     *
     * @param size size count
     * @param selectMode select mode
     */
    constructor(size: Int, selectMode: SelectMode) {
        this.selectMode = selectMode
        repeat(size) {
            selectData.add(false)
        }
    }

    /**
     * To init labels flow layout state
     *
     * @param data default data of select state
     * @param selectMode select mode
     */
    constructor(data: Collection<Boolean>, selectMode: SelectMode) {
        this.selectMode = selectMode
        // Entries are copied as given and not checked against the mode.
        selectData.addAll(data)
    }

    /**
     * getter
     *
     * @param index target select state index
     * @return target select state
     */
    fun getIsSelect(index: Int): Boolean {
        // Throws IndexOutOfBoundsException for an index outside selectData.
        return selectData[index]
    }

    /**
     * Set if select
     *
     * @param index target select state index
     * @param isSelect is select
     * @param onExceededLimit callback when the state exceeds the control range
     */
    fun setIsSelect(index: Int, isSelect: Boolean, onExceededLimit: () -> Unit) {
        if (!isSelect) {
            // Deselecting is never limited and never calls onExceededLimit.
            selectData[index] = false
        } else {

            // 第一遍检索, 如果当前 index 的 item 已经是选中状态, 则直接不变即可
            // assertion this item if select
            if (getIsSelect(index)) {
                // Selecting an already selected item changes nothing and reports no limit.
                return
            }

            // Bound to a local so the var property can be smart-cast to read mode.max.
            when (val mode = selectMode) {
                is SelectMode.Radio -> {
                    /** first deselect the currently selected item  */
                    for (it in 0 until selectData.size) {
                        // Only the first selected entry found is cleared; with at most one true
                        // entry, that is the previous choice.
                        if (getIsSelect(it)) {
                            selectData[it] = false
                            break
                        }
                    }
                    /** deal the current item  */
                    selectData[index] = true
                }
                is SelectMode.MultipleChoice -> {

                    /** 最大大于总数量, 那么终究都是可以点击进去的 */
                    if (mode.max >= selectData.size) {
                        // When max is at least the item count the limit can't be reached, so
                        // counting is skipped.
                        selectData[index] = true
                        return
                    }

                    /** 否则一定要计算当前选中的数量是否大于指定数量 */
                    var hasSelectCount = 0
                    for (it in 0 until selectData.size) {
                        if (getIsSelect(it)) {
                            hasSelectCount++
                        }
                    }

                    // Index is known unselected here. With max 3 and 3 selected, selecting a
                    // fourth reports onExceededLimit and changes nothing.
                    if (hasSelectCount >= mode.max) {
                        onExceededLimit()
                    } else {
                        selectData[index] = true
                    }
                }
            }
        }


    }
}

/**
 * Remember labels flow layout state
 *
 * @param size size count
 * @param selectMode select mode
 * @return state to operate use
 */
@Composable
fun rememberLabelsFlowLayoutState(size: Int, selectMode: SelectMode): LabelsFlowLayoutState {
    // A different size or mode builds a fresh state, dropping current selections.
    return remember(size, selectMode) {
        LabelsFlowLayoutState(size, selectMode)
    }
}
