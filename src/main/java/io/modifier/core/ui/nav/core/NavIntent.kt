/*
 * Models each navigation request as a sealed set of data classes, so a consumer can handle every
 * case in an exhaustive when.
 */
package io.modifier.core.ui.nav.core

sealed class NavIntent {
    data class Back(val route: Any? = null, val inclusive: Boolean = false) : NavIntent()
    data class To(
        val route: Any,
        val popUpToRoute: String? = null,
        val inclusive: Boolean = false,
        val isSingleTop: Boolean = false
    ) : NavIntent()

    data class Replace(val route: Any, val isSingleTop: Boolean = false) : NavIntent()
    data class OffAllTo(val route: Any) : NavIntent()
}
