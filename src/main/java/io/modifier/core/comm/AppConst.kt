/*
 * Holds app-wide constants, currently the database file name.
 */
package io.modifier.core.comm

object AppConst {
    val DATABASE_NAME = "io.modifier.kmp.db"
}
