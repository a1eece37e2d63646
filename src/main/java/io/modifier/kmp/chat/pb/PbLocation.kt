/*
 * Holds a picked place as a proto3 message with two double coordinates and five text fields, and
 * keeps unknown tags in unknownFields. The companion ADAPTER is the only codec. encodedSize and
 * the forward and reverse encoders skip each field still at its default, decode fills in defaults
 * for missing tags, and redact drops only the unknown bytes. equals, hashCode and copy cover all
 * seven fields and unknownFields, so two locations that differ only in bytes carried over from
 * decode are not equal.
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
 * A place as the user picked it: coordinates, city, address and display name.
 */
public class PbLocation(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val latitude: Double = 0.0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val longitude: Double = 0.0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val city: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val address: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val copyAddr: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val name: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val photoUrl: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PbLocation, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; changed locations are derived with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PbLocation) return false
    if (unknownFields != other.unknownFields) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (city != other.city) return false
    if (address != other.address) return false
    if (copyAddr != other.copyAddr) return false
    if (name != other.name) return false
    if (photoUrl != other.photoUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // 0 marks the hash as not yet computed, so a real hash of 0 is recomputed each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + latitude.hashCode()
      result = result * 37 + longitude.hashCode()
      result = result * 37 + city.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + copyAddr.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + photoUrl.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Coordinates print as plain Double text, while the five strings pass through sanitize before
    // they are joined.
    result += """latitude=$latitude"""
    result += """longitude=$longitude"""
    result += """city=${sanitize(city)}"""
    result += """address=${sanitize(address)}"""
    result += """copyAddr=${sanitize(copyAddr)}"""
    result += """name=${sanitize(name)}"""
    result += """photoUrl=${sanitize(photoUrl)}"""
    return result.joinToString(prefix = "PbLocation{", separator = ", ", postfix = "}")
  }

  /**
   * Every parameter defaults to the current value, so copy(name = ...) changes only the display
   * name and keeps the coordinates, the other texts and the unknown bytes.
   */
  public fun copy(
    latitude: Double = this.latitude,
    longitude: Double = this.longitude,
    city: String = this.city,
    address: String = this.address,
    copyAddr: String = this.copyAddr,
    name: String = this.name,
    photoUrl: String = this.photoUrl,
    unknownFields: ByteString = this.unknownFields,
  ): PbLocation = PbLocation(latitude, longitude, city, address, copyAddr, name, photoUrl,
      unknownFields)

  public companion object {
    // Single codec for this type, handed to the Message constructor and exposed to Java as a
    // static field; the arguments name the nested encoding, the type URL, proto3 syntax and the
    // source schema file.
    @JvmField
    public val ADAPTER: ProtoAdapter<PbLocation> = object : ProtoAdapter<PbLocation>(
      FieldEncoding.LENGTH_DELIMITED, 
      PbLocation::class, 
      "type.googleapis.com/pb.PbLocation", 
      Syntax.PROTO_3, 
      null, 
      "user.proto"
    ) {
      // Coordinates use equals(0.0), so -0.0 is not the identity and is still written.
      override fun encodedSize(`value`: PbLocation): Int {
        // Starts from the stored unknown bytes, which encode writes back verbatim.
        var size = value.unknownFields.size
        // A DOUBLE field costs 1 key byte plus 8 fixed bytes, so any non-zero latitude adds 9
        // bytes whatever its magnitude.
        if (!value.latitude.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1,
            value.latitude)
        if (!value.longitude.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2,
            value.longitude)
        // Strings cost a key byte, a varint length and the UTF-8 bytes: a city of "Paris" adds 1 +
        // 1 + 5 = 7 bytes, and text longer than 127 UTF-8 bytes needs a 2-byte length.
        if (value.city != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.city)
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.address)
        if (value.copyAddr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.copyAddr)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.name)
        if (value.photoUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.photoUrl)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PbLocation) {
        // Tags are written in ascending order from 1 to 7, each behind the same default check as
        // encodedSize, so the bytes written match the size computed above.
        if (!value.latitude.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.latitude)
        if (!value.longitude.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2,
            value.longitude)
        if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.city)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address)
        if (value.copyAddr != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.copyAddr)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name)
        if (value.photoUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.photoUrl)
        // Unknown bytes are appended as one block after all the known fields.
        writer.writeBytes(value.unknownFields)
      }

      // Reverse order of the forward encode, since this writer fills from the end.
      override fun encode(writer: ReverseProtoWriter, `value`: PbLocation) {
        // Writing unknownFields first here puts them last in the finished bytes, which matches the
        // output of the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.photoUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.photoUrl)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name)
        if (value.copyAddr != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.copyAddr)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address)
        if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.city)
        if (!value.longitude.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 2,
            value.longitude)
        if (!value.latitude.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1,
            value.latitude)
      }

      // Each local starts at its proto3 default, so a location sent with only coordinates decodes
      // with all five strings empty.
      override fun decode(reader: ProtoReader): PbLocation {
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var city: String = ""
        var address: String = ""
        var copyAddr: String = ""
        var name: String = ""
        var photoUrl: String = ""
        // A repeated tag keeps the last value; unlisted tags go to unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Coordinates are read as fixed 8-byte values, so a -0.0 written by encode comes back
            // as -0.0 rather than the 0.0 default.
            1 -> latitude = ProtoAdapter.DOUBLE.decode(reader)
            2 -> longitude = ProtoAdapter.DOUBLE.decode(reader)
            3 -> city = ProtoAdapter.STRING.decode(reader)
            4 -> address = ProtoAdapter.STRING.decode(reader)
            5 -> copyAddr = ProtoAdapter.STRING.decode(reader)
            6 -> name = ProtoAdapter.STRING.decode(reader)
            7 -> photoUrl = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Named arguments tie each decoded local to its property, so reordering the constructor
        // parameters would not misplace values.
        return PbLocation(
          latitude = latitude,
          longitude = longitude,
          city = city,
          address = address,
          copyAddr = copyAddr,
          name = name,
          photoUrl = photoUrl,
          unknownFields = unknownFields
        )
      }

      // No field is redacted; only unknown fields are dropped.
      override fun redact(`value`: PbLocation): PbLocation = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Version id that Java serialization reads for this class.
    private const val serialVersionUID: Long = 0L
  }
}
