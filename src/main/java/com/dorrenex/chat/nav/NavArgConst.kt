/*
 * Bundle key strings for navigation arguments; the NavArgConstKt accessors read most of them.
 */
package com.dorrenex.chat.nav

object NavArgConst {

    const val USER_ID = "user_id"
    const val ID_STR = "id_str"
    const val CHAT_ID = "chat_id"
    const val TYPE_INDEX = "type_index"
    const val LOCATION_REQ_ID = "location_req_id"

}
