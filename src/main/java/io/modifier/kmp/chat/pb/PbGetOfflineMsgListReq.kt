/*
 * Represents a proto3 request for offline messages, made of a uid string and page and size
 * integers, together with the companion ProtoAdapter that sizes, writes and reads it in protobuf
 * wire format. Each field left at its default (empty uid, zero page or size) is skipped on encode
 * and comes back as that same default on decode. Tags the adapter does not recognise are kept as
 * raw bytes in unknownFields and written back out on encode. equals, hashCode and copy all include
 * those bytes along with the three fields.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Immutable message; OMIT_IDENTITY marks each field as proto3 implicit presence, so an explicit
 * zero or empty uid cannot be told apart from an unset one.
 */
public class PbGetOfflineMsgListReq(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val page: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val size: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbGetOfflineMsgListReq, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers change a message through copy rather than a builder.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbGetOfflineMsgListReq) return false
    // Unknown bytes count toward equality, so two requests with the same uid, page and size but
    // different retained unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (page != other.page) return false
    if (size != other.size) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and cached in the message.
    var result = super.hashCode
    // Zero means "not yet cached"; if the combined hash really is zero it is simply recomputed on
    // each call, which is still correct.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + page.hashCode()
      result = result * 37 + size.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The uid goes through sanitize before being placed in the readable output, while page and
    // size are printed as plain numbers.
    result += """uid=${sanitize(uid)}"""
    result += """page=$page"""
    result += """size=$size"""
    return result.joinToString(prefix = "PbGetOfflineMsgListReq{", separator = ", ", postfix = "}")
  }

  public fun copy(
    uid: String = this.uid,
    page: Int = this.page,
    size: Int = this.size,
    unknownFields: ByteString = this.unknownFields,
  ): PbGetOfflineMsgListReq = PbGetOfflineMsgListReq(uid, page, size, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbGetOfflineMsgListReq> = object :
        ProtoAdapter<PbGetOfflineMsgListReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbGetOfflineMsgListReq::class, 
      "type.googleapis.com/pb.PbGetOfflineMsgListReq", 
      PROTO_3, 
      null, 
      "msg.proto"
    ) {
      // The skip conditions must match encode exactly, or the length prefix written for this
      // message would disagree with the bytes emitted; for example, page = 0 contributes nothing
      // here and nothing there.
      public override fun encodedSize(`value`: PbGetOfflineMsgListReq): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.page != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.page)
        if (value.size != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.size)
        return size
      }

      // The forward writer emits the known fields in tag order 1, 2, 3 and appends the retained
      // unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PbGetOfflineMsgListReq): Unit {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbGetOfflineMsgListReq): Unit
          {
        // The reverse writer fills its buffer back to front, so steps run in the opposite order to
        // produce the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.size != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.size)
        if (value.page != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      public override fun decode(reader: ProtoReader): PbGetOfflineMsgListReq {
        var uid: String = ""
        var page: Int = 0
        var size: Int = 0
        // forEachTag collects the bytes consumed by readUnknownField and returns them. If a known
        // tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> page = ProtoAdapter.INT32.decode(reader)
            3 -> size = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PbGetOfflineMsgListReq(
          uid = uid,
          page = page,
          size = size,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; uid, page and size carry no redaction marking and are
      // copied through unchanged.
      public override fun redact(`value`: PbGetOfflineMsgListReq): PbGetOfflineMsgListReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
