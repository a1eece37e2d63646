/*
 * Declares the navigation requests a caller can make; defaults let most calls pass only a route.
 */
package io.modifier.core.ui.nav.core

interface INav {
    fun back(route: Any? = null, inclusive: Boolean = false)

    fun to(route: Any, popUpToRoute: String? = null, inclusive: Boolean = false, isSingleTop: Boolean = false)

    fun replace(route: Any, isSingleTop: Boolean = false)

    fun offAllTo(route: Any)
}
