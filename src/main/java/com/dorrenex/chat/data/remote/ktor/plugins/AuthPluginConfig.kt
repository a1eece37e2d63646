/*
 * Holds the token that AuthPlugin puts into its retried Bearer header.
 */
package com.dorrenex.chat.data.remote.ktor.plugins

class AuthPluginConfig {
    var token: String = "";
};
