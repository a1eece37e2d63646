/*
 * Android Context extensions: a runtime permission check, and a paged MediaStore query that lists
 * files of one media type with the most recently modified first. getStorageFiles picks the
 * external collection URI for the type and requests only the path and id columns. It passes limit,
 * offset and sort order through a query-args Bundle, then wraps each file with a positive size in
 * a Media.
 */
package com.github.sydeno.extension

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.github.sydeno.FileType
import com.github.sydeno.data.model.Media
import java.io.File

/**
 * 检测权限是否已授予
 * @param permission String 权限名称
 * @return Boolean
 */
fun Context.hasPermission(permission: String): Boolean {
    // True only on PERMISSION_GRANTED; any other result gives false.
    return ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * 获取存储下的文件列表
 *
 * @param fileType FileType 文件类型
 * @param limit Int 最多返回条数
 * @param offset Int 分页偏移量
 *
 * @return List<Media>
 */
fun Context.getStorageFiles(
    fileType: FileType = FileType.IMAGE,
    limit: Int = 10,
    offset: Int = 0
): List<Media> {
    //获取ContentResolver
    val contentResolver = applicationContext.contentResolver

    //获取URI
    val collection = when (fileType) {
        // Each FileType maps to that type's external-storage collection.
        FileType.IMAGE -> {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        FileType.VIDEO -> {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        FileType.AUDIO -> {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    }
    val projection = arrayOf(
        MediaStore.MediaColumns.DATA, //路径
        MediaStore.MediaColumns._ID //id
    )
    val queryArgs = Bundle()
    //最多读取limit个
    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
    // Offset skips rows after sorting; for example, limit 10 with offset 20 returns the third page
    // of ten.
    queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
    val sortColumn: Array<String> = arrayOf(MediaStore.MediaColumns.DATE_MODIFIED)
    //根据时间排序
    queryArgs.putStringArray(
        ContentResolver.QUERY_ARG_SORT_COLUMNS,
        sortColumn
    )
    //降序排序
    queryArgs.putInt(
        ContentResolver.QUERY_ARG_SORT_DIRECTION,
        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
    )
    // A null cursor gives an empty list instead of throwing.
    val cursor =
        contentResolver.query(collection, projection, queryArgs, null) ?: return emptyList()
    val images = arrayListOf<Media>()
    cursor.use {
        repeat(cursor.count) {
            cursor.moveToPosition(it).let {
                val fileIndex =
                    cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                val file = File(cursor.getString(fileIndex))
                //跳过空文件
                if (file.size > 0.0) {
                    // Files of size zero are dropped after the limit is applied, so a page can
                    // hold fewer than limit items even when more rows remain.
                    images.add(Media(file, fileType))
                }
            }
        }
    }
    cursor.close()
    return images
}
