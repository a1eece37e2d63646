// Stand-in for the Baidu face api SDK (not served here): HTTP to the vendor's signed-in service is refused; image hand-over kept in memory.
package com.baidu.idl.face.api.utils

import com.baidu.idl.face.api.OnResultListener
import com.baidu.idl.face.api.model.DynamicParams
import org.json.JSONObject

/** Requests to the vendor's service, which needs its licence and sign-in: every request is refused. */
class HttpUtil private constructor() {
    fun post(url: String, params: DynamicParams?, listener: OnResultListener<String>?) = refuse(listener)

    fun post(url: String, body: JSONObject?, listener: OnResultListener<String>?) = refuse(listener)

    fun post(url: String, body: String?, listener: OnResultListener<String>?) = refuse(listener)

    private fun refuse(listener: OnResultListener<String>?) {
        listener?.onError(SERVICE_REFUSED, "vendor service not available without its licence (stand-in)")
    }

    companion object {
        const val SERVICE_REFUSED = -1
        private val instance = HttpUtil()

        @JvmStatic
        fun getInstance(): HttpUtil = instance
    }
}

/** Hands large image data to the next page without putting it in an Intent. */
class IntentUtil private constructor() {
    @Volatile private var imageData: String? = null

    fun setImageData(data: String?) {
        imageData = data
    }

    companion object {
        private val instance = IntentUtil()

        @JvmStatic
        fun getInstance(): IntentUtil = instance
    }
}

object VerifyErrorCodeUtils {
    /**
     * The string resource that describes [code]. The vendor's own message table is not here, so
     * every code maps to the platform's generic "unknown" text.
     */
    @JvmStatic
    fun getCodeMessage(code: Int): Int = android.R.string.unknownName
}
