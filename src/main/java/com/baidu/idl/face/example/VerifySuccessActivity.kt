/*
 * Success screen that registers itself with ExampleApplication and, on first creation, reports a
 * successful verification using the token and session id from the launching intent; onClose then
 * closes every tracked activity.
 */
package com.baidu.idl.face.example

import android.os.Bundle
import android.view.View

class VerifySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_success)
        ExampleApplication.addDestroyActivity(this, javaClass.name)
        // savedInstanceState is null only on first creation, so recreation does not report twice;
        // a missing token becomes an empty string, while a missing session id passes as null.
        if (savedInstanceState == null) {
            ExampleApplication.notifyAuthResult(
                true,
                intent.getStringExtra("verify_token") ?: "",
                intent.getStringExtra("auth_session_id")
            )
        }
    }

    fun onClose(v: View?) {
        ExampleApplication.destroyAllActivitys()
    }

    override fun onDestroy() {
        super.onDestroy()
        ExampleApplication.removeDestroyActivity(javaClass.name)
    }
}
