/*
 * Role codes for admin accounts, each a distinct bit, so OR-ing ADMIN and SERVER gives 0b11.
 */
package com.dorrenex.chat.shared.admin

object AdminConst {
    object Role {
        const val ADMIN = 0b1 // 0001
        const val SERVER = 0b10 // 0010
    }
}
