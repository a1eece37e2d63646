/*
 * A serializable model of a user's account, device and VIP state, whose vip integer flag is read
 * and written through isVip and setIsVip and whose toString renders the object as JSON.
 */
package io.modifier.core.net.bean

import io.modifier.core.comm.utils.KTimeUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class UserInfo {

    var deviceType = 0

    var repairCountVip = 0
    var shareCode: String? = null
    var repairCountNormal = 0
    var openid: String? = null

    var mobile: String? = null

    var avatar: String? = null

    var deviceId: String? = null

    var token: String? = null

    var password: String? = null

    // Stored as epoch milliseconds; falls back to the raw value when it is not a number
    var vipExpireDate: String = ""
        get() {
            return try {
                // A numeric string such as "1700000000000" is formatted by ms2Str, while text like
                // "abc" or "" makes toLong throw.
                KTimeUtils.ms2Str(field.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
                // A blank value reads back as "Unknown".
                field.ifBlank { "Unknown" }
            }
        }

    var createTime: String? = null

    var nickname: String? = null

    var id = 0

    var userType = 0

    var vip = 0

    fun isVip(): Boolean {
        // Only the value 1 counts as VIP, so 0, 2 or negative values do not.
        return vip == 1
    }

    var isLogin: Boolean = false

    fun isVipExpired(): Boolean {
        return false
    }

    var apiKey: String? = null

    fun setIsVip(isVip: Boolean) {
        vip = if (isVip) 1 else 0
    }

    override fun toString(): String {
        return Json.encodeToString(serializer(), this)
    }
}
