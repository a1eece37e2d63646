package com.dorrenex.chat.helper

import com.dorrenex.chat.localserver.LocalServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Leaves the payment SDKs as they are built: Robolectric's rewriting breaks them (Alipay's PayTask
 * fails to instrument, the WeChat SDK then fails the bytecode verifier).
 */
class PaymentSdkTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentPackage("com.alipay")
            .doNotInstrumentPackage("com.tencent.mm.opensdk")
            .build()
}

/** The local server of the sandbox this runner makes: DorrenexHttp keeps the first host it is built with, so its test classes share one. */
val sandboxServer by lazy { LocalServer().apply { start(0) } }
