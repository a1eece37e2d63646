// Stand-in for the Baidu face platform SDK (not served here): the detector's data types, which the stand-in never produces.
package com.baidu.idl.face.platform.model

/** A collected face image. */
class VisPhoInfo

/** Progress of an action liveness check. */
class ActionLiveInfo

/** Extra face attributes of a detection. */
class FaceExtInfo
