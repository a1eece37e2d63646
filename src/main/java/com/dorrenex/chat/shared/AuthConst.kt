/*
 * Compile-time constant names for the user, refresh and admin token headers.
 */
package com.dorrenex.chat.shared

object AuthConst {
    const val token_header: String = "Dorrenex_token"
    const val refresh_token_header: String = "Dorrenex_token_refresh"
    const val admin_token_header = "admin_dorrenex_token"

}
