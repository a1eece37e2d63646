// Stand-in for the Baidu face platform SDK (not served here): Base64 through android.util.Base64.
package com.baidu.idl.face.platform.utils

import android.util.Base64

object Base64Utils {
    /** Decodes [input]; [flags] are android.util.Base64 flags (2 = NO_WRAP). */
    @JvmStatic
    fun decode(input: String, flags: Int): ByteArray = Base64.decode(input, flags)
}
