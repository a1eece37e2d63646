/*
 * Compares the running API level with fixed version codes and checks the device's supported ABIs.
 * checkAndroid25 and checkAndroid26 return true without reading the device.
 */
package com.dorrenex.chat.copy.utils

import android.os.Build

object SdkVersionUtil {
    private val x86 = "x86"
    private val x86_64 = "x86_64"

    @JvmStatic
    fun checkAndroid28(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun checkAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun checkAndroid14(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    @JvmStatic
    fun checkAndroidR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun isAbiSupport(): Boolean {
        val abis = Build.SUPPORTED_ABIS
        if (abis.isNullOrEmpty()) return false
        abis.forEach { abi ->
            if (abi.isNullOrEmpty()) return@forEach
            if (abi.equals(x86, true)) return false
            if (abi.equals(x86_64, true)) return false
        }
        return true//Abi主要是筛选那些模拟器的虚拟cpu架构，或者部分小众cpu
    }

    // Always satisfied on every supported device
    @JvmStatic
    fun checkAndroid25(): Boolean = true

    /**
     * Returns true regardless of the API level.
     */
    @JvmStatic
    fun checkAndroid26(): Boolean = true
}
