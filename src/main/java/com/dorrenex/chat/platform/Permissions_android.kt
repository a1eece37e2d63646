/*
 * Exposes location, image, video, camera and audio permission helpers to platform code by passing
 * each call unchanged to the function of the same name in com.dorrenex.chat.utils.permission. The
 * composable helpers return a PerChecker, and afterPermissionChecked is handed through, so when
 * that callback runs is decided by that package.
 */
package com.dorrenex.chat.platform

import androidx.compose.runtime.Composable

fun hasLocationPermission(): Boolean = com.dorrenex.chat.utils.permission.hasLocationPermission()

@Composable
fun locationPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.locationPermission(afterPermissionChecked)

@Composable
fun pickImgPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.pickImgPermission(afterPermissionChecked)

@Composable
fun pickVideoPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.pickVideoPermission(afterPermissionChecked)

@Composable
fun cameraPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.cameraPermission(afterPermissionChecked)

@Composable
fun recAudioPermission(afterPermissionChecked: () -> Unit): PerChecker =
	com.dorrenex.chat.utils.permission.recAudioPermission(afterPermissionChecked)
