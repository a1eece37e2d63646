/*
 * Looks up a composable route across per-module graph holders that are loaded by reflection. On
 * first use, prepare reads module names from a names-holder class and creates one holder class per
 * name, caching each holder that loads. Find then asks the cached holders in list order and
 * returns the first non-null result.
 */
package com.dorrenex.chat.nav.core

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable

internal object GeneratedComposeNavGraphDelegate : IComposeNavGraph {
    /**
     * Filled only by genGraphIns; it stays empty until at least one holder class loads.
     */
    private val holderList = mutableListOf<IComposeNavGraph>()

    private fun genGraphIns(moduleName: String): IComposeNavGraph? {
        val klass = runCatching {
            // A missing class, a missing public no-arg constructor or a wrong type gives null, so
            // that module is skipped.
            @Suppress("UnsafeCast") Class.forName("com.dorrenex.chat.nav.core.ComposeNavGraphHolder_${moduleName}").getConstructor().newInstance() as IComposeNavGraph
        }.getOrNull()
        if (klass != null) {
            holderList.add(klass)
        }
        return klass
    }

    private fun prepare() {
        val composeGraphNamesHolder = runCatching {
            @Suppress("UnsafeCast") Class.forName("com.dorrenex.chat.nav.core.ComposeGraphNamesHolder").getConstructor().newInstance() as IComposeGraphNamesHolder
        }.getOrNull()
        composeGraphNamesHolder?.names?.let { names ->
            names.forEach {
                Log.d("找路由", "生成 ComposeGraphNamesHolder moduleName = $it")
                genGraphIns(it)
            }
        }
        Log.d("找路由", "after prepare holderList:${holderList.size}")
    }

    @Composable
    override fun Find(route: String, bundle: Bundle?): Unit? {
        // If prepare loads nothing, the lookup runs again on every later call.
        if (holderList.isEmpty()) {
            prepare()
        }
        for (holder in holderList) {
            val find = holder.Find(route, bundle)
            if (find != null) {
                return find
            }
        }
        return null
    }
}
