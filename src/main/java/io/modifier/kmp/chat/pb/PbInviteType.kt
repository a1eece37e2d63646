/*
 * Maps the three invite kinds to the wire integers 0, 1 and 2. ADAPTER uses eatFood as the proto3
 * default and resolves numbers through fromValue.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * 邀约类型
 */
public enum class PbInviteType(
  override val `value`: Int,
) : WireEnum {
  /**
   * 吃饭
   */
  eatFood(0),
  /**
   * 喝酒
   */
  goBar(1),
  /**
   * 看风景
   */
  visitScenic(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbInviteType> = object : EnumAdapter<PbInviteType>(
      PbInviteType::class, 
      Syntax.PROTO_3, 
      eatFood
    ) {
      // Delegates to the companion lookup. A null result means the number is not one of the three
      // known values.
      protected override fun fromValue(`value`: Int): PbInviteType? = PbInviteType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbInviteType? = when (value) {
      0 -> eatFood
      1 -> goBar
      2 -> visitScenic
      else -> null
    }
  }
}
