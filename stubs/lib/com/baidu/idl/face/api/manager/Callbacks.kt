// Stand-in for the Baidu face api SDK (not served here): the callbacks that FaceServiceManager reports through.
package com.baidu.idl.face.api.manager

interface FaceInitCallback {
    fun onCallback(resultCode: Int, resultMsg: String?)
}

interface FaceServiceCallbck {
    fun onCallback(resultCode: Int, resultMap: MutableMap<String, Any?>?)
}
