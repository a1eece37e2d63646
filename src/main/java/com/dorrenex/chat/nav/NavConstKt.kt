/*
 * Starts a builder with navBuilder, then dispatches it with one of three extensions. Each
 * extension logs the route and passes its string and bundle to Nav.to, Nav.replace or
 * Nav.offAllTo.
 */
@file:JvmName("NavConstKt")

package com.dorrenex.chat.nav

import android.util.Log

/**
 * The empty group makes toString return the bare action, e.g. "my_edit".
 */
fun navBuilder(action: String) = NavSchemeBuilder("", action)

fun NavSchemeBuilder.runQuietly() {
    Log.d("NavGraphBuilder", "Nav.to:$this")
    // buildBundle returns null when no arg was added, so Nav then gets a null bundle.
    Nav.to(toString(), buildBundle())
}
fun NavSchemeBuilder.replaceTo() {
    Log.d("NavGraphBuilder", "Nav.replaceTo:$this")
    Nav.replace(toString(), buildBundle())
}
fun NavSchemeBuilder.offAllTo() {
    Log.d("NavGraphBuilder", "Nav.offAllTo:$this")
    Nav.offAllTo(toString(), buildBundle())
}
