/*
 * Builds a new map of HTTP header values that describe the app and device: channel, version name,
 * package name, a fixed "Android" os value, device id, model, manufacturer, ROM and SDK level.
 * Every value is read again on each call, and the map is mutable so callers can add their own
 * entries.
 */
package com.dorrenex.chat.platform

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.RomUtils
import com.dorrenex.chat.basic.utils.getChannel
import io.modifier.core.comm.context.AppContext

fun getHttpHeaderMap(): MutableMap<String,String> {
	val appVersionName = AppUtils.getAppVersionName()
	val appPackageName = AppUtils.getAppPackageName()
	val devUniqueId = DeviceUtils.getUniqueDeviceId()
	val devModel = DeviceUtils.getModel()
	val devManufacturer = DeviceUtils.getManufacturer()
	val devSdk = DeviceUtils.getSDKVersionCode()
	// ROM name and version are joined by a single space, for example a name and version give "name
	// version".
	val romInfo = RomUtils.getRomInfo().name + " " + RomUtils.getRomInfo().version

	return mutableMapOf<String,String>().apply {
		this["channel"]= AppContext.context.getChannel()
		this["app_version"]= appVersionName
		this["app_id"]= appPackageName
		this["os"]= "Android"
		this["device_unique_id"]= devUniqueId
		this["device_model"]= devModel
		this["device_manufacturer"]= devManufacturer
		this["device_romInfo"]= romInfo
		this["device_sdk_version"]= devSdk.toString()
	}
}
