package io.modifier.core.database.kv.cache.impl

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * The cast only satisfies the type parameter of remove, so a key with an unknown value type can be
 * removed.
 */
@Suppress("UNCHECKED_CAST")
private fun MutablePreferences.removeUnchecked(key: Preferences.Key<*>) {
    remove(key as Preferences.Key<Any>)
}
