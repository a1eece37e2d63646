package com.dorrenex.chat.core.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content URI for [file] through the app's FileProvider (authority `<package>.fileprovider`,
 * paths in xml/provider_paths), which other apps and the media player may read.
 */
fun getFileProviderUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
