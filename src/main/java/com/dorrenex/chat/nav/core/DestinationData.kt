/*
 * Builds a random tag by taking a UUID, removing its dashes and uppercasing it in the default
 * locale.
 */
package com.dorrenex.chat.nav.core

import java.util.Locale
import java.util.UUID

fun createDestinationDataTag(): String {
    return UUID.randomUUID().toString().replace("-", "").uppercase(Locale.getDefault())
}
