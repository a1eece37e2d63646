/*
 * Works out app storage locations and moves media and asset data between them, the system gallery
 * and memory for the chat client. Most path helpers build a folder name under internal filesDir or
 * external storage, create it on demand and return it with a trailing separator, so callers append
 * a bare file name; the album and video helpers return it without one, so their callers add
 * File.separator. The save helpers write a bitmap, byte array, asset or existing file into one of
 * those folders and return the new path, or null or "" when a step fails. After a file lands in a
 * public folder, a media-scanner broadcast or a MediaStore insert makes it visible to the gallery.
 * The cleanup helpers measure folders with getFileSize before deleting, so the sizes they report
 * are what was on disk before the delete.
 */
package com.dorrenex.chat.copy.file

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import io.modifier.core.comm.context.AppContext as AppCtx
import com.dorrenex.chat.basic.ext.tryCatchOpt
import com.dorrenex.chat.basic.ext.tryIgnoreVoid
import com.dorrenex.chat.copy.logger.LogUtil
import com.dorrenex.chat.copy.utils.BitmapCompressHelper
import com.dorrenex.chat.copy.utils.FeatureUtil
import com.dorrenex.chat.copy.utils.MD5Helper
import com.dorrenex.chat.copy.utils.MediaSaveHelper
import com.dorrenex.chat.copy.utils.SdkVersionUtil
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.math.ln
import kotlin.math.pow

/**
 * Each folder-name constant below becomes one subfolder of filesDir through getCacheDirPathByType,
 * so changing a value moves where that kind of file is stored and looked up.
 */
object FileApiUtil {
    private const val DB = "databases"
    private const val VIDEO = "video"
    private const val VOICE = "voice"
    const val IMAGE = "picture"
    private const val CACHE = "cache"
    private const val ENCRYPTION = "encryption"
    private const val FILE = "files"
    private const val SCREEN_CACHE = "screenshots"
    private const val COMPRESS_IMAGE = "compress_picture"
    private const val COMPRESS_VIDEO = "compress_video"
    private const val TG_STICKER = "tgSticker"
    private const val RESOURCE = "resource"
    private const val BUBBLE = "bubble"
    private const val CONFUSE = "confuse"

    private const val JPG = "jpg"
    private const val MP4 = "mp4"
    private const val TOPIC = "topic"

    const val DST_FOLDER_NAME = "Spider"

    /**
     * FileProvider authority built from the running package name on every access, e.g. package a.b
     * gives "a.b.provider".
     */
    val FILE_PROVIDER: String
        get() = AppUtils.getAppPackageName() + ".provider"

    fun String.getOssFileNodeId(): Long {
        if (isEmpty() || isBlank()) return 0
        return try {
            val uri = URI(this)
            // A string with no host, such as a relative path, yields 0 before any path parsing.
            uri.host ?: return 0

            uri.path?.let { path ->
                val cleanPath = if (path.startsWith("/")) path.substring(1) else path
                val encodedLastPart = cleanPath.substringAfterLast('/')
                encodedLastPart.split('_').getOrNull(1)?.toLongOrNull()
            } ?: 0L
        } catch (e: Exception) {
            // Any URI syntax error lands here, so malformed input also yields 0 instead of
            // throwing.
            0L
        }
    }
    /** app外部存储路径 */
    @JvmStatic
    fun getSdCardDirPath(context: Context, type: String? = null): String? {
        // 首先检查外部存储是否可用
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        // On Android 10+ this is the app-specific external dir for the given type (null if the
        // system cannot provide it); below that it is the public storage root plus
        // DST_FOLDER_NAME; both end with a separator.
        return if (SdkVersionUtil.checkAndroidQ()) {
            // Android 10 及以上版本的处理
            context.getExternalFilesDir(type)?.absolutePath?.let { path ->
                path + File.separator
            }
        } else {
            // Android 10 以下版本的处理
            Environment.getExternalStorageDirectory().path + File.separator + DST_FOLDER_NAME + File.separator
        }
    }
    /**  公共目录 */
    @JvmStatic
    fun getShareFileDirPath(): String? {
        // 检查外部存储是否可用
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        var result: String? = null
        // Android 11+ uses a DST_FOLDER_NAME folder inside the public Downloads directory, Android
        // 10 uses the app-specific Downloads dir, and older versions use DST_FOLDER_NAME at the
        // storage root; the folder is not created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11及以上
            result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.let {
                it.absolutePath + File.separator + DST_FOLDER_NAME + File.separator
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Android 10
            result = AppCtx.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
                it.absolutePath + File.separator
            }
        } else {
            // Android 10以下
            result = Environment.getExternalStorageDirectory().path + File.separator + DST_FOLDER_NAME + File.separator
        }
        return result
    }

    /**
     * 错误日志文件存放路径
     */
    @JvmStatic
    fun getCrashLogFolder(context: Context): String? {
        // Appends "crash/" to the external app path; null whenever external storage is not mounted
        // or the base path is unavailable.
        var result: String? = null
        val sdkPath: String? = getSdCardDirPath(context)
        if (sdkPath != null) {
            result = sdkPath + "crash" + File.separator
        }
        return result
    }

    /**
     * API日志文件存放路径
     */
    @JvmStatic
    fun getApiLogFolder(context: Context): String? {
        // Builds its path with the same "crash" subfolder and null rules as getCrashLogFolder.
        var result: String? = null
        val sdkPath: String? = getSdCardDirPath(context)
        if (sdkPath != null) {
            result = sdkPath + "crash" + File.separator
        }
        return result
    }

    /**
     * 获取相册路径
     */
    @JvmStatic
    fun getAlbumPath(): String? {
        // 检查外部存储是否可用
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        var dir: File? = null
        if (SdkVersionUtil.checkAndroidQ()) {
            // Android 10 及以上版本
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            // Android 10 以下版本
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        }

        // 创建总目录（如果不存在）
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }

        // 处理 Camera 子目录
        var result: String? = null
        // A Camera subfolder of Pictures is preferred when it already exists; otherwise Pictures
        // itself is returned, without a trailing separator.
        if (dir != null && dir.exists()) {
            val dirCamera = File(dir.absolutePath + File.separator + "Camera")
            // 检查源路径是否有效
            result = if (dirCamera.exists() && dirCamera.isDirectory) {
                dirCamera.absolutePath
            } else {
                dir.absolutePath
            }
        }

        return result
    }

    /**
     * 获取app 视频录制路径
     */
    @JvmStatic
    fun getVideoPath(): String? {
        // 检查外部存储是否可用
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        var dir: File? = null
        if (SdkVersionUtil.checkAndroidQ()) {
            // Android 10 及以上版本
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        } else {
            // Android 10 以下版本
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        }

        // 创建总目录（如果不存在）
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }

        // 处理子目录
        var result: String? = null
        // Same choice as getAlbumPath but under Movies: its Camera subfolder if present, else
        // Movies, without a trailing separator.
        if (dir != null && dir.exists()) {
            val dirCamera = File(dir.absolutePath + File.separator + "Camera")
            // 检查源路径是否有效
            result = if (dirCamera.exists() && dirCamera.isDirectory) {
                dirCamera.absolutePath
            } else {
                dir.absolutePath
            }
        }

        return result
    }

    /**
     * 获取气泡主题资源路径
     */
    @JvmStatic
    fun getBubblePath(context: Context): String {
        // Internal filesDir/bubble/ path; returns "" when the folder neither exists nor can be
        // created.
        val dirPath = context.filesDir.path + File.separator + BUBBLE + File.separator
        val file = File(dirPath)
        return when {
            file.exists() -> dirPath
            file.mkdirs() -> dirPath
            else -> ""
        }
    }
    /**
     * 获取视频缓存路径
     */
    @JvmStatic
    fun getVideoCachePath(context: Context): String = getCacheDirPathByType(context, VIDEO)
    /**
     * 获取视频压缩缓存路径
     */
    @JvmStatic
    fun getCompressVideoCachePath(context: Context): String = getCacheDirPathByType(context, COMPRESS_VIDEO)

    /**
     * 获取语音缓存路径
     */
    @JvmStatic
    fun getVoiceCachePath(context: Context): String = getCacheDirPathByType(context, VOICE)

    @JvmStatic
    fun getConfuseCachePath(): String = getCacheDirPathByType(AppCtx.context, CONFUSE)

    /**
     * 获取Topic图片缓存路径
     */
    @JvmStatic
    fun getTopicCachePath(context: Context): String = getCacheDirPathByType(context, TOPIC)
    /**
     * 获取图片缓存路径
     */
    @JvmStatic
    fun getPictureCachePath(context: Context): String = getCacheDirPathByType(context, IMAGE)

    /**
     * 获取图片压缩缓存路径
     */
    @JvmStatic
    fun getCompressPictureCachePath(context: Context): String = getCacheDirPathByType(context, COMPRESS_IMAGE)
    /**
     * 获取加密解密存放的路径
     */
    @JvmStatic
    fun getFileEncryptCachePath(context: Context): String = getCacheDirPathByType(context, ENCRYPTION)

    /**
     * 获取缓存路径
     */
    @JvmStatic
    fun getCachePath(context: Context): String = getCacheDirPathByType(context, CACHE)

    /**
     * 获取文件缓存路径
     */
    @JvmStatic
    fun getFilesCachePath(context: Context): String = getCacheDirPathByType(context, FILE)

    @JvmStatic
    fun getScreenCachePath(context: Context): String = getCacheDirPathByType(context, SCREEN_CACHE)

    @JvmStatic
    fun getTgStickerPath(context: Context):String = getCacheDirPathByType(context, TG_STICKER)

    @JvmStatic
    fun getResourcePath(context: Context):String = getCacheDirPathByType(context, RESOURCE)

    /**
     * File name is VID_COMPRESS followed by the yyyyMMdd_HHmmss stamp of now and ".mp4", inside
     * the video cache folder; two calls within the same second give the same name.
     */
    @JvmStatic
    fun createVideoCompressOutput(context: Context): String {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return getVideoCachePath(context) + "VID_COMPRESS" + timeStamp + '.' + MP4
    }

    /**
     * Shared builder for every cache path getter: filesDir + type + separator, created with mkdirs
     * if missing, or "" when creation fails.
     */
    @JvmStatic
    private fun getCacheDirPathByType(context: Context, type: String): String {
        val result = context.filesDir.path + File.separator + type + File.separator
        val file = File(result)
        return when {
            file.exists() -> result
            file.mkdirs() -> result
            else -> ""
        }
    }

    /**
     * A null bitmap returns "" rather than null; otherwise the bitmap is written to the picture
     * cache with a generated name.
     */
    @JvmStatic
    fun saveBitmap(context: Context, b: Bitmap?): String? {
        if (b == null) return ""
        return saveBitmap(getPictureCachePath(context), "", b)
    }

    @JvmStatic
    fun saveBitmapByCustomName(context: Context, fileName: String,  b: Bitmap): String?
            = saveBitmap(getFilesCachePath(context), fileName, b)

    /**
     * The path is concatenated directly with the name, so it must end with a separator (every
     * cache getter's does); an empty path returns "" and IOException returns null.
     */
    @JvmStatic
    fun saveBitmap(path: String, picName: String, b: Bitmap): String? {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        if (TextUtils.isEmpty(path)) return ""
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        // With no picName the base becomes "pic_" plus current millis, e.g. "pic_1700"; ".JPEG" is
        // then appended when opening and returning the file.
        val fileName: String = path + if (TextUtils.isEmpty(picName)) "pic_" + System.currentTimeMillis() else picName
        try {
            // JPEG at quality 100, so the output is as large as JPEG allows for this bitmap.
            fos = FileOutputStream("$fileName.JPEG")
            bos = BufferedOutputStream(fos)
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
            return "$fileName.JPEG"
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) fos.close()
                if (bos != null) bos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return null
    }

    /**
     * 保存截图到相册中
     */
    @JvmStatic
    fun saveBitmapInAlbum(context: Context, bitName: String, bitmap: Bitmap): String? {
        // The file goes into the album folder chosen by getAlbumPath as bitName.JPEG; null when
        // external storage is not mounted.
        val path = getAlbumPath()
        if (TextUtils.isEmpty(path)) return null
        val fileName = path + File.separator + bitName + ".JPEG"
        val file = File(fileName)
        if (file.exists()) {
            // An existing file that cannot be deleted makes the method return its name without
            // writing anything.
            if (!file.delete()) return fileName
        }
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush()
                out.close()
                // The MediaStore row carries only the MIME type; the gallery learns the actual
                // file from the scan broadcast below.
                val values = ContentValues()
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (out != null) out.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        // The scan broadcast and the returned name follow the try block in every case, including
        // when compress or the write failed.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$fileName")))
        return fileName
    }

    /**
     * Only regular files are removed; directories and missing paths are left alone.
     */
    @JvmStatic
    fun deleteFile(url: String) {
        tryIgnoreVoid {
            val file = File(url)
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }

    @JvmStatic
    fun deleteFiles(urls: ArrayList<String>) {
        tryIgnoreVoid {
            for (url in urls) {
                val file = File(url)
                if (file.isFile && file.exists()) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Blank or empty strings are rejected before URLUtil.isNetworkUrl, which then accepts only
     * http and https URLs.
     */
    @JvmStatic
    fun isNetworkUrl(str: String): Boolean {
        if (str.isEmpty() || str.isBlank()) {
            return false
        }
        return URLUtil.isNetworkUrl(str)
    }

    /**
     * 获取 MD5 文件名
     */
    @JvmStatic
    fun getMd5Name(path: String, ext: Boolean = true): String {
        // Hashes the whole path string, not the file contents, and keeps the text from the last
        // dot; e.g. "/a/b.png" gives md5("/a/b.png") + ".png".
        val index = path.lastIndexOf(".")
        val type = if(index == -1)"" else path.substring(index)
        return if(ext) String.format(Locale.getDefault(), "%s%s", MD5Helper.md5(path), type) else MD5Helper.md5(path)
    }

    /**
     * 获取 MD5 文件名
     */
    @JvmStatic
    fun getMd5Name(file: File): String = getMd5Name(file.absolutePath)
    /**
     * Joins getFileNameNotExt and getFileTypeNotDot, so "/a/b/c.MP4" gives "/c.mp4" with the
     * leading separator kept.
     */
    @JvmStatic
    fun createFileNameByUrl(url: String): String = getFileNameNotExt(url) + "." + getFileTypeNotDot(url)
    /**
     * 获取压缩后的名称
     */
    @JvmStatic
    fun getCompressFileName(path: String): String = getCompressFileName(File(path))
    /**
     * 获取压缩后的名称
     */
    @JvmStatic
    fun getCompressFileName(file: File): String =
        if (!file.isDirectory && file.isFile && file.exists()) {
            // Name is "compress_" + current millis + "." + the lowercase extension, e.g.
            // "compress_1700.jpg"; "" when the path is not an existing regular file.
            val type = getFileTypeNotDot(file.absolutePath)
            String.format(Locale.getDefault(), "%s_%s.%s", "compress", System.currentTimeMillis().toString(), type)
        }else{
            ""
        }
    /**
     * 获取无点的文件类型
     */
    @JvmStatic
    fun getFileTypeNotDot(path: String): String {
        // Returns the lowercase text after the last dot: "a/B.PNG" gives "png", while "a." and "a"
        // both give "".
        val index = path.lastIndexOf(".")
        val type = if(index == -1 || index == path.length - 1)"" else path.substring(index + 1)
        return type.lowercase(Locale.getDefault())
    }
    @JvmStatic
    fun getFileNameNotExt(path: String): String {
        // Without a separator the name before the last dot is returned ("c.mp4" gives "c"); with
        // one, the result starts at the separator, e.g. "/a/c.mp4" gives "/c" and "/a.b/c" gives
        // "/c" because the dot lies before the separator.
        val index = path.lastIndexOf(File.separatorChar)
        val typeIndex = path.lastIndexOf(".")
        return if(index == -1){
            if(typeIndex == -1)path else path.substring(0, typeIndex)
        }else{
            if(typeIndex == -1) path.substring(index)
            else  if(index > typeIndex) path.substring(index) else  path.substring(index, typeIndex)
        }
    }
    @JvmStatic
    fun getFileNameByUrl(url: String): String {
        // Keeps the leading separator: "/x/y.png" gives "/y.png"; a string without separators
        // comes back unchanged.
        val slashIndex = url.lastIndexOf(File.separatorChar)
        return if (slashIndex == -1) {
            url
        } else{
            url.substring(slashIndex, url.length)
        }
    }
    @JvmStatic
    fun requireFileTypeNotDot(path: String): String = getFileTypeNotDot(path)

    @JvmStatic
    fun isGif(str: String): Boolean = str.endsWith(".gif", true)


    /**
     * Places the URL's base name (with its leading separator from getFileNameNotExt) in the files
     * cache folder.
     */
    @JvmStatic
    fun getMergeForwardFilePath(url: String): String = getFilesCachePath(AppCtx.context)  + '/' + getFileNameNotExt(url)

    @JvmStatic
    fun readJsonFromAssets(jsonName: String): String {
        // Reads the whole asset into memory in 2 KB chunks and decodes it as UTF-8;
        // AssetManager.open throws IOException for a missing asset, which reaches the caller.
        val inputStream = Utils.getApp().resources.assets.open(jsonName)
        val buffer = ByteArray(1024*2)
        val byteArrayOutputStream = ByteArrayOutputStream()

        inputStream.use {
            var bytesRead: Int
            // The loop stops on the first read that returns 0 or -1.
            while (it.read(buffer).also { bytesRead = it } > 0) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
        }
        return byteArrayOutputStream.toString(Charsets.UTF_8.name())
    }

    @JvmStatic
    fun readFileFromAssets(fileName: String, outFilePath: String): File? {
        if (fileName.isEmpty() || outFilePath.isEmpty()) {
            return null
        }
        var fos: FileOutputStream? = null
        // Any existing file at the target is deleted first and a fresh empty one created; failure
        // at either step, or a target that is not a regular file, returns null before the asset is
        // opened.
        val file = File(outFilePath)
        if (file.exists()) {
            if (!file.delete()) {
                return null
            }
        }
        if (!file.exists() && !file.createNewFile()) {
            return null
        }
        if (file.isDirectory || !file.isFile) {
            return null
        }
        val buffer = ByteArray(1024*2)
        val stream = AppCtx.context.assets.open(fileName)
        // The reader wraps the same asset stream and is only closed in the finally block; bytes
        // are copied from the raw stream.
        val bis = InputStreamReader(stream)
        try {
            fos = FileOutputStream(file)
            var bytesRead: Int
            // Unlike the other asset readers this loop continues on a 0-byte read and stops only
            // at -1 (end of stream).
            while (stream.read(buffer).also { bytesRead = it } > -1) {
                fos?.write(buffer, 0, bytesRead)
            }
        } finally {
            tryIgnoreVoid {
                fos?.flush()
            }
            tryIgnoreVoid {
                fos?.close()
            }
            tryIgnoreVoid {
                stream.close()
            }
            tryIgnoreVoid {
                bis.close()
            }
        }
        // The file is returned only when the enable() check passes after the copy; otherwise null,
        // though the copied data stays on disk.
        if (!file.enable()) {
            return null
        }
        return file
    }

    @JvmStatic
    fun readStreamFromAssets(fileName: String): ByteArrayOutputStream? {
        // An empty name returns null; otherwise the whole asset is buffered in memory in 2 KB
        // chunks.
        if (fileName.isEmpty()) {
            return null
        }
        val inputStream = AppCtx.context.resources.assets.open(fileName)
        val buffer = ByteArray(1024*2)
        val byteArrayOutputStream = ByteArrayOutputStream()

        inputStream.use {
            var bytesRead: Int
            while (it.read(buffer).also { bytesRead = it } > 0) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
        }

        // The caller receives the filled buffer and can take its bytes with toByteArray.
        return byteArrayOutputStream
    }

    private fun isNullOrEmptyOrBlank(s: String?): Boolean = s == null || s.isEmpty() || s.isBlank()

    /**
     * 保存图片、视频到相册中
     */
    @JvmStatic
    fun savePhotoOrVideoToAlbum(context: Context, isPicture: Boolean, srcPath: String): String? {
        // Tries, in order, a direct copy (GIFs and videos) or MediaStore.insertImage (other
        // pictures), then the insertImage fallback copy, and finally MediaSaveHelper when nothing
        // produced a path; returns the saved path, "" or null.
        var dstPath: String? = null
        // The context is held weakly only for the scan broadcasts sent from copyFile and after
        // insertImage.
        val refContext = WeakReference(context)
        tryIgnoreVoid {
            val fileName = File(srcPath).name
            dstPath = if (isPicture) {
                // GIFs are copied byte for byte because insertImage re-encodes the image.
                if (isGif(srcPath)) {
                    // gif 直接复制文件
                    copyFile(srcPath, refContext, getAlbumPath() + File.separator + fileName)
                } else {
                    // insertImage returns a content URI string or null; the URI is scanned and
                    // then mapped back to a file path with UriUtils.
                    val result = MediaStore.Images.Media
                            .insertImage(context.contentResolver, srcPath, fileName, null)
                    if (result != null) {
                        refContext.get()?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(result)))
                        UriUtils.uri2File(Uri.parse(result))?.absolutePath ?: ""
                    } else {
                        copyFile(srcPath, refContext, getAlbumPath() + File.separator + fileName)
                    }
                }
            } else {
                copyFile(srcPath, refContext, getVideoPath() + File.separator + fileName)
            }
            // When the earlier attempts give null or "", the file is inserted through
            // MediaSaveHelper and the resulting URI converted to a file path.
            if (dstPath.isNullOrEmpty()) {
                dstPath = UriUtils.uri2File(
                    if (isPicture) MediaSaveHelper.insertImage(context, srcPath)
                    else MediaSaveHelper.insertVideo(context, srcPath)
                )?.absolutePath ?: ""
            }
        }
        return dstPath
    }

    private fun copyFile(s: String?, refContext: WeakReference<Context>, file: String?): String? {
        // Null, empty or blank source or target returns null without touching the file system.
        if (isNullOrEmptyOrBlank(s) || isNullOrEmptyOrBlank(file)) {
            return null
        }
        // Copying a file onto itself is skipped; the target is only rescanned and returned.
        if (s == file) {
            refContext.get()?.run {
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file))))
            }
            return file
        }
        return FileUtils.copy(s, file).let {
            if (it) {
                refContext.get()?.run {
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file))))
                }
                file
            } else {
                null
            }
        }
    }

    /**
     * 保存截图到cache中
     */
    @JvmStatic
    fun saveBitmapToCache(context: Context, b: Bitmap): String? {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        // Lowercase ".jpg" name, "pic_" plus millis, in the picture cache folder, written at JPEG
        // quality 100.
        val fileName: String = getPictureCachePath(context) + "pic_" + System.currentTimeMillis() + "." +
            JPG
        try {
            fos = FileOutputStream(fileName)
            bos = BufferedOutputStream(fos)
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
            return fileName
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) fos.close()
                if (bos != null) bos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return null
    }

    /**
     * 保存图片到缓存中
     */
    @JvmStatic
    fun savePictureToCacheFor(context: Context, bytes: ByteArray): String? {
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        val fileName: String = getPictureCachePath(context) + "pic_" + System.currentTimeMillis() + "." +
            JPG
        try {
            fos = FileOutputStream(fileName)
            bos = BufferedOutputStream(fos)
            // Bytes that BitmapFactory cannot decode return null; the output file has already been
            // opened by then, and the finally block still closes both streams.
            val b = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
            return fileName
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) fos.close()
                if (bos != null) bos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        return null
    }

    /**
     * Turns off horizontal scrolling on every TextView in the tree so text wraps inside the view's
     * width when it is drawn to a bitmap.
     */
    private fun processSaveViewTextView(view: View) {
        when (view) {
            is ViewGroup -> {
                val vpCount = view.childCount
                for (idx in 0 until vpCount) {
                    processSaveViewTextView(view.getChildAt(idx))
                }
            }
            is TextView -> {
                view.setHorizontallyScrolling(false)
            }
        }
    }

    /**
     * Renders the view at its current measured size, recompresses the result and stores it as a
     * ".JPEG" in the picture cache, returning the absolute path or null.
     */
    fun screenshot(context: Context, view: View): String? {
        return try {
            // 获取指定范围屏幕截图
            var bitmap = shotViewToBitmap(view, view.measuredWidth, view.measuredHeight, 1.0f)
                ?: return null

            // The original is recycled only when a compressed copy replaces it and it is not the
            // bitmap an ImageView shows. A failed compression keeps the original.
            val compressed: Bitmap? = tryCatchOpt(null) {
                BitmapCompressHelper.compressWithQuality(bitmap, 50)
            }
            if (compressed != null) {
                if (bitmap !== ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap) bitmap.recycle()
                bitmap = compressed
            }

            // 保存截图至cache
            val imgPath = saveBitmap(
                getPictureCachePath(context),
                "",
                bitmap
            )
            // saveBitmap returns "" or null on failure, and both end as a null result here.
            if (!imgPath.isNullOrEmpty()) {
                // 保存cache后地址
                File(imgPath).absolutePath
            } else null
        } catch (e: Exception) {
            // Any exception, including one thrown while rendering, is logged and turned into null.
            LogUtil.errorTrace(e)
            null
        }
    }

    /**
     * Forces layout to width x height, measures with EXACTLY specs and lays out again at the
     * measured size, then draws into a new RGB_565 bitmap scaled by scale; e.g. 1080x1920 at 0.5
     * gives 540x960.
     */
    @JvmStatic
    fun shotViewToBitmap(view: View, width: Int, height: Int, scale: Float = 1.0f): Bitmap? {
        //设置布局的尺寸与位置
        view.layout(0, 0, width, height)
        //测量控件
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        //将控件的宽高赋给其布局
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // An ImageView holding a BitmapDrawable returns the drawable's own bitmap, not a copy, so
        // callers must not recycle it while the view shows it.
        if (view is ImageView) {
            val drawable: Drawable? = view.drawable
            if (drawable != null && drawable is BitmapDrawable) {
                return drawable.bitmap
            }
        }

        // Text views are switched to wrapping and focus is cleared before drawing, so the capture
        // shows neither scrolled text nor focus state.
        processSaveViewTextView(view)
        view.clearFocus()

        // 使用 RGB_565 并在 OOM 时重试，避免 OOM 问题
        val bitmap = createBitmapSafely((view.width * scale).toInt(),
            (view.height * scale).toInt(),
            Bitmap.Config.RGB_565, 1) ?: return null
        // The canvas state is saved before scaling and restored afterwards, and the bitmap is
        // detached at the end so the canvas holds no reference to it.
        val canvas = Canvas(bitmap)
        canvas.setBitmap(bitmap)
        canvas.save()
        // RGB_565 has no alpha, so a white fill gives transparent parts of the view a defined
        // background.
        canvas.drawColor(Color.WHITE)
        canvas.scale(scale, scale)
        view.draw(canvas)
        canvas.restore()
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * On OutOfMemoryError it asks for a GC and retries while retryCount is positive; retryCount 1
     * means at most two attempts, after which null is returned.
     */
    private fun createBitmapSafely(width: Int, height: Int, config: Bitmap.Config, retryCount: Int): Bitmap? {
        return try {
            Bitmap.createBitmap(width, height, config)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            if (retryCount > 0) {
                System.gc()
                createBitmapSafely(width, height, config, retryCount - 1)
            } else {
                null
            }
        }
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated; a file that
     * cannot be decoded leaves the sizes at -1.
     */
    @JvmStatic
    fun getImageFileWidthHeight(filePath: String): Size {
        // 初始化一个BitmapFactory.Options对象
        val options = BitmapFactory.Options()
        // 设置inJustDecodeBounds为true，这样BitmapFactory就不会加载图片而只是解析图片的元数据
        options.inJustDecodeBounds = true
        // 解析图片文件
        BitmapFactory.decodeFile(filePath, options)
        // 1 表示不缩放
        options.inSampleSize = 1
        // 重新设置inJustDecodeBounds为false
        options.inJustDecodeBounds = false
        // The options changes after the decode do not affect these values, which come from the
        // bounds-only pass.
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * A picture counts as long when height exceeds three widths: 100x301 is long, 100x300 is not.
     */
    @JvmStatic
    fun isLongPicture(width: Int, height: Int): Boolean = height > width * 3

    /**
     * Same URL always maps to the same file name, so callers can check whether a video is already
     * cached; a null context falls back to the application context.
     */
    @JvmStatic
    fun getVideoCacheFileUrl(context: Context?, url: String): String {
        val ctx = context ?: AppCtx.context
        val md5 = MD5Helper.md5(url, true)
        return getVideoCachePath(ctx).plus(md5)
    }

    @JvmStatic
    fun createVideoInternalFile(context: Context?): File? {
        val ctx = context ?: AppCtx.context
        // Digits in a SimpleDateFormat pattern are copied literally, so the random number from
        // 999999 up to Int.MAX_VALUE lands after the time stamp and keeps names from colliding
        // within one second.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss_${(999999..Int.MAX_VALUE).random()}",
            Locale.getDefault()).format(Date())
        val videoFileName = "video_$timeStamp.mp4"
        val file = File(getVideoCachePath(ctx).plus(videoFileName))
        if (file.exists()) {
            file.delete()
        }
        // createNewFile returning false gives null; an IOException from it reaches the caller.
        return if(!file.createNewFile()) null else file
    }

    /**
     * Same naming and create rules as createVideoInternalFile, with an "Image_" prefix and ".jpg"
     * in the picture cache.
     */
    @JvmStatic
    fun createImageInternalFile(context: Context?): File? {
        val ctx = context ?: AppCtx.context
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss_${(999999..Int.MAX_VALUE).random()}",
            Locale.getDefault()).format(Date())
        val imageFileName = "Image_$timeStamp.jpg"
        val file = File(getPictureCachePath(ctx).plus(imageFileName))
        if (file.exists()) {
            file.delete()
        }
        return if(!file.createNewFile()) null else file
    }

    /**
     * 转换为文件的单位和大小
     * @param bytes
     * @param internationalUnit true: 1000 进制换算， false: 1024 进制换算
     */
    @JvmStatic
    fun lengthToSize(bytes: Long, internationalUnit: Boolean = false): String {
        // Divides by the largest power of the unit not above the value: 1536 with base 1024 gives
        // exponent 1, prefix "K" and "1.50 KB"; values below the unit, e.g. 999, come back as "999
        // B".
        val unit = if (internationalUnit) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // A Long stays below 1024^7 and 1000^7, so exp is at most 6 and exp - 1 always indexes a
        // letter of the six-letter prefix strings.
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val pre = (if (internationalUnit) "kMGTPE" else "KMGTPE")[exp - 1].toString()
        return String.format(Locale.ENGLISH, "%.2f %sB", bytes / unit.toDouble().pow(exp.toDouble()), pre)
    }

    /**
     * intent for file share
     */
    private fun createFileShareIntent(uri: Uri, type: String): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.setDataAndType(uri, type)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, type)
        return intent
    }
    /**
     * The resolveActivity check shows the no-browser toast before launching; the catch still
     * handles an activity disappearing between the check and startActivity.
     */
    fun openBrowser(context: Context, url: String) {
        val uri: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 检查是否有可处理此 Intent 的 Activity
        if (intent.resolveActivity(context.packageManager) == null) {
            ToastUtils.showShort("您的设备可能还未安装浏览器软件，请先安装！")
            return
        }else{
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Only ActivityNotFoundException gets the no-browser message; any other exception
                // gets the generic failure toast.
                if (e is ActivityNotFoundException) {
                    ToastUtils.showShort("您的设备可能还未安装浏览器软件，请先安装！")
                } else {
                    ToastUtils.showShort("打开失败")
                }
            }
        }
    }

    /**
     * 调用此方法删除文件夹下所有文件,返回删除的文件大小
     * @param dirPaths
     * @return
     */
    @JvmStatic
    fun cleanDirFiles(vararg dirPaths: String?): Long {
        // Empties each listed directory but keeps the directory itself, and sums the sizes of
        // those fully cleared; null or empty paths are skipped.
        var cleanFileSize: Long = 0
        dirPaths.forEach { dirPath ->
            if (!dirPath.isNullOrEmpty()) {
                val dir = File(dirPath)
                // The size is taken before deleting, and is counted only when every child was
                // deleted; a partly cleared folder adds nothing to the total.
                val size = getFileSize(dir)
                if (dir.exists() && dir.isDirectory) {
                    if (dir.deleteFilesInDir()) {
                        cleanFileSize += size
                    }
                }
            }
        }
        return cleanFileSize
    }

    /**
     * 计算文件夹下所有文件,返回文件大小
     * @param dirPaths
     * @return
     */
    @JvmStatic
    fun calculateFilesSize(vararg dirPaths: String?): Long {
        // Sums getFileSize for every non-empty path; missing paths contribute 0.
        var cleanFileSize: Long = 0
        dirPaths.forEach { dirPath ->
            if (!dirPath.isNullOrEmpty()) {
                val dir = File(dirPath)
                cleanFileSize += getFileSize(dir)
            }
        }
        return cleanFileSize
    }
    /**
     * A regular file gives its length, a directory the recursive sum of its children, and a
     * missing path 0.
     */
    @JvmStatic
    fun getFileSize(file: File): Long {
        if (!file.exists()) {
            return 0
        }
        if(!file.isDirectory){
            return file.length()
        }
        // 计算目录下所有文件的大小
        var folderSize: Long = 0
        // listFiles returns null when the directory cannot be read; that case is summed as empty.
        for (child in file.listFiles() ?: emptyArray<File>()) {
            folderSize += getFileSize(child)
        }
        return folderSize
    }

    /**
     * Deletes all children, recursing into subdirectories, but keeps this directory; a missing
     * path counts as success, a regular file as failure, and the first failed delete stops the
     * walk with false.
     */
    private fun File.deleteFilesInDir(): Boolean {
        if (!exists()) return true
        if (!isDirectory) {
            return false
        } else {
            val children = this.listFiles()
            if (children != null && children.isNotEmpty()) {
                for (child in children) {
                    //递归删除
                    if (child.isFile) {
                        if (!child.delete()) return false
                    } else if (child.isDirectory) {
                        if(!child.deleteDir()) return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Same walk as deleteFilesInDir, but the directory itself is deleted once its children are
     * gone.
     */
    private fun File.deleteDir(): Boolean {
        if (!exists()) return true
        if (!isDirectory) {
            return false
        } else {
            val children = this.listFiles()
            if (children != null && children.isNotEmpty()) {
                for (child in children) {
                    //递归删除
                    if (child.isFile) {
                        if (!child.delete()) return false
                    } else if (child.isDirectory) {
                        if(!child.deleteDir()) return false
                    }
                }
            }
        }
        // The directory can only be deleted after it is empty, so this runs last.
        return this.delete()
    }

    /**
     * True only for an existing, readable, non-empty regular file.
     */
    @JvmStatic
    fun fileEnable(file: File): Boolean =
        file.exists() && file.isFile && !file.isDirectory && file.canRead() && file.length() > 0

    /**
     * Case-insensitive check for .jpg, .jpeg or .png endings; any other image type returns false.
     */
    @JvmStatic
    fun isScreenshotUrl(url: String): Boolean = url.endsWith(".jpg", true)
            || url.endsWith(".jpeg", true)
            || url.endsWith(".png", true)

    /**
     * Returns the UTF-8 encoding of the decoded asset text; when openAssetToString fails it yields
     * "" and this returns an empty array.
     */
    @JvmStatic
    fun openAssetToBytes(context: Context, assetName: String): ByteArray {
        val str = openAssetToString(context, assetName)
        return str.toByteArray(charset = Charsets.UTF_8)
    }

    /**
     * Same 2 KB read loop as readJsonFromAssets, but a missing asset or read error is logged and
     * "" returned instead of thrown.
     */
    @JvmStatic
    fun openAssetToString(context: Context, assetName: String): String {
        return try {
            val inputStream = context.resources.assets.open(assetName)
            val buffer = ByteArray(1024*2)
            val byteArrayOutputStream = ByteArrayOutputStream()

            inputStream.use { it ->
                var bytesRead: Int
                while (it.read(buffer).also { bytesRead = it } > 0) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead)
                }
            }

            byteArrayOutputStream.toString(Charsets.UTF_8.name())
        } catch (e: Exception) {
            LogUtil.errorTrace(e)
            ""
        }
    }

    // 从剪贴板的分享文本中提取文件链接
    fun getShareLinkFromClip(text: CharSequence): String? {
        // The first pattern (DOTALL, so it spans lines) only checks that the marker phrases and an
        // http or https link label appear in that order anywhere in the text; otherwise null.
        val pattern = Pattern.compile("^.*?(箓败云盘).*?(文件).*?(链接：(http|https)://.*?).*?(箓败APP).*?$",
            Pattern.DOTALL)
        if (!pattern.matcher(text).matches()) {
            return null
        }

        // The link is taken lazily from after the label up to the first newline, so a link at the
        // very end of the text with no newline after it yields null.
        val pattern1 = Pattern.compile("链接：((http|https)://.*?)\\n",
            Pattern.DOTALL)
        val matcher1 = pattern1.matcher(text)
        if (!matcher1.find()) {
            return null
        }
        return matcher1.group(1)
    }

    /**
     *保存文件到系统相册
     */
    fun saveBmpToAlbum(context: Context, isPicture: Boolean, filePath: String): String {
        // Copies the file into DCIM/<package name> and returns the new path; a file that fails
        // enable(), a null insert or any exception returns the original filePath.
        val file = File(filePath)
        if (!file.enable()) return filePath
        try {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.packageName)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The new name is current millis plus the source extension, so repeated saves of the
            // same file do not overwrite each other.
            val outFile = File(dir, "${System.currentTimeMillis()}.${file.extension}")
            // Below Android 10 the file is written directly into the public folder and announced
            // with a scan broadcast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (outFile.exists()) {
                    outFile.delete()
                }
                outFile.createNewFile()
                FileOutputStream(outFile).use { fos -> writeFileFromIS(fos, FileInputStream(file)) }
                //通知媒体库更新
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScanIntent.data = Uri.parse("file://${outFile.absolutePath}")
                context.sendBroadcast(mediaScanIntent)
                return outFile.absolutePath
            } else {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, outFile.name)
                if(isPicture){
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                }else{
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                    // Video width, height and duration come from the file's metadata; absent
                    // values become 0, and a non-numeric value throws and ends in the catch below.
                    val media = MediaMetadataRetriever()
                    media.setDataSource(filePath)
                    val width = (media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0)
                    val height = (media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0)
                    val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
                    val currentTime = System.currentTimeMillis()
                    val randomStr: String = FeatureUtil.randomString(2)
                    val title = "${randomStr}${file.name}"
                    // The name must stay outFile's, since that is the path returned below.
                    val displayName = outFile.name
                    values.put(MediaStore.Images.Media.TITLE, title)
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)

                    values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime)
                    // DATE_TAKEN is stored in milliseconds while DATE_MODIFIED is stored in
                    // seconds, hence the division by 1000.
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime / 1000)

                    values.put(MediaStore.Images.Media.WIDTH, width)
                    values.put(MediaStore.Images.Media.HEIGHT, height)

                    values.put(MediaStore.Images.Media.RESOLUTION, "$width" + "x" + height)
                    values.put(MediaStore.Images.Media.SIZE, file.length())

                    values.put(MediaStore.Images.Media.DURATION, duration)
                }
                // The external media collection is used while storage is mounted, otherwise the
                // internal one, for images or video according to isPicture.
                val external= if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    if(isPicture) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else {
                    if(isPicture) MediaStore.Images.Media.INTERNAL_CONTENT_URI
                    else MediaStore.Video.Media.INTERNAL_CONTENT_URI
                }
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + context.packageName)
                // IS_PENDING stays 1 while the bytes are written and is reset to 0 afterwards, so
                // the gallery shows the item only once it is complete.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                val insertUri = context.contentResolver.insert(external, values)
                if (insertUri != null) {
                    context.contentResolver.openOutputStream(insertUri)?.use { fos -> writeFileFromIS(fos, FileInputStream(file)) }
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    context.contentResolver.update(insertUri, values, null, null)
                } else {
                    // A null insert result means no row was created, so the original path is
                    // returned.
                    return filePath
                }
                return outFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including metadata parsing or stream errors, returns the source path
            // unchanged.
            return filePath
        }
    }

    /**
     * Copies in 8 KB chunks through a buffered wrapper and closes both streams in all cases;
     * returns false only when an IOException interrupts the copy.
     */
    private fun writeFileFromIS(fos: OutputStream, inputStream: InputStream
    ): Boolean {
        var result = true
        var os: BufferedOutputStream? = null
        try {
            os = BufferedOutputStream(fos)
            val data = ByteArray(8192)
            var len: Int
            while (true) {
                len = inputStream.read(data, 0, 8192)
                if (len == -1) {
                    break
                }
                os.write(data, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            result = false
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                // Closing the buffered wrapper flushes it and also closes the stream passed in as
                // fos.
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }
}
