/*
 * Sends an app check request through the HTTP API and returns the response. The request is first
 * logged, then the call runs inside withDispatcher and TipNotifier.wrapLoading.
 */
package com.dorrenex.chat.pages

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAppRequest
import io.modifier.kmp.chat.pb.PbAppResponse

class AppViewModel : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    /**
     * The result is nullable and is whatever appCheck yields through wrapLoading and
     * withDispatcher.
     */
    suspend fun check(req: PbAppRequest): PbAppResponse? {
        return withDispatcher {
            // Logs the whole request object before the network call.
            KmpLogger.i("app 版本信息 ：${req}")
            TipNotifier.wrapLoading { DorrenexHttp.apiResource.appCheck(req) }
        }
    }
}
