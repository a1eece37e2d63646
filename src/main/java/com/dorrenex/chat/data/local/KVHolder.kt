/*
 * Persists app-wide state in the "dorrenex" key-value store through delegated properties, with
 * plain vars for simple values and flow-wrapped vals for values observed elsewhere.
 * updateByUserJson copies one user record into several of these at once.
 */
package com.dorrenex.chat.data.local

import com.dorrenex.chat.basic.core.data.kvCache.KVOwner
import com.dorrenex.chat.basic.core.data.kvCache.kvObjJson
import com.dorrenex.chat.shared.beans.ConfigResp
import com.dorrenex.chat.shared.beans.LocationJson
import com.dorrenex.chat.shared.beans.UserJson
import com.dorrenex.chat.shared.nowTimestamp

/**
 * 使用前提:
 * - 永久存储
 *
 */
object KVHolder : KVOwner("dorrenex") {

    var privacyAgree by kvBool(false)
    val teenMode by kvBool(false).asKvFlow()
    var teenModePwd by kvString("")

    var token by kvString("")
    var refreshToken by kvString("")

    /**
     * 用户uid
     */
    var uid by kvString("")

    /** 会员费用开关 */
    var feeOpen by kvBool(true)

    /** 会员费用 */
    var feeMoney by kvDouble(28.0)

    // 注册选择偏好进行的步骤
    val chooseStep by kvInt(0).asKvFlow()

    // 选择偏好初始化成功的时间
    val chooseSetMs by kvLong(0L).asKvFlow()

    val location by kvObjJson(LocationJson()).asKvFlow()

    val feeConfig by kvObjJson(ConfigResp()).asKvFlow()

    /**
     * The default reads uid when the object initializes, so uid must stay declared above this
     * line.
     */
    val myUserinfoJson by kvObjJson(UserJson(id = uid)).asKvFlow()

    fun updateByUserJson(userJson: UserJson) {
        with(userJson) {
            uid = userJson.id
            // A returning user (newRegister false) gets step 1 and the current time, while a new
            // registration resets to step 0 and time 0.
            chooseStep.updateValue(if (newRegister.not()) 1 else 0)
            chooseSetMs.updateValue(
                if (userJson.newRegister) 0L else nowTimestamp()
            )
            myUserinfoJson.updateValue(userJson)
        }
    }
}
