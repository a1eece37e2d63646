/*
 * Receives the WeChat SDK's callback intents and passes payment responses on to WechatPayment.
 * onCreate builds an IWXAPI from the saved app id, then both onCreate and onNewIntent send the
 * intent to handle. A blank id, an unhandled intent or an exception finishes the activity. A
 * response reaches WechatPayment before the activity finishes.
 */
package io.modifier.core.platform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信 SDK 支付回调 Activity，把支付结果转交给 [WechatPayment]。
 */
class WechatPayCallbackActivity : Activity(), IWXAPIEventHandler {
    /**
     * Stays null until onCreate finds an app id. Until then, handle treats every intent as
     * unhandled.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // WeChat SDK reports the callback to this Activity. Keep callback handling resilient so
        // a malformed intent or missing saved app id cannot crash the host app.
        try {
            val appId = WechatPayment.savedAppId(this)
            if (appId.isBlank()) {
                finish()
                return
            }
            val instance = WXAPIFactory.createWXAPI(this, appId, true)
            api = instance
            handle(intent)
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest callback.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        try {
            val handled = intent?.let { api?.handleIntent(it, this) } ?: false
            if (!handled) finish()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onReq(request: BaseReq) {
        // 请求无需处理，直接关闭
        finish()
    }

    override fun onResp(response: BaseResp) {
        WechatPayment.onResponse(response)
        finish()
    }

    override fun onDestroy() {
        // runCatching keeps a failing detach from stopping onDestroy.
        runCatching { api?.detach() }
        super.onDestroy()
    }
}
