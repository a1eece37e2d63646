/*
 * Lists the account states a user can have, each tied to its proto3 integer. ADAPTER maps numbers
 * read from the wire back to constants by calling fromValue.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class PbUserStatus(
  override val `value`: Int,
) : WireEnum {
  accountNone(0),
  accountNormal(1),
  accountDeleted(2),
  accountBanned(3),
  ;

  public companion object {
    /**
     * accountNone, with value 0, is passed as the proto3 default constant.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<PbUserStatus> = object : EnumAdapter<PbUserStatus>(
      PbUserStatus::class, 
      Syntax.PROTO_3, 
      accountNone
    ) {
      override fun fromValue(`value`: Int): PbUserStatus? = PbUserStatus.fromValue(value)
    }

    /**
     * Returns null for any number outside 0..3, for example 7.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PbUserStatus? = when (value) {
      0 -> accountNone
      1 -> accountNormal
      2 -> accountDeleted
      3 -> accountBanned
      else -> null
    }
  }
}
