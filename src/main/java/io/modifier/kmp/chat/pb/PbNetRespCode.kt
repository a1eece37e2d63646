/*
 * Maps the integer response codes carried in protobuf messages to enum constants and back. The
 * Wire enum adapter in the companion object uses the same lookup when it reads encoded values.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class PbNetRespCode(
  override val value: Int
) : WireEnum {
  UNKNOWN(0),

  SUCCESS(200),

  NOT_AUTH(401),

  NOT_FOUND(404),

  SERVER_ERROR(500);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbNetRespCode> = object : EnumAdapter<PbNetRespCode>(
      PbNetRespCode::class,
      Syntax.PROTO_3,
      UNKNOWN
    ) {
      override fun fromValue(value: Int): PbNetRespCode? = PbNetRespCode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): PbNetRespCode? = when (value) {
      0 -> UNKNOWN
      200 -> SUCCESS
      401 -> NOT_AUTH
      404 -> NOT_FOUND
      500 -> SERVER_ERROR
      else -> null
    }
  }
}
