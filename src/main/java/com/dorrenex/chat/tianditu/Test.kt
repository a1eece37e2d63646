/*
 * Configures the TDTApi singleton with a server token and a Ktor client, then runs four lookups in
 * sequence and prints each result.
 */
package com.dorrenex.chat.tianditu

import com.dorrenex.chat.tianditu.api.TDTApi
import com.dorrenex.chat.tianditu.constant.TokenType
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking

class Test {
    fun test() {
        TDTApi.init("YOUR_TIANDITU_TOKEN", TokenType.SERVER, HttpClient {
            install(ContentNegotiation) {
                // Responses are decoded with the same Json configuration that TDTApi exposes as
                // useJson.
                json(TDTApi.useJson)
            }
            install(Logging) {
                // This logger discards every message, so LogLevel.ALL below prints nothing.
                logger = object : Logger {
                    override fun log(message: String) {
                        // do nothing
                    }
                }
                level = LogLevel.ALL
            }
        })
        // runBlocking holds the calling thread until all four suspend calls finish, one after
        // another.
        runBlocking {
            println(TDTApi.getGeocode("成都市人民政府"))
            println(TDTApi.getReGeocode(104.063971, 30.574710))
            println(TDTApi.getLocationSearchV2("奥迪"))
            println(TDTApi.getPerimeterSearch("奥迪", 104.063971, 30.574710))
        }
    }
}
