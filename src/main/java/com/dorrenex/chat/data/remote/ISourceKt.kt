package com.dorrenex.chat.data.remote

import com.dorrenex.chat.data.remote.ktor.dorreNexHttpClient
import io.ktor.client.HttpClient

fun baseSourceImpl(): ISource {
    return object : ISource {
        /**
         * Getter reads dorreNexHttpClient on each access instead of holding its own reference.
         */
        override val client: HttpClient get() = dorreNexHttpClient
    }
}
