// Stand-in for the Baidu OCR SDK (not served here): the recognition callback.
package com.baidu.ocr.api.callback

interface OcrRecognizeCallback {
    fun onCallback(code: Int, result: MutableMap<String, Any?>)
}
