// Stand-in for the Baidu face platform SDK (not served here): its enums and detection config, no detector.
package com.baidu.idl.face.platform

/** Liveness actions. */
enum class LivenessTypeEnum { Eye, HeadLeft }

/** Detection statuses that the liveness pages react to. */
enum class FaceStatusNewEnum {
    OK,
    FaceLivenessActionComplete,
    FaceLivenessActionTypeLiveEye,
    DetectRemindCodeNoFaceDetected,
    DetectRemindCodeBeyondPreviewFrame,
    DetectRemindCodePitchOutofUpRange,
    DetectRemindCodePitchOutofDownRange,
    DetectRemindCodeYawOutofLeftRange,
    DetectRemindCodeYawOutofRightRange,
    DetectRemindCodeFaceMoreThanOne,
    DetectRemindDistanceCodeTooClose,
    DetectRemindDistanceCodeTooFar,
    DistanceLivenessFar,
    DistanceLivenessNear,
    DistanceLivenessStay,
}

/** Detection settings. */
class FaceConfig {
    private var timeDetectModule: Long = 15_000

    /** The detection time limit in milliseconds. */
    fun getTimeDetectModule(): Long = timeDetectModule
}

class FaceSDKManager private constructor() {
    private val faceConfig = FaceConfig()

    fun getFaceConfig(): FaceConfig = faceConfig

    companion object {
        private val instance = FaceSDKManager()

        @JvmStatic
        fun getInstance(): FaceSDKManager = instance
    }
}
