/*
 * Contract for a composable route lookup, where null means the route was not handled.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import androidx.compose.runtime.Composable

interface IComposeNavGraph {
    @Composable
    fun Find(route: String, bundle: Bundle?): Unit?
}
