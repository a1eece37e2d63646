/*
 * Maps three home-list kinds to the wire numbers 0, 1 and 2. The adapter uses homeActive as the
 * proto3 default and converts numbers through fromValue.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class PbHomeListType(
    override val `value`: Int,
) : WireEnum {
    homeActive(0),
    homeNearBy(1),
    homeNewest(2),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PbHomeListType> = object : EnumAdapter<PbHomeListType>(
            PbHomeListType::class,
            Syntax.PROTO_3,
            homeActive
        ) {
            override fun fromValue(`value`: Int): PbHomeListType? = PbHomeListType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): PbHomeListType? = when (value) {
            0 -> homeActive
            1 -> homeNearBy
            2 -> homeNewest
            else -> null
        }
    }
}
