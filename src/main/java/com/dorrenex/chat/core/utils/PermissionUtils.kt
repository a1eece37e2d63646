/*
 * Composables that ask for runtime permissions when first composed and show their content only
 * once every requested permission is granted. Each builds its list, wraps it in an accompanist
 * multiple-permissions state, and lets a LaunchedEffect start the system request when something is
 * missing.
 */
package com.dorrenex.chat.core.utils

import android.Manifest
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@Composable
fun RequestMediaPermission(
    extendedPermissions: List<String> = emptyList(),
    onPermissionsGranted: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // From API 33 images and videos need separate permissions; older versions use the single
    // storage read permission. Extra permissions are appended after these.
    val permissions = buildList {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            addAll(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))
        } else {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (extendedPermissions.isNotEmpty()) {
            addAll(extendedPermissions)
        }
    }
    val mediaPermissionState = rememberMultiplePermissionsState( permissions, onPermissionsResult = { result ->
        if (result.values.all { it }) onPermissionsGranted?.invoke()
    })

    // Keyed on the state object, so the request starts on first composition rather than on every
    // recomposition.
    LaunchedEffect(mediaPermissionState) {
        if (!mediaPermissionState.allPermissionsGranted) mediaPermissionState.launchMultiplePermissionRequest()
    }
    // Nothing is drawn until all are granted.
    if (mediaPermissionState.allPermissionsGranted) content()
}

@Composable
fun RequestCameraPermission(
    extendedPermissions: List<String> = emptyList(),
    onPermissionsGranted: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val permissions = buildList {
        add(Manifest.permission.CAMERA)
        if (extendedPermissions.isNotEmpty()) {
            addAll(extendedPermissions)
        }
    }

    val cameraState = rememberMultiplePermissionsState(
        permissions,
        onPermissionsResult = { result ->
            if (result.values.all { it }) onPermissionsGranted?.invoke()
        }
    )
    LaunchedEffect(cameraState) {
        if (!cameraState.allPermissionsGranted) cameraState.launchMultiplePermissionRequest()
    }

    // The black full-screen box is drawn whether or not the grant has come; only SetupFullscreen
    // and content wait for it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black)) {
        if (cameraState.allPermissionsGranted) {
            SetupFullscreen()
            content()
        }
    }
}
