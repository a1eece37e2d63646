// Stand-in for the Baidu OCR SDK (not served here): its error type.
package com.baidu.ocr.sdk.exception

class OCRError(val errorCode: Int, message: String?) : Exception(message) {
    companion object {
        const val LICENSE_REFUSED = -1
    }
}
