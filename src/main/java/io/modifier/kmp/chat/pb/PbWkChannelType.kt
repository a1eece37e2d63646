/*
 * Maps channel-type numbers to enum constants and back for protobuf. ADAPTER writes each
 * constant's value and reads numbers through fromValue, with UNKNOWN_CHANNEL as the proto3
 * default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PbWkChannelType(override val `value`: Int) : WireEnum {
  UNKNOWN_CHANNEL(0),
  PERSONAL(1),
  GROUP(2),
  CUSTOMER_SERVICE(3),
  COMMUNITY(4),
  COMMUNITY_TOPIC(5),
  NEWS(6),
  LIVE(9),
  VISITOR(10),
  AGENT_PERSONAL(11),
  AGENT_GROUP(12),
  ;

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWkChannelType> = object : EnumAdapter<PbWkChannelType>(
      PbWkChannelType::class,
      Syntax.PROTO_3,
      UNKNOWN_CHANNEL
    ) {
      override fun fromValue(value: Int): PbWkChannelType? = PbWkChannelType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbWkChannelType? = when (value) {
      0 -> UNKNOWN_CHANNEL
      1 -> PERSONAL
      2 -> GROUP
      3 -> CUSTOMER_SERVICE
      4 -> COMMUNITY
      5 -> COMMUNITY_TOPIC
      6 -> NEWS
      9 -> LIVE
      10 -> VISITOR
      11 -> AGENT_PERSONAL
      12 -> AGENT_GROUP
      else -> null
    }
  }
}
