/*
 * Checks and requests Android runtime permissions through XXPermissions. hasLocationPermission
 * only reads the current grant state and shows no dialog. Each composable factory remembers a
 * PerChecker whose doCheck asks the current activity for one permission group, with a description
 * string explaining the need. It runs afterPermissionChecked only when allGranted is true, so a
 * denial or a partial grant calls nothing. The two launch overrides in every checker just defer to
 * the PerChecker defaults.
 */
package com.dorrenex.chat.utils.permission

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.hjq.permissions.XXPermissions
import com.dorrenex.chat.platform.PerChecker
import io.modifier.core.comm.context.AppContext
import io.modifier.core.platform.permission.PermissionDescription

/**
 * Description:android权限
 */

fun hasLocationPermission(): Boolean {
    // Returns whether both fine and coarse location are granted to the application context,
    // without prompting the user.
    return XXPermissions.isGrantedPermissions(
        AppContext.context,
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )
}

/**
 * remember has no keys, so the first PerChecker survives recomposition. The afterPermissionChecked
 * lambda captured on the first composition is the one later invoked, even if the caller passes a
 * new lambda afterwards.
 */
@Composable
fun locationPermission(afterPermissionChecked: () -> Unit): PerChecker =
    remember {
        object : PerChecker {
            /**
             * These overrides add no behaviour; doCheck is where the request happens.
             */
            override fun launchMultiplePermissionRequest() {
                super.launchMultiplePermissionRequest()
            }

            override fun launchPermissionRequest() {
                super.launchPermissionRequest()
            }

            override fun doCheck() {
                // AppContext.activity must be non-null when doCheck runs, or the !! throws a
                // NullPointerException. Call it only while an activity is current.
                AppContext.activity!!.let { activity ->
                    XXPermissions.with(activity)
                        .permission(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                        .description(PermissionDescription("需要定位权限以获取位置信息,用来实现获取附近用户、同城邀约功能"))
                        .request { permissions, allGranted ->
                            if (allGranted) {
                                // Reached only when both location permissions are granted.
                                // Otherwise the request ends with no callback and no error path.
                                afterPermissionChecked()
                            }
                        }
                }
            }
        }
    }

@Composable
fun pickImgPermission(afterPermissionChecked: () -> Unit): PerChecker =
    remember {
        object : PerChecker {
            override fun launchMultiplePermissionRequest() {
                super.launchMultiplePermissionRequest()
            }

            override fun launchPermissionRequest() {
                super.launchPermissionRequest()
            }

            /**
             * The permission set depends on the runtime API level and is chosen fresh on each
             * doCheck.
             */
            override fun doCheck() {
                AppContext.activity!!.let { activity ->
                    XXPermissions.with(activity)
                        .apply {
                            // On API 34 and up, READ_MEDIA_VISUAL_USER_SELECTED is requested along
                            // with READ_MEDIA_IMAGES. Every lower level, including those below 33,
                            // requests READ_MEDIA_IMAGES alone, because the two remaining branches
                            // are the same.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                                permission(
                                    "android.permission.READ_MEDIA_IMAGES",
                                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                                )
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                permission("android.permission.READ_MEDIA_IMAGES")
                            else permission("android.permission.READ_MEDIA_IMAGES")
                        }
                        .description(PermissionDescription("需要权限以进行图片选取"))
                        .request { _, allGranted ->
                            if (allGranted) {
                                // Reached only when every permission picked in the apply block
                                // above is granted. On API 34, that means both media permissions.
                                afterPermissionChecked()
                            }
                        }
                }
            }
        }
    }

@Composable
fun pickVideoPermission(afterPermissionChecked: () -> Unit): PerChecker =
    remember {
        object : PerChecker {
            override fun launchMultiplePermissionRequest() {
                super.launchMultiplePermissionRequest()
            }

            override fun launchPermissionRequest() {
                super.launchPermissionRequest()
            }

            override fun doCheck() {
                AppContext.activity!!.let { activity ->
                    XXPermissions.with(activity)
                        .apply {
                            // Uses the same version split as pickImgPermission, with
                            // READ_MEDIA_VIDEO in place of READ_MEDIA_IMAGES. Below API 34, both
                            // branches request only READ_MEDIA_VIDEO.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                                permission(
                                    "android.permission.READ_MEDIA_VIDEO",
                                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                                )
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                permission("android.permission.READ_MEDIA_VIDEO")
                            else permission("android.permission.READ_MEDIA_VIDEO")
                        }
                        .description(PermissionDescription("需要权限以进行视频选取"))
                        .request { _, allGranted ->
                            if (allGranted) {
                                // Runs only if allGranted is true for the whole video permission
                                // set chosen above.
                                afterPermissionChecked()
                            }
                        }
                }
            }
        }
    }

@Composable
fun cameraPermission(afterPermissionChecked: () -> Unit): PerChecker =
    remember {
        object : PerChecker {
            override fun launchMultiplePermissionRequest() {
                super.launchMultiplePermissionRequest()
            }

            override fun launchPermissionRequest() {
                super.launchPermissionRequest()
            }

            override fun doCheck() {
                // Requests the single CAMERA permission from the current activity. The same
                // non-null activity rule applies here.
                AppContext.activity!!.let { activity ->
                    XXPermissions.with(activity)
                        .permission("android.permission.CAMERA")
                        .description(PermissionDescription("需要相机权限以进行拍照"))
                        .request { permissions, allGranted ->
                            if (allGranted) {
                                // Invoked only after CAMERA is granted. A denial leaves the caller
                                // without any notification.
                                afterPermissionChecked()
                            }
                        }
                }
            }
        }
    }

@Composable
fun recAudioPermission(afterPermissionChecked: () -> Unit): PerChecker =
    remember {
        object : PerChecker {
            override fun launchMultiplePermissionRequest() {
                super.launchMultiplePermissionRequest()
            }

            override fun launchPermissionRequest() {
                super.launchPermissionRequest()
            }

            override fun doCheck() {
                // Requests RECORD_AUDIO alone. The non-null activity precondition of the other
                // checkers holds here too.
                AppContext.activity!!.let { activity ->
                    XXPermissions.with(activity)
                        .permission("android.permission.RECORD_AUDIO")
                        .description(PermissionDescription("需要录音权限以进行录音"))
                        .request { permissions, allGranted ->
                            if (allGranted) {
                                // Called only once recording permission is granted. A refusal ends
                                // silently.
                                afterPermissionChecked()
                            }
                        }
                }
            }
        }
    }
