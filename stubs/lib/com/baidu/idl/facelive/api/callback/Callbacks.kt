// Stand-in for the Baidu facelive SDK (not served here): its callback interfaces.
package com.baidu.idl.facelive.api.callback

import com.baidu.idl.facelive.api.entity.LivenessResult
import com.baidu.idl.facelive.api.entity.LivenessStatus

interface InitCallback {
    fun onSuccess(code: Int, msg: String?)
    fun onError(code: Int, msg: String?)
}

interface LivenessCallback {
    fun onLivenessStatus(livenessStatus: LivenessStatus)
    fun onLivenessResult(livenessResult: LivenessResult?)
}
