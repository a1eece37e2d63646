/*
 * Carries the response to a channel message sync as a list of PbWkMessage values and maps it to
 * and from the wire through its companion ADAPTER. Encoding hands the list to PbWkMessage.ADAPTER
 * in repeated form under tag 1, and decoding appends one element per tag-1 record in the order
 * read. Unrecognised tags are kept in unknownFields and written back after the list.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class PbWkChannelMessageSyncResp(
  msgList: List<PbWkMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbWkChannelMessageSyncResp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "io.modifier.kmp.chat.pb.PbWkMessage#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The property holds the result of immutableCopyOf on the constructor argument, and equals,
   * hashCode, encoding and copy all read this property rather than the argument.
   */
  val msgList: List<PbWkMessage> = immutableCopyOf("msgList", msgList)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality needs the lists to match element by element and the unknownFields bytes to match.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbWkChannelMessageSyncResp) return false
    if (unknownFields != other.unknownFields) return false
    if (msgList != other.msgList) return false
    return true
  }

  /**
   * Cached the same way as the request's hash, with 0 meaning not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + msgList.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * An empty list is left out, so a response with no messages prints as
   * PbWkChannelMessageSyncResp{}; unknownFields is never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (msgList.isNotEmpty()) result += "msgList=$msgList"
    return result.joinToString(
      separator = ", ",
      prefix = "PbWkChannelMessageSyncResp{",
      postfix = "}",
    )
  }

  fun copy(
    msgList: List<PbWkMessage> = this.msgList,
    unknownFields: ByteString = this.unknownFields,
  ): PbWkChannelMessageSyncResp = PbWkChannelMessageSyncResp(msgList, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<PbWkChannelMessageSyncResp> = object :
        ProtoAdapter<PbWkChannelMessageSyncResp>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbWkChannelMessageSyncResp::class, 
      "type.googleapis.com/pb.PbWkChannelMessageSyncResp", 
      Syntax.PROTO_3, 
      null, 
      "wk.proto"
    ) {
      // The repeated size sums each element's tagged size, so an empty msgList adds nothing, and
      // an empty response with no unknown bytes has size 0.
      override fun encodedSize(value: PbWkChannelMessageSyncResp): Int {
        var size = value.unknownFields.size
        size += PbWkMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msgList)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PbWkChannelMessageSyncResp) {
        PbWkMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msgList)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because this writer builds its output backwards; they end up after
      // the list, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PbWkChannelMessageSyncResp) {
        writer.writeBytes(value.unknownFields)
        PbWkMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msgList)
      }

      // Each tag-1 record decodes into one message appended to the list, so elements keep wire
      // order, and a payload with no tag 1 gives an empty list.
      override fun decode(reader: ProtoReader): PbWkChannelMessageSyncResp {
        val msgList = mutableListOf<PbWkMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> msgList.add(PbWkMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PbWkChannelMessageSyncResp(
          msgList = msgList,
          unknownFields = unknownFields
        )
      }

      // The list is rebuilt by running each element through PbWkMessage.ADAPTER's redact, and
      // unknownFields is emptied.
      override fun redact(value: PbWkChannelMessageSyncResp): PbWkChannelMessageSyncResp =
          value.copy(
        msgList = value.msgList.redactElements(PbWkMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
