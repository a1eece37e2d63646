/*
 * Shows a failed verification's code and message joined by a colon and closes on request; it
 * registers with ExampleApplication by class name on create and removes that entry on destroy.
 */
package com.baidu.idl.face.example

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat

class VerifyFailureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_failure)
        ExampleApplication.addDestroyActivity(this, javaClass.name)
        // Shows the service's error code and message, as sent by the page that started this one.
        val code = intent.getIntExtra("err_code", -1)
        // A missing extra gives -1 and an empty message, shown as "-1:".
        val msg = intent.getStringExtra("err_msg").orEmpty()
        ActivityCompat.requireViewById<TextView>(this, R.id.tv_err_msg).text = "$code:$msg"
    }

    fun onClose(v: View?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ExampleApplication.removeDestroyActivity(javaClass.name)
    }
}
