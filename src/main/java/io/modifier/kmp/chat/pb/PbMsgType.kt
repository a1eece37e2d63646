/*
 * Maps the integers 0 to 6 to seven message kind constants for protobuf encoding. Each constant's
 * value is the number written on the wire. The companion ADAPTER turns numbers back into constants
 * through fromValue and uses msgSystem, value 0, as the default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Suppress("DEPRECATED_ANNOTATION")
enum class PbMsgType(
    override val value: Int
) : WireEnum {
    msgSystem(0),
    msgText(1),
    msgImage(2),
    msgWechatCard(3),
    msgRedPacket(4),
    msgGift(5),
    msgAudio(6),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbMsgType> = object : EnumAdapter<PbMsgType>(
            PbMsgType::class,
            Syntax.PROTO_3,
            PbMsgType.msgSystem
        ) {
            override fun fromValue(`value`: Int): PbMsgType? = PbMsgType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PbMsgType? = when (value) {
                0 -> PbMsgType.msgSystem
                1 -> PbMsgType.msgText
                2 -> PbMsgType.msgImage
                3 -> PbMsgType.msgWechatCard
                4 -> PbMsgType.msgRedPacket
                5 -> PbMsgType.msgGift
                6 -> PbMsgType.msgAudio
                else -> null
            }
    }
}
