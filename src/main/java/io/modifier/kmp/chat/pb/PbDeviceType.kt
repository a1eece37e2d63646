/*
 * Maps device kinds to the proto3 integers 0 through 3. ADAPTER delegates lookups to fromValue and
 * uses unknown as its identity value, the one proto3 leaves unwritten.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PbDeviceType(override val value: Int) : WireEnum {
    unknown(0),
    android(1),
    iOS(2),
    jvm(3),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbDeviceType> = object : EnumAdapter<PbDeviceType>(
            PbDeviceType::class,
            Syntax.PROTO_3,
            unknown
        ) {
            override fun fromValue(value: Int): PbDeviceType? = PbDeviceType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PbDeviceType? = when (value) {
            0 -> unknown
            1 -> android
            2 -> iOS
            3 -> jvm
            else -> null
        }
    }
}
