package io.modifier.core.net

import io.modifier.core.database.kv.KVOwner
import io.modifier.core.database.kv.kvObj
import io.modifier.core.net.bean.UserInfo

/**
 * The signed-in user of the business-config API, kept as JSON in the "user_holder" store.
 */
object UserHolder : KVOwner("user_holder") {
    val userInfo by kvObj<UserInfo>().asKvFlow()
}
