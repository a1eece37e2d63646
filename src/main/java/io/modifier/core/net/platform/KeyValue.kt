/*
 * Generic immutable key and value pair, used for default request parameters and headers.
 */
package io.modifier.core.net.platform

internal data class KeyValue<out Key, out Value>(val key: Key, val value: Value)
