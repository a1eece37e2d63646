/*
 * Names three heart states with the wire numbers 0, 1 and 2 and maps those numbers back to
 * constants. fromValue returns null for any other number. The adapter is given heartNone as the
 * proto3 identity value, which is number 0.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class PbHeartType(
  override val `value`: Int,
) : WireEnum {
  heartNone(0),
  heartHeartMe(1),
  heartMeHeart(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbHeartType> = object : EnumAdapter<PbHeartType>(
      PbHeartType::class, 
      PROTO_3, 
      heartNone
    ) {
      // Delegates to the companion lookup, so the adapter and callers share a single
      // number-to-constant table.
      override fun fromValue(value: Int): PbHeartType? = PbHeartType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbHeartType? = when (value) {
      0 -> heartNone
      1 -> heartHeartMe
      2 -> heartMeHeart
      else -> null
    }
  }
}
