package io.modifier.core.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import com.baidu.idl.face.example.ExampleApplication
import io.modifier.core.comm.context.AppContext

/** The account's Baidu face keys; they go to the face flow and nowhere else. */
data class RealAuthCredentials(
    val baiduFaceAk: String,
    val baiduFaceSk: String,
)

/** On Android, real-person verification is the Baidu face flow, not the mobile-number check. */
val usesMobileIdentityVerification: Boolean = false

/** The entry of the project's face flow under com/baidu/idl/face. */
private const val REAL_AUTH_ACTIVITY = "com.baidu.idl.face.example.HomeActivity"

/**
 * Starts the face flow for [accountId]. The credentials are asked for at this moment; without
 * them, or without a usable page to start from, [onError] gets the reason and nothing starts.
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
    val intent = Intent()
        .setClassName(activity, REAL_AUTH_ACTIVITY)
        .putExtra("ak", credentials.baiduFaceAk)
        .putExtra("sk", credentials.baiduFaceSk)
        .putExtra(ExampleApplication.EXTRA_AUTH_SESSION, accountId)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        onError("无法打开真人认证")
    }
}
