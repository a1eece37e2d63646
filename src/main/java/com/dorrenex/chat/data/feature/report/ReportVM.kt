package com.dorrenex.chat.data.feature.report

import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import io.modifier.kmp.chat.pb.PbReportReq

/**
 * Report and task calls go straight to DorrenexHttp; the delegated repository and source are never
 * used here.
 */
class ReportVM : ViewModel(), IRepository by baseRepositoryImpl(),
    ISource by baseSourceImpl() {
    suspend fun report(req: PbReportReq): Boolean {
        return DorrenexHttp.apiResource.report(req)
    }
}
