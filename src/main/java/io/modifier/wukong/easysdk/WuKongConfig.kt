/*
 * Immutable connection settings that can only be created through Builder, which starts from
 * defaults and lets callers override each value with chained setters. build checks the three
 * required strings and passes every field to the private constructor in declaration order.
 */
package io.modifier.wukong.easysdk

import io.modifier.wukong.easysdk.enums.WuKongDeviceFlag
import io.modifier.wukong.easysdk.exception.WuKongConfigurationException

/**
 * Connection settings of [WuKongEasySDK]; times are in milliseconds.
 */
class WuKongConfig private constructor(
    val serverUrl: String,
    val uid: String,
    val token: String,
    val deviceId: String?,
    val deviceFlag: WuKongDeviceFlag,
    val debugLogging: Boolean,
    val connectionTimeoutMs: Long,
    val requestTimeoutMs: Long,
    val pingIntervalMs: Long,
    val maxReconnectAttempts: Int,
) {
    /**
     * The fields stay mutable until build, and the same Builder can be changed and built again;
     * each build copies the current values into a new config.
     */
    class Builder {
        private var serverUrl = ""
        private var uid = ""
        private var token = ""
        /**
         * Stays null unless deviceId is called, and is passed into the config as null.
         */
        private var deviceId: String? = null
        private var deviceFlag = WuKongDeviceFlag.APP
        private var debugLogging = false
        /**
         * The defaults are 10 s for the connection and for each request, a ping every 25 s, and 5
         * reconnect attempts.
         */
        private var connectionTimeoutMs = 10_000L
        private var requestTimeoutMs = 10_000L
        private var pingIntervalMs = 25_000L
        private var maxReconnectAttempts = 5

        /**
         * Each setter returns this Builder through apply, so calls chain, e.g.
         * Builder().serverUrl(u).uid(id).token(t).build().
         */
        fun serverUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }
        fun uid(uid: String) = apply { this.uid = uid }
        fun token(token: String) = apply { this.token = token }
        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun deviceFlag(deviceFlag: WuKongDeviceFlag) = apply { this.deviceFlag = deviceFlag }
        fun debugLogging(enabled: Boolean) = apply { this.debugLogging = enabled }
        fun connectionTimeout(timeoutMs: Long) = apply { this.connectionTimeoutMs = timeoutMs }
        fun requestTimeout(timeoutMs: Long) = apply { this.requestTimeoutMs = timeoutMs }
        fun pingInterval(intervalMs: Long) = apply { this.pingIntervalMs = intervalMs }
        fun maxReconnectAttempts(attempts: Int) = apply { this.maxReconnectAttempts = attempts }

        /**
         * Throws [WuKongConfigurationException] when the server url, uid or token is blank.
         */
        fun build(): WuKongConfig {
            // The checks run in this order, so when several values are blank the message names the
            // first of serverUrl, uid and token; a string of only spaces also counts as blank.
            if (serverUrl.isBlank()) throw WuKongConfigurationException("serverUrl is required")
            if (uid.isBlank()) throw WuKongConfigurationException("uid is required")
            if (token.isBlank()) throw WuKongConfigurationException("token is required")
            return WuKongConfig(
                serverUrl, uid, token, deviceId, deviceFlag, debugLogging,
                connectionTimeoutMs, requestTimeoutMs, pingIntervalMs, maxReconnectAttempts,
            )
        }
    }
}
