// Stand-in for the Baidu OCR SDK (not served here): recognition needs the vendor's licence and is refused.
package com.baidu.ocr.api

import android.app.Activity
import com.baidu.ocr.api.callback.OcrRecognizeCallback
import com.baidu.ocr.api.entity.OcrConfig

class OcrRecogManager private constructor() {
    /** Reports failure at once: the recogniser needs the vendor's licence. */
    fun startOcrRecognize(activity: Activity?, config: OcrConfig?, callback: OcrRecognizeCallback?) {
        callback?.onCallback(
            LICENSE_REFUSED,
            mutableMapOf("resultCode" to LICENSE_REFUSED, "resultMsg" to "OCR licence not accepted (stand-in)"),
        )
    }

    companion object {
        const val LICENSE_REFUSED = -1
        private val instance = OcrRecogManager()

        @JvmStatic
        fun getInstance(): OcrRecogManager = instance
    }
}
