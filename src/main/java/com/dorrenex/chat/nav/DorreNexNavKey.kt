/*
 * Serializable navigation key; data-class equality uses both destination and id.
 */
package com.dorrenex.chat.nav

import androidx.navigation3.runtime.NavKey
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.Serializable

@Serializable
data class DorreNexNavKey(
  val destination: Destinations,
  val id: String,
) : NavKey {
  /**
   * Fills id with a fresh random UUID string.
   */
  @OptIn(ExperimentalUuidApi::class)
  constructor(destination: Destinations) : this(destination, Uuid.random().toString())
}
