/*
 * Sorts by recursive quicksort with the first element as pivot and ties to the left, e.g.
 * [3,1,3,2] gives [1,2,3,3]; lists under two elements return themselves.
 */
package io.modifier.core.comm.ext

fun <T : Comparable<T>> List<T>.quickSort(): List<T> {
    if (this.size < 2) return this

    val pivot = this.first()
    val rest = this.drop(1)

    val (smaller, greater) = rest.partition { it <= pivot }

    return smaller.quickSort() + pivot + greater.quickSort()
}
