/*
 * Holds a client's OS name, OS version, numeric app version and app version text as an immutable
 * proto3 message, converted to and from wire bytes by the companion ADAPTER. Encoding runs
 * encodedSize and then encode, and each field is written only when it differs from its default. An
 * all-default request with no unknown fields therefore encodes to zero bytes. Decoding starts from
 * those same defaults, so an omitted field and a default-valued field read back identical. Tags
 * the adapter does not recognise are kept as raw unknownFields bytes and written back out, so such
 * data survives a decode and re-encode.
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

/**
 * Each constructor default must match both the value the adapter skips when encoding and the value
 * decode starts from; if they drift apart, a default-valued field would come back from a round
 * trip as a different value.
 */
public class PbAppRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val os: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val osVersion: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val appVersion: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val appVersionDesc: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbAppRequest, Nothing>(ADAPTER, unknownFields) {
  @Suppress("DEPRECATION")
  @kotlin.Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so Kotlin callers derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbAppRequest) return false
    // Unknown fields count toward equality, so two requests with equal known fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (os != other.os) return false
    if (osVersion != other.osVersion) return false
    if (appVersion != other.appVersion) return false
    if (appVersionDesc != other.appVersionDesc) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base class field, where 0 means not yet computed; a message whose
    // hash really comes to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + os.hashCode()
      result = result * 37 + osVersion.hashCode()
      result = result * 37 + appVersion.hashCode()
      result = result * 37 + appVersionDesc.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * String fields go through sanitize, so characters inside a value do not blur the
   * boundaries of the printed field list.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """os=${sanitize(os)}"""
    result += """osVersion=${sanitize(osVersion)}"""
    result += """appVersion=$appVersion"""
    result += """appVersionDesc=${sanitize(appVersionDesc)}"""
    return result.joinToString(prefix = "PbAppRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out takes this instance's value, unknownFields included; redact relies on
   * this by overriding only that one.
   */
  public fun copy(
    os: String = this.os,
    osVersion: String = this.osVersion,
    appVersion: Int = this.appVersion,
    appVersionDesc: String = this.appVersionDesc,
    unknownFields: ByteString = this.unknownFields,
  ): PbAppRequest = PbAppRequest(os, osVersion, appVersion, appVersionDesc, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PbAppRequest> = object : ProtoAdapter<PbAppRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbAppRequest::class, 
      "type.googleapis.com/pb.PbAppRequest", 
      Syntax.PROTO_3, 
      null, 
      "app.proto"
    ) {
      // Must add up to exactly the bytes encode writes: a present string costs one key byte, a
      // length varint and its UTF-8 bytes, so os = "android" adds 1 + 1 + 7 = 9. appVersion = 3
      // adds 2, while a negative appVersion is sign-extended to a 10-byte varint and adds 11.
      public override fun encodedSize(`value`: PbAppRequest): Int {
        var size = value.unknownFields.size
        if (value.os != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.os)
        if (value.osVersion != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.osVersion)
        if (value.appVersion != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.appVersion)
        if (value.appVersionDesc != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.appVersionDesc)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PbAppRequest) {
        // Fields go out in ascending tag order and are skipped at their defaults, with the same
        // checks as encodedSize.
        if (value.os != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.os)
        if (value.osVersion != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.osVersion)
        if (value.appVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.appVersion)
        if (value.appVersionDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.appVersionDesc)
        // Unknown fields are appended after the known ones as raw bytes that already carry their
        // own tags.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PbAppRequest) {
        // ReverseProtoWriter fills from the end, so writing unknown fields first and then tags 4
        // down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.appVersionDesc != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.appVersionDesc)
        if (value.appVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.appVersion)
        if (value.osVersion != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.osVersion)
        if (value.os != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.os)
      }

      public override fun decode(reader: ProtoReader): PbAppRequest {
        var os: String = ""
        var osVersion: String = ""
        var appVersion: Int = 0
        var appVersionDesc: String = ""
        // forEachTag visits every field in the input and returns the bytes collected by
        // readUnknownField; if a tag appears twice, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> os = ProtoAdapter.STRING.decode(reader)
            2 -> osVersion = ProtoAdapter.STRING.decode(reader)
            3 -> appVersion = ProtoAdapter.INT32.decode(reader)
            4 -> appVersionDesc = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any field absent from the input keeps the default set above.
        return PbAppRequest(
          os = os,
          osVersion = osVersion,
          appVersion = appVersion,
          appVersionDesc = appVersionDesc,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; the four known fields are not marked redacted and pass
      // through unchanged.
      public override fun redact(`value`: PbAppRequest): PbAppRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
