/*
 * Lists the kinds of meeting a user wants, each tied to its proto3 number. ADAPTER turns numbers
 * read from the wire back into constants through fromValue.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class PbWantType(
  override val `value`: Int,
) : WireEnum {
  localDating(0),
  travelRomance(1),
  businessEscort(2),
  ;

  public companion object {
    /**
     * localDating, with value 0, is passed as the default constant.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<PbWantType> = object : EnumAdapter<PbWantType>(
      PbWantType::class, 
      Syntax.PROTO_3, 
      localDating
    ) {
      override fun fromValue(`value`: Int): PbWantType? = PbWantType.fromValue(value)
    }

    /**
     * Any number other than 0, 1 or 2 yields null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PbWantType? = when (value) {
      0 -> localDating
      1 -> travelRomance
      2 -> businessEscort
      else -> null
    }
  }
}
