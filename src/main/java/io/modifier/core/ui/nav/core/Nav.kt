/*
 * Turns each navigation call into the matching NavIntent and queues it on NavChannel. Callers
 * never touch a navigation controller; whatever collects the channel performs the move later.
 */
package io.modifier.core.ui.nav.core

object Nav : INav {

    private fun navigate(destination: NavIntent) {
        NavChannel.navigate(destination)
    }

    override fun back(route: Any?, inclusive: Boolean) {
        navigate(NavIntent.Back(route, inclusive))
    }

    override fun to(route: Any, popUpToRoute: String?, inclusive: Boolean, isSingleTop: Boolean) {
        navigate(NavIntent.To(route, popUpToRoute, inclusive, isSingleTop))
    }

    override fun replace(route: Any, isSingleTop: Boolean) {
        navigate(NavIntent.Replace(route, isSingleTop))
    }

    override fun offAllTo(route: Any) {
        navigate(NavIntent.OffAllTo(route))
    }
}
