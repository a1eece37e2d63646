/*
 * Groups two suspend payment entry points that take success callbacks.
 */
package com.dorrenex.chat.helper

object PayHelper {
    suspend fun payFee(bloc: suspend () -> Unit, afterSuccess: () -> Unit) {
    }
    suspend fun pay(payNo: String, afterSuccess: suspend () -> Unit) {
    }
}
