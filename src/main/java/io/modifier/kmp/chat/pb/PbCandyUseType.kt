/*
 * Lists the candy use types as a proto3 enum whose wire numbers are the constructor values, with 3
 * left unused. ADAPTER decodes through fromValue, which returns null for any number without a
 * constant, and takes candyUseUnknown (0) as the default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic
import kotlin.jvm.JvmField

public enum class PbCandyUseType(
    override val `value`: Int
) : WireEnum {
    candyUseUnknown(0),
    candyUseExchangeVip(1),
    candyUseRedPacket(2),
    candyUseViewAlbum(4),
    candyUseViewWechat(5),
    candyUseRecharge(6),
    candyUseGift(7),
    candyUseTaskComment(8),
    candyUseTaskReject(9),
    candyUseTaskAdd(10),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbCandyUseType> = object :
                EnumAdapter<PbCandyUseType>(
            PbCandyUseType::class, Syntax.PROTO_3, candyUseUnknown) {
            override fun fromValue(`value`: Int): PbCandyUseType? =
                    PbCandyUseType.fromValue(value)
        }

        /**
         * Maps a wire number to its constant through explicit branches. A new constant needs a
         * matching branch here, or decoding its number yields null.
         */
        @JvmStatic
        public fun fromValue(`value`: Int): PbCandyUseType? = when (value) {
            0 -> candyUseUnknown
            1 -> candyUseExchangeVip
            2 -> candyUseRedPacket
            4 -> candyUseViewAlbum
            5 -> candyUseViewWechat
            6 -> candyUseRecharge
            7 -> candyUseGift
            8 -> candyUseTaskComment
            9 -> candyUseTaskReject
            10 -> candyUseTaskAdd
            else -> null
        }
    }
}
