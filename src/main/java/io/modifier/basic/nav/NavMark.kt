package io.modifier.basic.nav

/**
 * Marks a screen composable with the route it is reached by in the string-route navigation graph.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class NavMark(val route: String)
