/*
 * Forwards the tab index, scope, dialog state, user info and location-request callback unchanged
 * to config.changeTab.
 */
package com.dorrenex.chat.pages.home

import com.dorrenex.chat.core.ui.components.dialog.DialogState

import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.CoroutineScope

suspend fun selectTab(
    config: HomePageConfig,
    index: Int,
    scope: CoroutineScope,
    dialogState: DialogState,
    uJson: PbUserInfoResp,
    onRequestLocation: () -> Unit
) {
    config.changeTab(index, scope, dialogState, uJson, onRequestLocation)
}
