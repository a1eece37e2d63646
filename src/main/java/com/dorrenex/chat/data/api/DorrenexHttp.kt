/*
 * Builds one shared transport lazily on first use and wraps it in two API resources, so both send
 * requests through the same client, base URL and session lookup.
 */
package com.dorrenex.chat.data.api

import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.ApiResourceKtrofit
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.api.ktrofit.wukong.WukongApiKtor
import com.dorrenex.chat.data.api.ktrofit.wukong.WukongApiResource
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.remote.ktor.dorreNexHttpClient
import com.dorrenex.chat.helper.LoginHelper

object DorrenexHttp {

    /**
     * The session lambda reads the current value whenever the transport invokes it, rather than
     * capturing it at creation time.
     */
    private val transport by lazy {
        PbApiTransport(
            client = dorreNexHttpClient,
            baseUrl = AppConfig.API_URL,
            sessionProvider = { KVHolder.session.value },
            onUnauthorized = { LoginHelper.endSession(it) },
        )
    }

    val apiResource: ApiResourceKtrofit by lazy {
        ApiResourceKtrofit(DorrenexApiKtor(transport))
    }

    val wukongApiResource: WukongApiResource by lazy {
        WukongApiResource(WukongApiKtor(transport))
    }
}
