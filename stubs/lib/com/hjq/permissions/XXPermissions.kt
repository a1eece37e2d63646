// Stand-in for XXPermissions (not served here): permission checks and requests through the platform APIs.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/** Told which of the requested permissions are granted, and whether all of them are. */
fun interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)
}

/** Told when the system dialog of a request is shown and when it is answered. */
interface OnPermissionDescription {
    fun onRequestPermissionStart(activity: Activity, requestPermissions: List<String>)

    fun onRequestPermissionEnd(activity: Activity, requestPermissions: List<String>)
}

class XXPermissions private constructor(private val context: Context) {
    private val permissions = LinkedHashSet<String>()
    private var description: OnPermissionDescription? = null

    fun permission(vararg permissions: String): XXPermissions = apply {
        this.permissions.addAll(permissions)
    }

    /** Told when the system dialog is shown for the missing permissions and when it is answered. */
    fun description(description: OnPermissionDescription?): XXPermissions = apply {
        this.description = description
    }

    /**
     * Asks for the permissions not yet granted. Permissions that are all granted already answer at
     * once; otherwise the system dialog is shown through the activity's result registry and
     * [callback] is told the outcome.
     */
    fun request(callback: OnPermissionCallback) {
        val requested = permissions.toList()
        val missing = requested.filter { !isGranted(context, it) }
        if (missing.isEmpty()) {
            callback.onGranted(requested, true)
            return
        }
        val activity = context.findActivity()
        if (activity is ComponentActivity) {
            var launcher: ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(
                "XXPermissions#" + keys.incrementAndGet(),
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { _ ->
                launcher?.unregister()
                description?.onRequestPermissionEnd(activity, missing)
                answer(requested, callback)
            }
            description?.onRequestPermissionStart(activity, missing)
            launcher.launch(missing.toTypedArray())
        } else if (activity != null) {
            // Without a result registry the outcome can't be awaited: the dialog is shown, and the
            // answer reflects what is granted now.
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), keys.incrementAndGet() and 0xFFFF)
            answer(requested, callback)
        } else {
            answer(requested, callback)
        }
    }

    private fun answer(requested: List<String>, callback: OnPermissionCallback) {
        val granted = requested.filter { isGranted(context, it) }
        callback.onGranted(granted, granted.size == requested.size)
    }

    companion object {
        private val keys = AtomicInteger()

        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGrantedPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all { isGranted(context, it) }

        private fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        private fun Context.findActivity(): Activity? {
            var c: Context? = this
            while (c != null) {
                if (c is Activity) return c
                c = (c as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
