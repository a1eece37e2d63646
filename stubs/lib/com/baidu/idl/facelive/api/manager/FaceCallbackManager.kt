// Stand-in for the Baidu facelive SDK (not served here): holds the registered liveness callback.
package com.baidu.idl.facelive.api.manager

import com.baidu.idl.facelive.api.callback.LivenessCallback

class FaceCallbackManager private constructor() {
    @JvmField var mLivenessCallback: LivenessCallback? = null

    companion object {
        private val instance = FaceCallbackManager()

        @JvmStatic
        fun getInstance(): FaceCallbackManager = instance
    }
}
