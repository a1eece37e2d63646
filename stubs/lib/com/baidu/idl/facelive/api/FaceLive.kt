// Stand-in for the Baidu facelive SDK (not served here): configuration kept in memory; the licence check refuses init and liveness.
package com.baidu.idl.facelive.api

import android.app.Activity
import android.content.Context
import com.baidu.idl.facelive.api.callback.InitCallback
import com.baidu.idl.facelive.api.callback.LivenessCallback
import com.baidu.idl.facelive.api.entity.FaceLiveConfig
import com.baidu.idl.facelive.api.entity.InitOption
import com.baidu.idl.facelive.api.entity.LivenessResult
import com.baidu.idl.facelive.api.manager.FaceCallbackManager

/** Entry point of the liveness SDK. */
class FaceLiveManager private constructor() {
    private var faceConfig = FaceLiveConfig()

    fun getFaceConfig(): FaceLiveConfig = faceConfig

    fun setFaceConfig(config: FaceLiveConfig) {
        faceConfig = config
    }

    /** The licence can't be verified here: init always reports failure. */
    fun init(context: Context, option: InitOption, callback: InitCallback?) {
        callback?.onError(LICENSE_REFUSED, "face SDK licence not accepted (stand-in)")
    }

    /** Without an initialised SDK no liveness check runs; the callback is told it failed. */
    fun startFaceLiveness(activity: Activity, params: Any?, callback: LivenessCallback?) {
        FaceCallbackManager.getInstance().mLivenessCallback = callback
        callback?.onLivenessResult(LivenessResult(LICENSE_REFUSED, null))
    }

    fun release() {
        FaceCallbackManager.getInstance().mLivenessCallback = null
    }

    companion object {
        /** Result code for "licence refused". */
        const val LICENSE_REFUSED = -1

        private val instance = FaceLiveManager()

        @JvmStatic
        fun getInstance(): FaceLiveManager = instance
    }
}
