/*
 * Holds the header names and values CustomHeaderConfigurablePlugin appends to each request.
 */
package com.dorrenex.chat.data.remote.ktor.plugins

class CustomHeaderPluginConfig {
    var kvPair: Map<String, String> = emptyMap()
}
