/*
 * Maps the wire integers 0, 1 and 2 to three message status constants and back. The companion
 * ADAPTER reads and writes PbMsgStatus values by passing number lookup to fromValue. It uses
 * sending, value 0, as the proto3 default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Suppress("DEPRECATED_ANNOTATION")
enum class PbMsgStatus(
    override val value: Int
) : WireEnum {
    sending(0),
    /**
     * 发送成功
     */
    sendSuccess(1),
    /**
     * 发送失败
     */
    sendFail(2),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbMsgStatus> = object : EnumAdapter<PbMsgStatus>(
            PbMsgStatus::class,
            Syntax.PROTO_3,
            PbMsgStatus.sending
        ) {
            override fun fromValue(`value`: Int): PbMsgStatus? = PbMsgStatus.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PbMsgStatus? = when (value) {
                0 -> PbMsgStatus.sending
                1 -> PbMsgStatus.sendSuccess
                2 -> PbMsgStatus.sendFail
                else -> null
            }
    }
}
