// Stand-in for the Baidu OCR SDK (not served here): the access token needs the vendor's sign-in and is refused.
package com.baidu.ocr.sdk

import android.content.Context
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken

interface OnResultListener<T> {
    fun onResult(result: T)
    fun onError(error: OCRError)
}

class OCR private constructor() {
    /** Reports failure: no token can be had without the vendor's licence. */
    fun initAccessToken(listener: OnResultListener<AccessToken>?, context: Context) {
        listener?.onError(OCRError(OCRError.LICENSE_REFUSED, "OCR licence not accepted (stand-in)"))
    }

    fun release() {
    }

    companion object {
        private val instance = OCR()

        @JvmStatic
        fun getInstance(context: Context): OCR = instance
    }
}
