/*
 * Always throws IllegalStateException naming the given key, never returning.
 */
package com.dorrenex.chat.nav

private fun unknownScreenFallback(key: Any): Nothing =
  throw IllegalStateException("Unknown screen $key")
