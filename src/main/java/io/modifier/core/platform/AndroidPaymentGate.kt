/*
 * Exposes one shared mutex that any code in the process can lock.
 */
package io.modifier.core.platform

import kotlinx.coroutines.sync.Mutex

object AndroidPaymentGate {
    val inFlight = Mutex()
}
