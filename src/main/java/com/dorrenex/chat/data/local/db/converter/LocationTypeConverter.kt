/*
 * Converts a PbLocation to protobuf bytes and back through its ADAPTER; null maps to null.
 */
package com.dorrenex.chat.data.local.db.converter

import io.modifier.kmp.chat.pb.PbLocation

class LocationTypeConverter {
  fun fromPbLocation(location: PbLocation?) = location?.let { PbLocation.ADAPTER.encode(it) }

  fun toPbLocation(value: ByteArray?) = value?.let { PbLocation.ADAPTER.decode(it) }
}
