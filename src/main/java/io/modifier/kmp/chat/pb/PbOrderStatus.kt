/*
 * Maps the four order states to proto integers 0 to 3. The ADAPTER uses orderStatusUnpaid as the
 * proto3 default, and fromValue returns null for any other number.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class PbOrderStatus(
  override val `value`: Int,
) : WireEnum {
  orderStatusUnpaid(0),
  orderStatusPaid(1),
  orderStatusFailed(2),
  orderStatusRefund(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbOrderStatus> = object : EnumAdapter<PbOrderStatus>(
      PbOrderStatus::class, 
      Syntax.PROTO_3, 
      orderStatusUnpaid
    ) {
      // Delegates to the companion lookup, so numbers outside 0 to 3 give null here too.
      override fun fromValue(`value`: Int): PbOrderStatus? = PbOrderStatus.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PbOrderStatus? = when (value) {
      0 -> orderStatusUnpaid
      1 -> orderStatusPaid
      2 -> orderStatusFailed
      3 -> orderStatusRefund
      else -> null
    }
  }
}
