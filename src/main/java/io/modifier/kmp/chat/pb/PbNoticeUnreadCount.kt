package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Number of unread notices of the current user.
 */
public class PbNoticeUnreadCount(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbNoticeUnreadCount, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbNoticeUnreadCount) return false
    if (unknownFields != other.unknownFields) return false
    if (count != other.count) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + count.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """count=$count"""
    return result.joinToString(prefix = "PbNoticeUnreadCount{", separator = ", ", postfix = "}")
  }

  public fun copy(
    count: Int = this.count,
    unknownFields: ByteString = this.unknownFields,
  ): PbNoticeUnreadCount = PbNoticeUnreadCount(count, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbNoticeUnreadCount> = object :
        ProtoAdapter<PbNoticeUnreadCount>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbNoticeUnreadCount::class, 
      "type.googleapis.com/pb.PbNoticeUnreadCount", 
      Syntax.PROTO_3, 
      null, 
      "notice.proto"
    ) {
      // A count of 0 is not written, so an empty payload decodes as 0.
      override fun encodedSize(`value`: PbNoticeUnreadCount): Int {
        var size = value.unknownFields.size
        if (value.count != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.count)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbNoticeUnreadCount) {
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PbNoticeUnreadCount) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count)
      }

      override fun decode(reader: ProtoReader): PbNoticeUnreadCount {
        var count: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> count = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbNoticeUnreadCount(
          count = count,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped.
      override fun redact(`value`: PbNoticeUnreadCount): PbNoticeUnreadCount = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
