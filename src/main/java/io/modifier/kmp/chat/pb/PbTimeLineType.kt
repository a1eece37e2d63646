/*
 * Lists the kinds a timeline item can have and maps them to proto3 enum numbers 0, 1 and 2, with
 * timeLine as the default that encoders skip.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PbTimeLineType : WireEnum {
    timeLine,

    invite,

    mark,
    ;

    /**
     * The wire number is the ordinal, so reordering constants changes encoded numbers and must be
     * matched in fromValue.
     */
    override val value: Int
        get() = ordinal

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbTimeLineType> = object : EnumAdapter<PbTimeLineType>(
            PbTimeLineType::class,
            Syntax.PROTO_3,
            PbTimeLineType.timeLine
        ) {
            override fun fromValue(value: Int): PbTimeLineType? = PbTimeLineType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PbTimeLineType? = when (value) {
            0 -> timeLine
            1 -> invite
            2 -> mark
            else -> null
        }
    }
}
