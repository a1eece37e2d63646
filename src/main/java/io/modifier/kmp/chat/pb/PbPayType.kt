/*
 * Lists the payment types with their proto numbers; its ADAPTER reads and writes them as proto3
 * enum values and treats payTypeUnknown (0) as the default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PbPayType(
  override val value: Int,
) : WireEnum {
  payTypeUnknown(0),
  payTypeAlipay(1),
  payTypeWechat(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbPayType> = object : EnumAdapter<PbPayType>(PbPayType::class,
        PROTO_3, payTypeUnknown) {
      override fun fromValue(`value`: Int): PbPayType? = PbPayType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PbPayType? = when (value) {
      0 -> payTypeUnknown
      1 -> payTypeAlipay
      2 -> payTypeWechat
      else -> null
    }
  }
}
