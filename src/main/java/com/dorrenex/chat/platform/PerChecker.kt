package com.dorrenex.chat.platform

actual interface PerChecker {
	/**
	 * Both request entry points collapse to doCheck, so implementers supply only that method.
	 */
	actual fun launchMultiplePermissionRequest(){
		doCheck()
	}

	actual fun launchPermissionRequest(){
		doCheck()
	}

	actual fun doCheck()
}
