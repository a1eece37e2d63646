// Stand-in for the Baidu OCR SDK (not served here): an access token.
package com.baidu.ocr.sdk.model

class AccessToken(val accessToken: String?)
