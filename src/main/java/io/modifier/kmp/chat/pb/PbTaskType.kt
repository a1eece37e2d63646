/*
 * Maps the wire integers 0 to 4 to task kinds, and ADAPTER converts in both directions through
 * fromValue. taskNone (0) is handed to the adapter as the proto3 identity value.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class PbTaskType(
  override val `value`: Int,
) : WireEnum {
  taskNone(0),
  taskText(1),
  taskImage(2),
  taskAudio(3),
  taskVideo(4),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PbTaskType> = object : EnumAdapter<PbTaskType>(
      PbTaskType::class, 
      Syntax.PROTO_3, 
      PbTaskType.taskNone
    ) {
      override fun fromValue(`value`: Int): PbTaskType? = PbTaskType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PbTaskType? = when (value) {
      0 -> taskNone
      1 -> taskText
      2 -> taskImage
      3 -> taskAudio
      4 -> taskVideo
      else -> null
    }
  }
}
