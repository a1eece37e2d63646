/*
 * Permission checker whose two request methods both default to doCheck.
 */
package com.dorrenex.chat.helper

interface PerChecker {
    fun doCheck(): Unit

    fun launchPermissionRequest() {
        doCheck()
    }

    fun launchMultiplePermissionRequest(){
        doCheck();
    }
}
