// Stand-in for the Baidu OCR SDK (not served here): the recognition page's look.
package com.baidu.ocr.api.entity

class OcrConfig {
    @JvmField var ocrPageNavigationColor: Int = 0
    @JvmField var ocrPageTitleColor: Int = 0
    @JvmField var ocrPageTitleText: String? = null
    @JvmField var ocrPageTopText: String? = null
    @JvmField var ocrPageTopTextColor: Int = 0
}
