/*
 * Exposes key-value storage as Compose MutableState. An owner comes from a composition local, or
 * else a new default owner is built. kvStateOf creates the state object, and both
 * rememberKVStateOf overloads keep it across recompositions and tie its listener to the
 * composition lifecycle. One overload looks the value up by key string, the other passes a null
 * key with a saver.
 */
package io.modifier.core.ui.core.composeKv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import io.modifier.core.database.kv.IKVOwner
import io.modifier.core.database.kv.KVOwner

val LocalSharedKVOwner = compositionLocalOf<IKVOwner?> { null }

/**
 * Builds a new KVOwner on every call, so each use of this default gets its own instance.
 */
fun getDefaultComposeKVOwner(): KVOwner = KVOwner("screen")

fun <T : Any> kvStateOf(
    key: String?,
    defaultValue: T,
    kvOwner: IKVOwner,
    saver: KVOwnerSaver<T>?
): KVOwnerMutableState<T> {
    return KVOwnerMutableState(kvOwner, key, defaultValue, saver)
}

@Composable
fun ProviderSharedKVOwner(
    owner: IKVOwner = getDefaultComposeKVOwner(),
    content: @Composable () -> Unit = {}
) {
    // Descendants read this owner through LocalSharedKVOwner.current; outside any provider they
    // see null.
    CompositionLocalProvider(
        LocalSharedKVOwner provides owner,
        content = content
    )
}

@Composable
fun <T : Any> rememberKVStateOf(
    key: String,
    defaultValue: T,
    owner: IKVOwner = LocalSharedKVOwner.current ?: getDefaultComposeKVOwner(),
    vararg keys: Any?
): MutableState<T> {
    // The state is rebuilt only when keys change, so a later key, defaultValue or owner is ignored
    // until then; with no keys it lives for the whole composition.
    val state = remember(*keys) {
        kvStateOf(key, defaultValue, owner, null)
    }
    // Listen for value changes only while the state is in composition
    DisposableEffect(*keys) {
        state.registerListener()
        onDispose {
            state.disposeListener()
        }
    }
    return state
}

@Composable
fun <T : Any> rememberKVStateOf(
    saver: KVOwnerSaver<T>? = null,
    defaultValue: T,
    owner: IKVOwner = LocalSharedKVOwner.current ?: getDefaultComposeKVOwner(),
    vararg keys: Any?
): MutableState<T> {
    val state = remember(*keys) {
        // Supplies no key and hands the saver to the state instead.
        kvStateOf(null, defaultValue, owner, saver)
    }
    DisposableEffect(*keys) {
        state.registerListener()
        onDispose {
            state.disposeListener()
        }
    }
    return state
}
