/*
 * Null-safe readers for navigation arguments held in an optional Bundle. Each typed reader returns
 * its default both when the Bundle itself is null and when the key is absent, so callers never
 * need a null check. The named accessors fix the key from NavArgConst and use the empty-string or
 * zero default, e.g. typeIndex on a Bundle without type_index gives 0.
 */
@file:JvmName("NavArgConstKt")

package com.dorrenex.chat.nav

import android.os.Bundle
import com.dorrenex.chat.nav.NavArgConst.ID_STR
import com.dorrenex.chat.nav.NavArgConst.LOCATION_REQ_ID
import com.dorrenex.chat.nav.NavArgConst.TYPE_INDEX
import com.dorrenex.chat.nav.NavArgConst.USER_ID

fun Bundle?.userId(): String = navStringArg(USER_ID)

fun Bundle?.idStr(): String = navStringArg(ID_STR)


fun Bundle?.typeIndex(): Int = navIntArg(TYPE_INDEX)

/**
 * An absent key yields 0, not null, because navIntArg never returns null.
 */
fun Bundle?.locationReqId(): Int? = navIntArg(LOCATION_REQ_ID)

fun Bundle?.navStringArg(key: String, def: String = ""): String {
    return this?.getString(key, def) ?: def
}


fun Bundle?.navLongArg(key: String, def: Long = 0L): Long {
    return this?.getLong(key, def) ?: def
}

fun Bundle?.navIntArg(key: String, def: Int = 0): Int {
    return this?.getInt(key, def) ?: def
}

fun Bundle?.navFloatArg(key: String, def: Float = 0f): Float {
    return this?.getFloat(key, def) ?: def
}

fun Bundle?.navDoubleArg(key: String, def: Double = 0.0): Double {
    return this?.getDouble(key, def) ?: def
}

fun Bundle?.navBooleanArg(key: String, def: Boolean = false): Boolean {
    return this?.getBoolean(key, def) ?: def
}
