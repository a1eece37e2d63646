/*
 * Decides when a user owes an entry fee and gates a screen on the fee config: a spinner until a
 * one-time fetch finishes, then onDisabled if the channel disables fees.
 */
package com.dorrenex.chat.helper

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.data.feature.user.UserVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import io.modifier.kmp.chat.pb.PbConfigResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * True only when fees are on and not disabled by the channel, and the user is a man who hasn't
 * paid.
 */
fun PbConfigResp.requiresEntryFee(user: PbUserInfoResp): Boolean {
    return feeOpen && !feeDisabledByChannel && user.isMan() && !user.isPayFee
}

@Composable
fun redirectDisabledEntryFee(
    onDisabled: () -> Unit,
): Boolean {
    val config by KVHolder.feeConfig.asStateFlow().collectAsStateWithLifecycle()
    var configChecked by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        UserVM().getFeeConfig()
        configChecked = true
    }

    // Keyed on both values, so onDisabled also runs if the flag turns true after the check.
    LaunchedEffect(configChecked, config.feeDisabledByChannel) {
        if (configChecked && config.feeDisabledByChannel) {
            onDisabled()
        }
    }

    if (!configChecked) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    // True while loading or when fees are disabled by the channel.
    return !configChecked || config.feeDisabledByChannel
}
