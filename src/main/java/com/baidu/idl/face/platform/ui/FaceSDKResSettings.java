/*
 * Fills a shared static map from a detection status to the string resource id of its tip. A status
 * without an entry gets no tip, because dispatchLivenessEvent skips a null id. The map holds ids
 * rather than text, so the tip is read in the current language only when it is dispatched.
 */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * The tip (a string resource) that goes with each detection status. The pages call
 * initializeResId before detection starts and again after switching the language;
 * BaseCameraActivity.dispatchLivenessEvent reads the table.
 */
public class FaceSDKResSettings {

    static final Map<FaceStatusNewEnum, Integer> TIPS_IDS = new EnumMap<>(FaceStatusNewEnum.class);

    public static void initializeResId() {
        // Clearing first means that after every call the map holds exactly the entries below and
        // nothing left over.
        TIPS_IDS.clear();
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, R.string.faceLivenessMovetoFrameText);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame, R.string.faceLivenessMovetoFrameText);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodeFaceMoreThanOne, R.string.faceLivenessMoreThanOneText);
        // Several statuses share one resource: all four pitch and yaw range statuses map to the
        // same tip.
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodePitchOutofUpRange, R.string.faceLivenessKeepFacePositiveText);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodePitchOutofDownRange, R.string.faceLivenessKeepFacePositiveText);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange, R.string.faceLivenessKeepFacePositiveText);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange, R.string.faceLivenessKeepFacePositiveText);
        // The mapping crosses over: too close takes faceLivenessFar and too far takes
        // faceLivenessNear.
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindDistanceCodeTooClose, R.string.faceLivenessFar);
        TIPS_IDS.put(FaceStatusNewEnum.DetectRemindDistanceCodeTooFar, R.string.faceLivenessNear);
        TIPS_IDS.put(FaceStatusNewEnum.DistanceLivenessFar, R.string.faceLivenessFar);
        TIPS_IDS.put(FaceStatusNewEnum.DistanceLivenessNear, R.string.faceLivenessNear);
        TIPS_IDS.put(FaceStatusNewEnum.DistanceLivenessStay, R.string.faceLivenessStay);
    }
}
