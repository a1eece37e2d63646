/*
 * Lists the report categories as proto3 enum constants with their wire numbers, and maps numbers
 * back to constants during decoding.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PbReportType(
  override val value: Int,
) : WireEnum {
  /**
   * 0 is the proto3 default: PbReportReq omits it on encode and uses it when tag 2 is absent.
   */
  fakeProfile(0),
  advertisement(1),
  fraud(2),
  pornographic(3),
  harassment(4),
  ;

  public companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbReportType> = object : EnumAdapter<PbReportType>(
      PbReportType::class, Syntax.PROTO_3, fakeProfile
    ) {
      // When lookup returns null, the adapter raises EnumConstantNotFoundException, which the
      // PbReportReq decoder catches.
      override fun fromValue(value: Int): PbReportType? = PbReportType.fromValue(value)
    }

    @JvmStatic
    @JvmName("fromValue")
    public fun fromValue(`value`: Int): PbReportType? = when(value) {
      0 -> fakeProfile
      1 -> advertisement
      2 -> fraud
      3 -> pornographic
      4 -> harassment
      else -> null
    }
  }
}
