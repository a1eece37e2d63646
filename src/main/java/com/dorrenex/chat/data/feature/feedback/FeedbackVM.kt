package com.dorrenex.chat.data.feature.feedback

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.kmp.chat.pb.PbFeedbackReq

class FeedbackVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    /**
     * The result comes straight from DorrenexHttp.apiResource.sendFeedback; this method adds no
     * dispatcher switch or error handling.
     */
    suspend fun sendFeedback(req: PbFeedbackReq): Boolean {
        return DorrenexHttp.apiResource.sendFeedback(req)
    }
}
