/*
 * A view model that sends a help request through the shared HTTP API resource and returns its
 * boolean result. Its repository and source behaviour come from delegated base implementations.
 */
package com.dorrenex.chat.data.feature.help

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.kmp.chat.pb.PbHelpReq

class HelpVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    suspend fun sendHelp(req: PbHelpReq): Boolean = DorrenexHttp.apiResource.sendHelp(req)
}
