/*
 * Maps wire ints 0 and 1 to female and male for proto3 encoding. female, value 0, is the identity
 * value given to EnumAdapter, and other ints map to null.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

public enum class PbGender(
  override val `value`: Int,
) : WireEnum {
  female(0),

  male(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbGender> = object : EnumAdapter<PbGender>(
      PbGender::class, 
      PROTO_3, 
      female
    ) {
      override fun fromValue(`value`: Int): PbGender? = PbGender.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbGender? = when (value) {
      0 -> female
      1 -> male
      else -> null
    }
  }
}
