/*
 * Declares an empty interface for paged content, with no members.
 */
package io.modifier.core.ui.core.kmpPaging

interface Paging<T> {


}
