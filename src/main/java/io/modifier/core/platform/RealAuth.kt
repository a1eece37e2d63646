package io.modifier.core.platform

import android.content.Intent
import com.baidu.idl.face.example.ExampleApplication
import com.baidu.idl.face.example.HomeActivity
import io.modifier.core.comm.context.AppContext

/** The account's Baidu face keys; they go to the face flow and nowhere else. */
data class RealAuthCredentials(
    val baiduFaceAk: String,
    val baiduFaceSk: String,
)

/** On Android, real-person verification is the Baidu face flow, not the mobile-number check. */
val usesMobileIdentityVerification: Boolean = false

/**
 * Starts the face flow (HomeActivity) for [accountId]. The credentials are asked for at this
 * moment; without them, or without a usable page to start from, [onError] gets the reason and
 * nothing starts.
 * The flow reports back through [AndroidRealAuthApplication.onRealAuthResult], with [accountId]
 * as the session id.
 */
fun launchRealAuth(
    accountId: String,
    credentialsProvider: () -> RealAuthCredentials?,
    onError: (String) -> Unit,
) {
    val credentials = credentialsProvider() ?: return onError("认证信息未就绪，请稍后重试")
    val activity = AppContext.activity?.takeUnless { it.isFinishing || it.isDestroyed }
        ?: return onError("当前页面不可用，请返回后重试")
    val intent = Intent(activity, HomeActivity::class.java)
        .putExtra("ak", credentials.baiduFaceAk)
        .putExtra("sk", credentials.baiduFaceSk)
        .putExtra(ExampleApplication.EXTRA_AUTH_SESSION, accountId)
    activity.startActivity(intent)
}
