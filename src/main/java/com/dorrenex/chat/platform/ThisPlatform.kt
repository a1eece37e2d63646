/*
 * Groups Android helpers in one object: toasts, channel-based ICP text, a URL reachability check,
 * agreement URLs, restarting and exiting the app, opening links, clipboard access, a filter word
 * list from assets and the app request descriptor. Most members read AppContext.context, so it
 * must be set before they are called.
 */
package com.dorrenex.chat.platform

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.utils.channel.ChannelList
import com.dorrenex.chat.basic.utils.getChannel
import io.modifier.core.comm.context.AppContext
import io.modifier.kmp.chat.pb.PbAppRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.Duration

object ThisPlatform {
	fun showToast(msg: String, duration: Duration) {
		// A duration above 2000 ms, such as 3 s, gives LENGTH_LONG; 2000 ms or less gives
		// LENGTH_SHORT.
		val length = if (duration.inWholeMilliseconds > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
		Toast.makeText(AppContext.context, msg, length).show()
	}

	fun getICP(): String {
		// The channel is trimmed before matching; only the listed store channels get
		// AppConfig.ICP, and any other channel gets an empty string, which showICP reads as
		// hidden.
		return when (AppContext.context.getChannel().trim()) {
			ChannelList.huawei,
			ChannelList.xiaomi,
			ChannelList.oppo,
			ChannelList.vivo,
			ChannelList.samsung,
			ChannelList.baidu,
			ChannelList.yingyongbao,
			ChannelList.honor
				-> AppConfig.ICP

			else->""
		}
	}

	fun showICP(): Boolean {
		return getICP().isNotBlank()
	}

	/**
	 * Runs on the IO dispatcher; any exception returns false, and waitMilliSecond bounds both
	 * connect and read.
	 */
	private suspend fun checkUrl(address: String, waitMilliSecond: Int): Boolean =
		withContext(Dispatchers.IO) {
			try {
				with(URL(address)) {
					(openConnection() as HttpURLConnection).let {
						it.useCaches = false
						it.instanceFollowRedirects = true
						it.connectTimeout = waitMilliSecond
						it.readTimeout = waitMilliSecond

						try {
							it.connect()// 尝试连接
						}catch (e:Exception){
							e.printStackTrace()
							return@withContext false
						}

						// Status 100 to 399 counts as reachable; a 404 or 500 gives false.
						return@withContext (100 <= it.responseCode) and (it.responseCode < 400)
					}
				}
			} catch (e: Exception) {
				e.printStackTrace()
				return@withContext false
			}
		}


	val privacyUrl: String
		get() =AppConfig.privacyUrl

	val userUrl: String
		get() = AppConfig.userUrl


	fun relaunchApp(flag: Boolean) {
		DI.stop()
		AppUtils.relaunchApp(flag)
	}

	fun openUri(uri: String) {
		val webpage: Uri = Uri.parse(uri)
		val intent = Intent(Intent.ACTION_VIEW, webpage)
		// If no activity can handle the intent, nothing is started.
		if (intent.resolveActivity(AppContext.context.packageManager) != null) {
			ActivityUtils.startActivity(intent)
		}
	}

	fun copyTextIntoClipboard(text: String): Boolean {
		return runCatching {
			ClipboardUtils.copyText(text)
		}.isSuccess
	}

	fun getClipboardText(): String? {
		return ClipboardUtils.getText()?.toString()
	}

	fun getMsgFilterSet(): Set<String> {
		// Each line is trimmed and loses a leading "/" and a trailing "/i"; duplicates merge in
		// the set, and useLines closes the reader.
		return AppContext.context.assets.open("filter_yellow.txt").bufferedReader().useLines { lines ->
			lines.map { line ->
				line.trim().removePrefix("/").removeSuffix("/i")
			}.toSet()
		}
	}

	fun getAppReq(): PbAppRequest {
		return PbAppRequest(
			"android",
			Build.VERSION.SDK_INT.toString(),
			AppConfig.appVersionCode,
			AppConfig.appVersionName
		)
	}

	fun closeApp(){
		AppUtils.exitApp()
	}
}
