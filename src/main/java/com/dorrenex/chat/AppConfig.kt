/*
 * Holds app constants and builds the API and web page URLs. Because these are getters, each access
 * rereads the dorrenex.host system property.
 */
package com.dorrenex.chat

object AppConfig {
    const val asDebug = false

    private const val HOST = "api.chatapp.example"

    /**
     * -Ddorrenex.host=http://127.0.0.1:<port> points the API and the web pages at a server on this
     * machine; without it the app keeps its host.
     */
    private val LOCAL_HOST: String? get() = System.getProperty("dorrenex.host")
    val HOST_URL get() = LOCAL_HOST ?: "https://$HOST"
    val API_URL get() = "$HOST_URL/api/v1/"

    const val appVersionCode = 502
    const val appVersionName = "5.0.2"
    val ICP: String
        get() = "蜀ICP备2025130632号"

    val ICP_URL: String
        get() = "https://beian.miit.gov.cn/"

    fun showICP(): Boolean {
        return ICP.isNotBlank()
    }

    val service_email = "support@chatapp.example"

    /**
     * The same override also replaces the web host, so the agreement and privacy pages load from
     * the local server as well.
     */
    private val WEB_URL get() = LOCAL_HOST ?: "http://web.chatapp.example"

    private val USER_AGREEMENT_URL get() =
        "$WEB_URL/ag/user.html"

    private val PRIVACY_POLICY_URL get() =
        "$WEB_URL/ag/privacy.html"

    val VIP_URL get() =
        "$WEB_URL/ag/user.html"

    val userUrl: String
        get() = USER_AGREEMENT_URL

    val privacyUrl: String
        get() = PRIVACY_POLICY_URL

}
