package com.dorrenex.chat.data.remote.ktor.plugins

import com.dorrenex.chat.data.local.kv.accountForOperation
import io.ktor.client.plugins.api.createClientPlugin

val CustomHeaderConfigurablePlugin = createClientPlugin("CustomHeaderConfigurablePlugin", ::CustomHeaderPluginConfig) {
    val headerMap = pluginConfig.kvPair
    onRequest { builder, _ ->
        for ((k, v) in headerMap) {
            builder.headers.append(k, v)
        }
        // Configured headers go on first, so a "Dorrenex_token" in kvPair takes precedence and the
        // account lookup is skipped.
        if (builder.headers.contains("Dorrenex_token")) {
            return@onRequest
        }
        val account = accountForOperation()
        // With no account, an empty token header is still sent.
        builder.headers.append("Dorrenex_token", account?.token ?: "")
    }
}
