/*
 * Builds a map with the resultStatus and memo keys that parseAlipayResult reads.
 */
package io.modifier.core.platform

internal fun alipayResult(status: String, message: String) = mapOf("resultStatus" to status, "memo" to message)
