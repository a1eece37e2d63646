/*
 * Maps the wire integers 0 and 1 to pay and other; the ADAPTER decodes through fromValue, with pay
 * as the identity value that stands for 0.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class PbHelpType(
  override val `value`: Int,
) : WireEnum {
  pay(0),
  other(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHelpType> = object : EnumAdapter<PbHelpType>(
      PbHelpType::class, 
      Syntax.PROTO_3, 
      PbHelpType.pay
    ) {
      protected override fun fromValue(`value`: Int): PbHelpType? = PbHelpType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbHelpType? = when (value) {
      0 -> pay
      1 -> other
      else -> null
    }
  }
}
