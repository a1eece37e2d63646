/*
 * Kotlin extension helpers for an Android and Compose UI: parsing hex colour strings, splitting
 * epoch-millisecond timestamps into calendar fields and Chinese labels, copying a content Uri into
 * app storage, and setting or reading screen orientation. The orientation helpers all go through
 * findActivity, which walks the ContextWrapper chain; when no activity is found they do nothing,
 * or report portrait. The inset padding modifiers read status and navigation bar heights inside
 * composed, and fall back to fixed dp values when the inset is zero.
 */
package com.dorrenex.chat.basic.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * #57984F-》Color(0xFF57984F)
 */
fun String.toViewColorInt(): Int {
    // Adds a leading '#' when missing, so "57984F" becomes "#57984F" (length 7) and passes; only
    // #RRGGBB or #AARRGGBB lengths are accepted before parseColor.
    var color = this
    if (!color.contains("#")) {
        color = "#$color"
    }
    if (color.length !in listOf(7, 9)) {
        throw IllegalArgumentException("颜色不正确")
    }
    return android.graphics.Color.parseColor(color)
}

fun String.toColor(): Color {
    return Color(color = toViewColorInt())
}

/**
 * 获取color资源->Compose color
 */
fun Context.res2ComposeColor(id: Int): Color {
    return Color(resources.getColor(id, this.theme))
}

/**
 * 时间戳转化为Calendar
 */
fun Long.toCalendar(): Calendar {
    // Calendar.getInstance uses the device's default time zone, so the fields read from it are
    // local time.
    val calendar = Calendar.getInstance()
    calendar.time = Date(this)
    return calendar
}

/**
 * 日期转换为周几
 * 二
 */
fun Long.getChineseWeekChar(): String {
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a string that starts with
    // Sunday; a Tuesday gives 3, index 2, "二". The prefix is then stripped, leaving one character.
    val week = "周" + ("日一二三四五六".toCharArray()[this.toCalendar().get(Calendar.DAY_OF_WEEK) - 1])
    return week.replace("周", "")
}

/**
 * 时间戳 -> [时, 分, 秒]
 */
fun Long.getHourMinSec(): List<String> {
    // Reversing, taking 3 and reversing again keeps the last three fields in order: 09:05:03 gives
    // ["9","5","3"], without zero padding.
    return getTimeByStamp(this).reversed().take(3).map { "$it" }.reversed()
}

/**
 * 获取时间戳 ->年月日时分秒
 */
fun getTimeByStamp(timestamp: Long): List<Int> {
    val calendar = Calendar.getInstance()
    calendar.time = Date(timestamp)

    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, so 1 is added to give January as 1.
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DATE)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    val second = calendar.get(Calendar.SECOND)

    return listOf(year, month, day, hour, minute, second)
}

/**
 * 数字转化为大写
 * 123->壹贰叁
 */
fun Int.numberToUpperCase(): String {
    val c = arrayOf("零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")
    val num = toString()
    val returnStr = StringBuilder()
    // Each decimal digit maps to its own numeral with no place units, so 10 gives 壹零.
    for (i in num.indices) {
        val index = "" + num[i]
        val n = index.toInt()
        if (n >= 0 && n <= 9) {
            returnStr.append(c[n])
        }
    }
    return returnStr.toString()
}

/**
 *复制一份临时文件到filesDir/temp中
 */
@Throws(IOException::class)
fun Context.copyUriToFileDir(uri: Uri, fileName: String): String {
    val inputStream = this.contentResolver.openInputStream(uri)
    // The target is filesDir/temp/fileName; a file already there under that name is overwritten
    // because FileOutputStream truncates.
    val path = "${this.filesDir}${File.separator}temp"
    val dirFile = File(path).apply {
        mkdir()
    }
    // A null stream from the resolver skips the copy and returns an empty string.
    inputStream?.let {
        val newName = "$dirFile/$fileName"
        val file = File(newName)
        inputStream.use {
            FileOutputStream(file).use { outputStream ->
                val buffIn = BufferedInputStream(inputStream)
                val buffOut = BufferedOutputStream(outputStream)
                val temp = ByteArray(1024)
                var length = buffIn.read(temp)
                // read returns -1 at end of stream, which ends the loop; 1024 bytes are copied per
                // pass, and each pass is flushed.
                while (length > 0) {
                    buffOut.write(temp, 0, length)
                    buffOut.flush()
                    length = buffIn.read(temp)
                }
                buffOut.close()
                outputStream.close()
                buffIn.close()
                return file.path
            }
        }
    } ?: return ""
}

@Composable
fun Landscape() {
    LocalContext.current.landscape()
}

@Composable
fun Portrait() {
    LocalContext.current.portrait()
}

@Composable
fun ScreenOrientation(): Int {
    return LocalContext.current.getScreenOrientation()
}

fun Context.landscape() {
    // Does nothing when no activity is found in the context chain.
    this.findActivity().let {
        it?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

fun Context.portrait() {
    this.findActivity().let {
        it?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Context.getScreenOrientation(): Int {
    this.findActivity().let {
        // Returns portrait when no activity is found.
        return it?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Context.setScreenOrientation(flag: Int) {
    this.findActivity().let {
        it?.requestedOrientation = flag
    }
}

fun Context.findActivity(): Activity? {
    var context = this
    // Walks the baseContext chain; null once it leaves ContextWrapper without an activity.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Uses the same walk as findActivity but throws instead of returning null when no FragmentActivity
 * is found.
 */
fun Context.findFragmentActivity(): FragmentActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("findFragmentActivity should be called in the context of an FragmentActivity")
}

/**
 * Throws IllegalStateException when no AppCompatActivity is found in the chain.
 */
fun Context.findAppCompatActivity(): AppCompatActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("findAppCompatActivity should be called in the context of an AppCompatActivity")
}

/**
 * 数字前补0
 * 1->01
 * 12->12
 */
fun Int.preAddZero(): String {
    // Only values below 10 are padded: 1 gives "01", 12 stays "12".
    return "${if (this < 10) "0" else ""}$this"
}

fun Modifier.wStatusBarPadding(): Modifier {
    // composed is needed because statusBarH is a composable that reads LocalDensity and the window
    // insets during composition.
    return composed {
        padding(
            PaddingValues(top = statusBarH())
        )
    }
}

fun Modifier.wNavBarPadding(): Modifier {
    return composed {
        padding(
            PaddingValues(bottom = navBarH())
        )
    }
}

fun Modifier.wBarsPadding(): Modifier {
    return composed {
        padding(
            PaddingValues(top = statusBarH(), bottom = navBarH())
        )
    }
}

@Composable
private fun statusBarH(): Dp {
    val density = LocalDensity.current
    val statusH: Dp = density.run {
        WindowInsets.statusBars.getTop(this).toDp()
    }
    // Uses 35.dp when the status bar inset reports zero.
    return if (statusH != 0.dp) statusH else 35.dp
}

@Composable
private fun navBarH(): Dp {
    val density = LocalDensity.current
    val navH: Dp = density.run {
        WindowInsets.navigationBars.getBottom(this).toDp()
    }
    // Uses 48.dp when the navigation bar inset reports zero.
    return if (navH != 0.dp) navH else 48.dp
}
