/*
 * Registers an auth-result listener when the application is created and hands each result to the
 * subclass, replacing a null session id with an empty string.
 */
package io.modifier.core.platform

import com.baidu.idl.face.example.ExampleApplication

abstract class AndroidRealAuthApplication : ExampleApplication() {
    override fun onCreate() {
        super.onCreate()
        addAuthResultListener { passed, token, sessionId ->
            onRealAuthResult(passed, token, sessionId.orEmpty())
        }
    }

    protected abstract fun onRealAuthResult(passed: Boolean, verifyToken: String, sessionId: String)
}
