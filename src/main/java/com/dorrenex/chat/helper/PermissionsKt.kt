/*
 * Builds permission checks for location, image picking, video picking, camera and audio recording
 * on top of XXPermissions. hasLocationPermission only queries the current grant state. Each
 * composable factory remembers a PerChecker whose doCheck starts a request against the activity
 * held by AppCtx, passing a permission set and a PermissionDescription. The request callback runs
 * afterPermissionChecked only when the entire flag is true. Callers get the checker during
 * composition and call doCheck later, at a point where AppCtx has an activity.
 */
package com.dorrenex.chat.helper

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.hjq.permissions.XXPermissions
import io.modifier.core.comm.context.AppContext as AppCtx
import io.modifier.core.platform.permission.PermissionDescription

/**
 * Checks fine and coarse location together through the application context, so it needs no
 * activity and makes no request.
 */
fun hasLocationPermission(): Boolean {
    return XXPermissions.isGrantedPermissions(
        AppCtx.context,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
}

@Composable
fun locationPermission(afterPermissionChecked: () -> Unit): PerChecker {
    // remember has no keys, so the object and the afterPermissionChecked lambda it captures are
    // kept from the first composition, and a different lambda passed on recomposition is never
    // used.
    return remember {
        object : PerChecker {
            override fun doCheck() {
                // The non-null assertion throws NullPointerException if AppCtx has no activity
                // when doCheck runs.
                val act = AppCtx.activity!!
                XXPermissions.with(act)
                    .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .description(PermissionDescription("需要定位权限以获取位置信息,用来实现获取附近用户、同城邀约功能"))
                    .request { r, entire ->
                        if (entire) {
                            // Runs only when entire is true. Partial grants and denials end here
                            // with no callback, so the caller gets no signal for those outcomes.
                            afterPermissionChecked()
                        }}
            }
        }
    }
}

@Composable
fun pickImgPermission(afterPermissionChecked: () -> Unit): PerChecker {
    return remember {
        object : PerChecker {
            override fun doCheck() {
                val act = AppCtx.activity!!
                val perReq = XXPermissions.with(act)
                // Chooses the media permissions by SDK level. On UPSIDE_DOWN_CAKE and later,
                // READ_MEDIA_VISUAL_USER_SELECTED is requested next to READ_MEDIA_IMAGES. Every
                // lower level requests READ_MEDIA_IMAGES alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                    )
                } else {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                    )
                }

                // The description and request are chained on perReq after the branch, so the
                // permission set added by whichever branch ran is the one requested.
                perReq.description(PermissionDescription("需要权限以进行图片选取"))
                    .request { r, entire ->
                        if (entire) {
                            afterPermissionChecked()
                        }}
            }
        }
    }
}


@Composable
fun pickVideoPermission(afterPermissionChecked: () -> Unit): PerChecker {
    return remember {
        object : PerChecker {
            override fun doCheck() {
                val act = AppCtx.activity!!
                val perReq = XXPermissions.with(act)
                // Uses the same SDK split as pickImgPermission, with READ_MEDIA_VIDEO in place of
                // READ_MEDIA_IMAGES.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
                } else {
                    perReq.permission(
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
                }

                perReq.description(PermissionDescription("需要权限以进行视频选取"))
                    .request { r, entire ->
                        if (entire) {
                            afterPermissionChecked()
                        }}
            }
        }
    }
}


/**
 * Requests CAMERA alone. As in the other factories, the callback fires only on a full grant, and
 * the first afterPermissionChecked is kept across recompositions.
 */
@Composable
fun cameraPermission(afterPermissionChecked: () -> Unit): PerChecker {
    return remember {
        object : PerChecker {
            override fun doCheck() {
                val act = AppCtx.activity!!
                XXPermissions.with(act)
                    .permission(Manifest.permission.CAMERA)
                    .description(PermissionDescription("需要相机权限以进行拍照"))
                    .request { r, entire ->
                        if (entire) {
                            afterPermissionChecked()
                        }
                    }
            }
        }
    }
}

/**
 * Follows the same pattern as cameraPermission, with RECORD_AUDIO as the only permission
 * requested.
 */
@Composable
fun recAudioPermission(afterPermissionChecked: () -> Unit): PerChecker {
    return remember {
        object : PerChecker {
            override fun doCheck() {
                val act = AppCtx.activity!!
                XXPermissions.with(act)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .description(PermissionDescription("需要录音权限以进行录音"))
                    .request { r, entire ->
                        if (entire) {
                            afterPermissionChecked()
                        }
                    }
            }
        }
    }
}
