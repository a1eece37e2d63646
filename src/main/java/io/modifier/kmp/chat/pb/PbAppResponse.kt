/*
 * Carries a minimum app version number, its description text and a force-update flag as an
 * immutable proto3 message, encoded and decoded by the companion ADAPTER. The adapter writes a
 * field only when it is not 0, empty or false. Decode starts from those same values, so an absent
 * field and a default one cannot be told apart after reading. Unrecognised tags are kept as
 * unknownFields and written back after the known fields. Both equals and hashCode include those
 * unknown bytes.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class PbAppResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val minAppVersion: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val minAppVersionDesc: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val isForceUpdate: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAppResponse, Nothing>(ADAPTER, unknownFields) {
  @Suppress("DEPRECATION")
  @kotlin.Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; derive a changed instance with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAppResponse) return false
    // Unknown bytes are compared first, so messages that differ only there are unequal.
    if (unknownFields != other.unknownFields) return false
    if (minAppVersion != other.minAppVersion) return false
    if (minAppVersionDesc != other.minAppVersionDesc) return false
    if (isForceUpdate != other.isForceUpdate) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the base class field, with 0 meaning not computed; a true hash of 0
    // is therefore recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + minAppVersion.hashCode()
      result = result * 37 + minAppVersionDesc.hashCode()
      result = result * 37 + isForceUpdate.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """minAppVersion=$minAppVersion"""
    // Only the string field passes through sanitize; the Int and Boolean print as they are.
    result += """minAppVersionDesc=${sanitize(minAppVersionDesc)}"""
    result += """isForceUpdate=$isForceUpdate"""
    return result.joinToString(prefix = "PbAppResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this instance's values, unknownFields included.
   */
  public fun copy(
    minAppVersion: Int = this.minAppVersion,
    minAppVersionDesc: String = this.minAppVersionDesc,
    isForceUpdate: Boolean = this.isForceUpdate,
    unknownFields: ByteString = this.unknownFields,
  ): PbAppResponse = PbAppResponse(minAppVersion, minAppVersionDesc, isForceUpdate,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAppResponse> = object : ProtoAdapter<PbAppResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAppResponse::class, 
      "type.googleapis.com/pb.PbAppResponse", 
      Syntax.PROTO_3, 
      null, 
      "app.proto"
    ) {
      // Has to equal what encode writes. isForceUpdate = true adds 2 bytes: one key byte and one
      // varint byte. minAppVersionDesc = "v2" adds 1 + 1 + 2 = 4: the key, the length and the two
      // characters.
      public override fun encodedSize(`value`: PbAppResponse): Int {
        var size = value.unknownFields.size
        if (value.minAppVersion != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1,
            value.minAppVersion)
        if (value.minAppVersionDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.minAppVersionDesc)
        if (value.isForceUpdate != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.isForceUpdate)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAppResponse) {
        // Known fields are written in ascending tag order, each skipped at its default, mirroring
        // encodedSize.
        if (value.minAppVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
            value.minAppVersion)
        if (value.minAppVersionDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.minAppVersionDesc)
        if (value.isForceUpdate != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.isForceUpdate)
        // Retained unknown bytes go last, already tagged.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbAppResponse) {
        // Writing unknown fields first and then tags from 3 down to 1 into the end-filled buffer
        // yields the forward encode's byte order.
        writer.writeBytes(value.unknownFields)
        if (value.isForceUpdate != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3,
            value.isForceUpdate)
        if (value.minAppVersionDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.minAppVersionDesc)
        if (value.minAppVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1,
            value.minAppVersion)
      }

      public override fun decode(reader: ProtoReader): PbAppResponse {
        var minAppVersion: Int = 0
        var minAppVersionDesc: String = ""
        var isForceUpdate: Boolean = false
        // Loops over every field in the input; if a tag is repeated, the last value wins, and
        // unmatched tags are gathered into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> minAppVersion = ProtoAdapter.INT32.decode(reader)
            2 -> minAppVersionDesc = ProtoAdapter.STRING.decode(reader)
            3 -> isForceUpdate = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields missing from the input keep the defaults declared above.
        return PbAppResponse(
          minAppVersion = minAppVersion,
          minAppVersionDesc = minAppVersionDesc,
          isForceUpdate = isForceUpdate,
          unknownFields = unknownFields
        )
      }

      // Strips only the unknown fields; the three known fields are returned unchanged.
      public override fun redact(`value`: PbAppResponse): PbAppResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
