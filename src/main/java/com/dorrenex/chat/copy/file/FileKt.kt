/*
 * Extension helpers: a null-safe readability check delegated to FileApiUtil, and percent-encoding
 * and decoding of path strings that keep the input unchanged if the tryIgnore block does not
 * finish.
 */
package com.dorrenex.chat.copy.file

import android.net.Uri
import com.dorrenex.chat.basic.ext.tryIgnore
import java.io.File
import java.net.URLEncoder

/**
 * 文件是否可读
 */
fun File?.enable(): Boolean {
    if (this == null) {
        return false
    }
    return FileApiUtil.fileEnable(this)
}

fun String.filePathEncode(): String {
    var filePath = this
    tryIgnore {
        // URLEncoder writes spaces as "+", so they become "%20": "a b.txt" turns into "a%20b.txt".
        filePath = URLEncoder.encode(filePath, "UTF-8").replace("+", "%20")
    }
    return filePath
}

fun String.filePathDecode(): String {
    var filePath = this
    tryIgnore {
        filePath = Uri.decode(filePath)
    }
    return filePath
}
