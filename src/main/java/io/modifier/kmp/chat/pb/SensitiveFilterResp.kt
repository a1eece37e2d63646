/*
 * Models a proto3 response that carries a result text and a list of SensitiveInfoItem entries, and
 * converts it to and from protobuf bytes through the ADAPTER in its companion object. Decoding
 * collects tags into local values and then builds one instance. Encoding writes resultText only
 * when it is non-empty, writes one tag-2 entry per list element, and copies unrecognized fields
 * through as raw bytes so they survive a round trip. equals, hashCode and toString cover the same
 * fields, and hashCode caches its value in the base message.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

class SensitiveFilterResp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val resultText: String = "",
  sensitiveInfos: List<SensitiveInfoItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SensitiveFilterResp, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated field: each element is written as its own tag-2 entry, and an empty list writes
   * nothing at all.
   */
  @field:WireField(
    tag = 2,
    adapter = "io.modifier.kmp.chat.pb.SensitiveInfoItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val sensitiveInfos: List<SensitiveInfoItem> = immutableCopyOf("sensitiveInfos", sensitiveInfos)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances can only come from the constructor, copy or ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SensitiveFilterResp) return false
    // Unrecognized bytes count toward equality, so two messages with the same known fields but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (resultText != other.resultText) return false
    if (sensitiveInfos != other.sensitiveInfos) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the hash has not been computed yet; the result is stored in the base message so
    // later calls skip this block. A hash that really comes out as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + resultText.hashCode()
      result = result * 37 + sensitiveInfos.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """resultText=${sanitize(resultText)}"""
    // resultText is always shown after sanitize, while the list appears only when it is non-empty.
    if (sensitiveInfos.isNotEmpty()) result += """sensitiveInfos=$sensitiveInfos"""
    return result.joinToString(prefix = "SensitiveFilterResp{", separator = ", ", postfix = "}")
  }

  fun copy(
    resultText: String = this.resultText,
    sensitiveInfos: List<SensitiveInfoItem> = this.sensitiveInfos,
    unknownFields: ByteString = this.unknownFields,
  ): SensitiveFilterResp = SensitiveFilterResp(resultText, sensitiveInfos, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SensitiveFilterResp> = object :
        ProtoAdapter<SensitiveFilterResp>(
          FieldEncoding.LENGTH_DELIMITED, 
          SensitiveFilterResp::class, 
          "type.googleapis.com/pb.SensitiveFilterResp", 
          Syntax.PROTO_3, 
          null, 
          "sensitive_filter.proto"
        ) {
      override fun encodedSize(value: SensitiveFilterResp): Int {
        // Must match exactly what encode writes: the unknown bytes, plus tag 1 only for non-empty
        // text (the proto3 default is omitted), plus every list entry.
        var size = value.unknownFields.size
        if (value.resultText != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.resultText)
        size += SensitiveInfoItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.sensitiveInfos)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SensitiveFilterResp) {
        if (value.resultText != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resultText)
        SensitiveInfoItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sensitiveInfos)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SensitiveFilterResp) {
        // The reverse writer fills its buffer from the end, so fields go in the opposite order to
        // the forward encode to produce the same byte layout.
        writer.writeBytes(value.unknownFields)
        SensitiveInfoItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.sensitiveInfos)
        if (value.resultText != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.resultText)
      }

      override fun decode(reader: ProtoReader): SensitiveFilterResp {
        var resultText: String = ""
        val sensitiveInfos = mutableListOf<SensitiveInfoItem>()
        // forEachTag reads until the message ends and returns the bytes of every tag passed to
        // readUnknownField. If tag 1 repeats, the last value wins, and each tag 2 appends one
        // item. Absent fields keep "" and an empty list.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> resultText = ProtoAdapter.STRING.decode(reader)
            2 -> sensitiveInfos.add(SensitiveInfoItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SensitiveFilterResp(
          resultText = resultText,
          sensitiveInfos = sensitiveInfos,
          unknownFields = unknownFields
        )
      }

      // Keeps resultText as it is, redacts each list element through the item adapter, and drops
      // unknown fields.
      override fun redact(value: SensitiveFilterResp): SensitiveFilterResp = value.copy(
        sensitiveInfos = value.sensitiveInfos.redactElements(SensitiveInfoItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
