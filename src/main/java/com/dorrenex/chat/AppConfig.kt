package com.dorrenex.chat

object AppConfig {
    const val asDebug = false

    private const val HOST = "api.chatapp.example"
    val HOST_URL = "https://$HOST"
    /**
     * The trailing slash makes relative endpoint paths resolve under /api/v1/ instead of replacing
     * "v1".
     */
    val API_URL = "$HOST_URL/api/v1/"

    /**
     * 502 mirrors the digits of appVersionName "5.0.2".
     */
    const val appVersionCode = 502
    const val appVersionName = "5.0.2"
    val IPC: String
        get() = "蜀ICP备2025130632号"

    val IPC_Url: String
        get() = "https://beian.miit.gov.cn/"

    fun showIPC(): Boolean {
        return IPC.isNotBlank()
    }

    val service_email = "support@chatapp.example"

    private var USER_AGREEMENT_URL =
        "http://web.chatapp.example/ag/user.html"

    private var PRIVACY_POLICY_URL =
        "http://web.chatapp.example/ag/privacy.html"

    var VIP_URL =
        "http://web.chatapp.example/ag/user.html"

    /**
     * Exposed through getters so that callers cannot reassign the private URLs.
     */
    fun getUserUrl(): String {
        return USER_AGREEMENT_URL
    }

    fun getPrivacyUrl(): String {
        return PRIVACY_POLICY_URL
    }

}
