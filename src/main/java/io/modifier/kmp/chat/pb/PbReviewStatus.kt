/*
 * Lists the review states as proto3 enum constants with their wire numbers, with an adapter and a
 * lookup from numbers back to constants.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PbReviewStatus(
  override val value: Int,
) : WireEnum {
  /**
   * pending, with value 0, is the identity value the adapter is given as the default.
   */
  pending(0),
  approved(1),
  rejected(2),
  ;

  public companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbReviewStatus> = object : EnumAdapter<PbReviewStatus>(
      PbReviewStatus::class, Syntax.PROTO_3, pending
    ) {
      override fun fromValue(value: Int): PbReviewStatus? = PbReviewStatus.fromValue(value)
    }

    @JvmStatic
    @JvmName("fromValue")
    public fun fromValue(`value`: Int): PbReviewStatus? = when(value) {
      0 -> pending
      1 -> approved
      2 -> rejected
      else -> null
    }
  }
}
