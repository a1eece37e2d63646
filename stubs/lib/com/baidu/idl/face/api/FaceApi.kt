// Stand-in for the Baidu face api SDK (not served here): the verify page and result listener; the vendor service is refused.
package com.baidu.idl.face.api

import android.app.Activity
import android.os.Bundle

/** Result of a request to the vendor's service. */
interface OnResultListener<T> {
    fun onResult(result: T)
    fun onError(code: Int, message: String?)
}

/**
 * The vendor's verify page, which uploads the collection to its service. The service needs the
 * vendor's licence, so the page closes at once.
 */
class CollectVerifyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
