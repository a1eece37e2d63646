/*
 * Turns DataStore file names into Okio paths inside the app's DataStore directory, using the given
 * Android Context.
 */
package io.modifier.core.database.io

import android.content.Context
import androidx.datastore.dataStoreFile
import okio.Path
import okio.Path.Companion.toOkioPath

class PlatformPathProducer(private val context: Context) {
    //给DataStore文件
    fun dataStoreFile(fileName: String): Path {
        return context.dataStoreFile(fileName).toOkioPath()
    }
}
