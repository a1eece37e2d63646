/*
 * Ktor client plugin that sends each request unauthenticated first and retries it once with a
 * bearer header when the server asks for one.
 */
package com.dorrenex.chat.data.remote.ktor.plugins

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

val AuthPlugin: ClientPlugin<AuthPluginConfig> =
    createClientPlugin("AuthPlugin", ::AuthPluginConfig) {
        // Read once at install time, so every retry uses this same token.
        val token = pluginConfig.token;
        // Resend the request with the bearer token when the server asks for it
        on(Send){
            val call = proceed(it);
            if (call.response.status == HttpStatusCode.Unauthorized){
                val realm = call.response.headers["WWW-Authenticate"];
                // Only a 401 whose WWW-Authenticate value contains Bearer triggers the retry; any
                // other 401 is returned unchanged.
                if(realm != null && realm.contains("Bearer")){
                    it.headers.append(HttpHeaders.Authorization, "Bearer $token");
                    return@on proceed(it);
                }
            }
            return@on call;
        }
    };
