/*
 * Maps proto3 enum numbers 0, 1 and 2 to three constants. ADAPTER resolves numbers through
 * fromValue and uses bodyThin, number 0, as the default value.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class PbBodyType(
  override val `value`: Int,
) : WireEnum {
  bodyThin(0),
  bodyNormal(1),
  bodyFat(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbBodyType> = object : EnumAdapter<PbBodyType>(
      PbBodyType::class, 
      Syntax.PROTO_3, 
      PbBodyType.bodyThin
    ) {
      override fun fromValue(`value`: Int): PbBodyType? = PbBodyType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbBodyType? = when (value) {
      0 -> bodyThin
      1 -> bodyNormal
      2 -> bodyFat
      else -> null
    }
  }
}
