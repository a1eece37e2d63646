/*
 * Returns the first map entry that matches the predicate as a Pair, or null when none does.
 */
package com.dorrenex.chat.basic.core.shatter

import kotlin.Pair

internal fun <K, V> Map<out K, V>.anyMap(predicate: (Map.Entry<K, V>) -> Boolean): Pair<K, V>? {
    if (isEmpty()) return null

    for (entry in entries) {
        if (predicate(entry)) return entry.toPair()
    }

    return null
}
