/*
 * Extensions on ThisPlatform that open the privacy, user and VIP agreement pages through openWeb
 * with fixed titles.
 */
package com.dorrenex.chat.platform

import com.dorrenex.chat.AppConfig
import io.modifier.core.platform.openWeb

fun ThisPlatform.privacyWeb(){
	openWeb("隐私协议",privacyUrl)
}
fun ThisPlatform.userWeb(){
	openWeb("用户协议",userUrl)
}
fun ThisPlatform.vipWeb(){
	openWeb("VIP协议",AppConfig.VIP_URL)
}
