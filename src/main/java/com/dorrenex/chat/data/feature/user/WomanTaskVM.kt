/*
 * Forwards one task center request to the API and returns its response, which may be null.
 */
package com.dorrenex.chat.data.feature.user

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.kmp.chat.pb.PbWomanTaskCenterResp

//任务中心(女)
class WomanTaskVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    /**
     * showMsg is passed straight through and defaults to true.
     */
    suspend fun getInfo(showMsg: Boolean = true): PbWomanTaskCenterResp? {
        return DorrenexHttp.apiResource.womanTaskGetByUid(showMsg)
    }
}
