package com.dorrenex.chat.platform

import androidx.compose.runtime.Composable

/**
 * Each actual forwards to the same-named utils.permission helper; the fully qualified name keeps
 * it from resolving back to itself.
 */
actual fun hasLocationPermission(): Boolean = com.dorrenex.chat.utils.permission.hasLocationPermission()

/**
 * afterPermissionChecked is passed through unchanged; the helper decides when it runs.
 */
@Composable
actual fun locationPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.locationPermission(afterPermissionChecked)

@Composable
actual fun pickImgPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.pickImgPermission(afterPermissionChecked)

@Composable
actual fun pickVideoPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.pickVideoPermission(afterPermissionChecked)

@Composable
actual fun cameraPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.cameraPermission(afterPermissionChecked)

@Composable
actual fun recAudioPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.recAudioPermission(afterPermissionChecked)
