/*
 * Maps education levels to the proto3 integers 0 through 7, ordered from educationNone to doctor.
 * ADAPTER uses educationNone as its identity value and resolves numbers through fromValue.
 */
package io.modifier.kmp.chat.pb

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PbEducation(override val value: Int) : WireEnum {
    educationNone(0),
    primarySchool(1),
    middleSchool(2),
    highSchool(3),
    college(4),
    bachelor(5),
    master(6),
    doctor(7),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PbEducation> = object : EnumAdapter<PbEducation>(
            PbEducation::class,
            Syntax.PROTO_3,
            educationNone
        ) {
            override fun fromValue(value: Int): PbEducation? = PbEducation.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PbEducation? = when (value) {
            0 -> educationNone
            1 -> primarySchool
            2 -> middleSchool
            3 -> highSchool
            4 -> college
            5 -> bachelor
            6 -> master
            7 -> doctor
            else -> null
        }
    }
}
