/*
 * Defines three trait kinds, each bound to its proto number, and ADAPTER encodes them with beauty
 * (0) as the proto3 default.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * 特征
 */
enum class PbTraitsType(
    override val `value`: Int,
) : WireEnum {
    /**
     * 帅
     */
    beauty(0),
    /**
     * 可爱
     */
    cute(1),
    /**
     * 辣
     */
    hot(2),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbTraitsType> = object :
            EnumAdapter<PbTraitsType>(PbTraitsType::class, Syntax.PROTO_3, beauty) {
            override fun fromValue(`value`: Int): PbTraitsType? = PbTraitsType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PbTraitsType? = when (value) {
            0 -> beauty
            1 -> cute
            2 -> hot
            else -> null
        }
    }
}
