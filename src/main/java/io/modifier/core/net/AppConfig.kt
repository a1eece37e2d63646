package io.modifier.core.net

object AppConfig {
    /**
     * Host of the business-config API that [ApiReqHelper] calls.
     */
    const val BASE_URL = "https://api.chatapp.example"

    /**
     * Sends request bodies in the plain form (see ReqHelper.getCommonRequestBody).
     */
    const val API_ENCRYPTION = false
}
