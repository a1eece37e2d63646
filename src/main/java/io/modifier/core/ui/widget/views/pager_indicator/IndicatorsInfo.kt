/*
 * Stores pixel spans for pager indicators in one flat IntArray, three slots per indicator: start
 * at index*3, center at index*3+1 and end at index*3+2.
 */
package io.modifier.core.ui.widget.views.pager_indicator

@JvmInline
value class IndicatorsInfo(val data: IntArray) {
    val size: Int get() = data.size
    operator fun get(index: Int): Int = data[index]

    fun getIndicatorStart(index: Int): Int = data[index * 3]
    /**
     * The range check is on the flattened slot, not the indicator index, and the fallback receives
     * that slot, so index 4 passes 12.
     */
    fun getIndicatorStartOrElse(index: Int, defaultValue: (Int) -> Int): Int {
        val dataIndex = index * 3
        return if (dataIndex in 0..< data.size) data[dataIndex] else
            defaultValue.invoke(dataIndex)
    }
    fun getIndicatorCenter(index: Int): Int = data[index * 3 + 1]
    fun getIndicatorCenterOrElse(index: Int, defaultValue: (Int) -> Int): Int {
        val dataIndex = index * 3 + 1
        return if (dataIndex in 0..< data.size) data[dataIndex] else
            defaultValue.invoke(dataIndex)
    }
    fun getIndicatorEnd(index: Int): Int = data[index * 3 + 2]
    fun getIndicatorEndOrElse(index: Int, defaultValue: (Int) -> Int): Int {
        val dataIndex = index * 3 + 2
        return if (dataIndex in 0..< data.size) data[dataIndex] else
            defaultValue.invoke(dataIndex)
    }
    /**
     * The width comes from the stored edges, so 10..15 gives 5; like the plain getters, it throws
     * when out of range.
     */
    fun getIndicatorSize(index: Int): Int = getIndicatorEnd(index) - getIndicatorStart(index)
    fun setData(index: Int, start: Int, end: Int) {
        val dataIndex = index * 3
        data[dataIndex] = start
        // The integer midpoint rounds toward zero, so start 10 and end 15 store 12.
        data[dataIndex + 1] = (start + end) / 2
        data[dataIndex + 2] = end
    }
}
