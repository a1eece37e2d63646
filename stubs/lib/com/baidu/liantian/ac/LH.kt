// Stand-in for the Baidu liantian security SDK (not served here): its licence check refuses; nothing is ever initialised.
package com.baidu.liantian.ac

import android.content.Context

/** The security SDK's entry point. Without the vendor's licence service, init never succeeds. */
object LH {
    @Volatile private var agreed = false
    @Volatile private var soundEnabled = true

    @JvmStatic
    fun setAgreePolicy(context: Context, agree: Boolean) {
        agreed = agree
    }

    /** The licence can't be checked here, so the SDK stays uninitialised. */
    @JvmStatic
    fun init(context: Context, appKey: String?, secKey: String?, userId: String?) {
    }

    /** Always false: the licence check refuses. */
    @JvmStatic
    fun isInitSuc(module: Int): Boolean = false

    @JvmStatic
    fun setSoundEnable(enable: Boolean) {
        soundEnabled = enable
    }
}

/** The request data the secure SDK hands back after a collection. */
class RequestInfo {
    @JvmField var sKey: String? = null
    @JvmField var xDeviceId: String? = null
    @JvmField var data: String? = null
    @JvmField var path: String? = null
}
