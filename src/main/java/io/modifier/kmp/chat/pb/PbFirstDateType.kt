/*
 * Maps wire ints 0, 1 and 2 to low, medium and high for proto3 encoding. EnumAdapter uses low,
 * value 0, as the identity value, and fromValue returns null for any other int.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

public enum class PbFirstDateType(
  override val `value`: Int,
) : WireEnum {
  low(0),

  medium(1),

  high(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbFirstDateType> = object : EnumAdapter<PbFirstDateType>(
      PbFirstDateType::class, 
      PROTO_3, 
      low
    ) {
      override fun fromValue(`value`: Int): PbFirstDateType? = PbFirstDateType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbFirstDateType? = when (value) {
      0 -> low
      1 -> medium
      2 -> high
      else -> null
    }
  }
}
