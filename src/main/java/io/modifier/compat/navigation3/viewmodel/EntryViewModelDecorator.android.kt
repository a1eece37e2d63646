/*
 * Remembers a navigation entry decorator that gives each NavEntry its own ViewModelStore,
 * delegating to the lifecycle navigation3 helper.
 */
package io.modifier.compat.navigation3.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavEntryDecorator

@Composable
fun <T : Any> rememberEntryViewModelDecorator(): NavEntryDecorator<T> =
    rememberViewModelStoreNavEntryDecorator()
