/*
 * Permission request contract in which both launch methods only run doCheck, which implementers
 * must supply.
 */
package com.dorrenex.chat.platform

interface PerChecker {
	fun launchMultiplePermissionRequest(){
		doCheck()
	}

	fun launchPermissionRequest(){
		doCheck()
	}

	fun doCheck()
}
