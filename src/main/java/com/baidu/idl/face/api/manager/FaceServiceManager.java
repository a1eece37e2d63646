/*
 * Wraps the LH security library and FaceLiveManager behind one shared instance. init configures
 * both with the license. startFaceCollect runs a liveness capture and hands the captured request
 * data straight back to the caller. startFaceVerify, and the deprecated recognize and liveness
 * variants, run the same capture but open CollectVerifyActivity on success. Each start stores the
 * caller's FaceServiceCallbck in a shared field, and each start first checks LH.isInitSuc(1),
 * reporting code -1005 with a fixed message when that check fails. release shuts down
 * FaceLiveManager.
 */
package com.baidu.idl.face.api.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.idl.face.api.CollectVerifyActivity;
import com.baidu.idl.face.api.utils.IntentUtil;
import com.baidu.idl.face.api.utils.VerifyErrorCodeUtils;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.callback.InitCallback;
import com.baidu.idl.facelive.api.callback.LivenessCallback;
import com.baidu.idl.facelive.api.entity.InitOption;
import com.baidu.idl.facelive.api.entity.LivenessResult;
import com.baidu.idl.facelive.api.entity.LivenessStatus;
import com.baidu.liantian.ac.LH;

import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {

    private static final String TAG = "FaceServiceManager";
    /**
     * The pending caller callback. It is set by startFaceCollect and accessFaceService and reset
     * to null after a result is reported here, so one request is answered once. A new start
     * overwrites a callback that has not been answered yet.
     */
    public FaceServiceCallbck faceServiceCallbck;
    /**
     * Holds the map from the last verify, recognize or liveness start. It is the caller's map
     * object itself, so the "recogType" entry written by the deprecated starters is also visible
     * to the caller.
     */
    public Map paramsMap;

    /**
     * Holder idiom: the JVM initializes Holder on the first getInstance call and serializes class
     * initialization, so exactly one FaceServiceManager is created, lazily and without explicit
     * locking.
     */
    private static final class Holder {
        private static final FaceServiceManager INSTANSE =
                new FaceServiceManager();
    }

    private FaceServiceManager() {

    }

    public static FaceServiceManager getInstance() {
        return Holder.INSTANSE;
    }

    /**
     * Turns on policy agreement and initializes LH before FaceLiveManager is set up, using
     * mLicense as the license key and mLicenseID as the license file name. Success and failure
     * both arrive through the single onCallback with the library's code, and only the message text
     * tells them apart. faceInitCallback may be null, in which case no outcome is reported.
     */
    public void init(Context context, String mLicense, String mLicenseID, String userId, FaceInitCallback faceInitCallback) {
        LH.setAgreePolicy(context.getApplicationContext(), true);
        LH.init(context.getApplicationContext(), mLicense, null, userId);
        InitOption initOption = new InitOption();
        initOption.licenseKey = mLicense;
        initOption.licenseFileName = mLicenseID;
        FaceLiveManager.getInstance().init(context, initOption, new InitCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (faceInitCallback != null) {
                    faceInitCallback.onCallback(code, "face init success!");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (faceInitCallback != null) {
                    faceInitCallback.onCallback(code, "face init failed:" + msg);
                }
            }
        });
    }

    /**
     * 采集数据
     *
     * @param faceServiceCallbck
     */
    public void startFaceCollect(Context context, FaceServiceCallbck faceServiceCallbck) {
        // With a null callback nothing is stored and no capture starts, since there would be
        // nowhere to report.
        if (faceServiceCallbck == null) {
            return;
        }
        this.faceServiceCallbck = faceServiceCallbck;
        if (!LH.isInitSuc(1)) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("resultMsg", "安全SDK初始化失败");
            faceServiceCallbck.onCallback(-1005, resultMap);
            getInstance().faceServiceCallbck = null;
            return;
        }

        // context must be an Activity, or the cast throws ClassCastException before any capture
        // starts.
        FaceLiveManager.getInstance().startFaceLiveness(((Activity) context), null, new LivenessCallback() {
            @Override
            public void onLivenessStatus(LivenessStatus livenessStatus) {

            }

            @Override
            public void onLivenessResult(LivenessResult livenessResult) {
                // A null result is ignored and the callback stays stored.
                if (livenessResult == null) {
                    return;
                }
                // When FaceLiveManager's config shows its own result view, nothing is reported
                // here and the stored callback is not cleared.
                if (!FaceLiveManager.getInstance().getFaceConfig().isShowResultView()) {
                    if (faceServiceCallbck != null) {
                        int safetyCode = livenessResult.getSafetyCode();
                        Map<String, Object> resultMap = new HashMap<>();
                        // Safety code 1 is the success case and is reported as code 0 with sKey,
                        // xDeviceId and data, and with path only when it is non-empty. Any other
                        // safety code is passed through as the result code, with a message looked
                        // up from the string resource id that VerifyErrorCodeUtils gives for it.
                        if (safetyCode == 1) {
                            resultMap.put("sKey", livenessResult.getRequestInfo().sKey);
                            resultMap.put("xDeviceId", livenessResult.getRequestInfo().xDeviceId);
                            resultMap.put("data", livenessResult.getRequestInfo().data);
                            if (!TextUtils.isEmpty(livenessResult.getRequestInfo().path)) {
                                resultMap.put("path", livenessResult.getRequestInfo().path);
                            }
                            faceServiceCallbck.onCallback(0, resultMap);
                            getInstance().faceServiceCallbck = null;
                        } else {
                            resultMap.put("resultMsg", context.getResources().getString(VerifyErrorCodeUtils.getCodeMessage(safetyCode)));
                            faceServiceCallbck.onCallback(safetyCode, resultMap);
                            getInstance().faceServiceCallbck = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * 完美人脸识别（暂不采用）
     *
     * @param map
     * @param faceServiceCallbck
     */
    @Deprecated
    public void startFaceRecognize(Context context, Map<String, Object> map, FaceServiceCallbck faceServiceCallbck) {
        // A null map returns without reporting anything. Otherwise the map is tagged
        // "FaceRecognize" and follows the same path as verify.
        if (map == null) {
            return;
        }
        paramsMap = map;
        if (paramsMap != null) {
            paramsMap.put("recogType", "FaceRecognize");
        }
        accessFaceService(context, map, faceServiceCallbck);
    }

    /**
     * 活体人脸识别
     *
     * @param map
     * @param faceServiceCallbck
     */
    @Deprecated
    public void startFaceLiveness(Context context, Map<String, Object> map, FaceServiceCallbck faceServiceCallbck) {
        // Same as startFaceRecognize, except that the map is tagged "FaceLiveness".
        if (map == null) {
            return;
        }
        paramsMap = map;
        if (paramsMap != null) {
            paramsMap.put("recogType", "FaceLiveness");
        }
        accessFaceService(context, map, faceServiceCallbck);
    }

    /**
     * 完美人脸识别比对
     *
     * @param map
     * @param faceServiceCallbck
     */
    public void startFaceVerify(Context context, Map<String, Object> map, FaceServiceCallbck faceServiceCallbck) {
        // No recogType is added, so the verify page receives whatever "recogType" the caller put
        // in the map, or null if there is none.
        if (map == null) {
            return;
        }
        paramsMap = map;
        accessFaceService(context, map, faceServiceCallbck);
    }

    /**
     * Returns silently on a null callback or map. Otherwise it stores the callback, checks the
     * security library, and only then starts the capture.
     */
    private void accessFaceService(Context context, Map<String, Object> map, FaceServiceCallbck faceServiceCallbck) {
        if (faceServiceCallbck == null || map == null) {
            return;
        }
        this.faceServiceCallbck = faceServiceCallbck;

        if (!LH.isInitSuc(1)) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("resultMsg", "安全SDK初始化失败");
            faceServiceCallbck.onCallback(-1005, resultMap);
            getInstance().faceServiceCallbck = null;
            return;
        }

        // Resolves to the private two-argument overload, not the public three-argument
        // startFaceVerify, so there is no recursion.
        startFaceVerify(context, map);
    }


    /**
     * Returns true only when the map holds field as a non-empty String. A missing key, a null or
     * non-String value, or an empty string each report resultCode with resultStr once, clear the
     * callback and return false. Example: with {"access_token": ""}, checking "access_token"
     * reports resultCode. map itself must be non-null.
     */
    private boolean checkStringField(Map<String, Object> map, String field, int resultCode, String resultStr) {
        if (!map.containsKey(field)) {
            if (faceServiceCallbck != null) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("resultMsg", resultStr);
                faceServiceCallbck.onCallback(resultCode, resultMap);
                faceServiceCallbck = null;
            }
            return false;
        }
        if (!(map.get(field) instanceof String)) {
            if (faceServiceCallbck != null) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("resultMsg", resultStr);
                faceServiceCallbck.onCallback(resultCode, resultMap);
                faceServiceCallbck = null;
            }
            return false;
        }
        if (!TextUtils.isEmpty((String) map.get(field))) {
            return true;
        }
        if (faceServiceCallbck != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("resultMsg", resultStr);
            faceServiceCallbck.onCallback(resultCode, resultMap);
            faceServiceCallbck = null;
        }
        return false;
    }

    /**
     * 调起百度系统，开启人脸识别
     *
     * @param context
     * @param map
     */
    private void startFaceVerify(Context context, Map<String, Object> map) {
        // Unlike startFaceCollect, the error branch reads the shared callback field at result time
        // instead of a captured parameter.
        FaceLiveManager.getInstance().startFaceLiveness(((Activity) context), null, new LivenessCallback() {
            @Override
            public void onLivenessStatus(LivenessStatus livenessStatus) {

            }

            @Override
            public void onLivenessResult(LivenessResult livenessResult) {
                if (livenessResult == null) {
                    return;
                }
                if (!FaceLiveManager.getInstance().getFaceConfig().isShowResultView()) {
                    int safetyCode = livenessResult.getSafetyCode();
                    // On success with request info, the verify page is opened and no callback is
                    // invoked, so the field stays set. Success without request info reports
                    // nothing at all.
                    if (safetyCode == 1) {
                        if (null != livenessResult.getRequestInfo()) {
                            startVerifyPage(context, map, livenessResult);
                        }
                    } else {
                        if (faceServiceCallbck != null) {
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("resultMsg", context.getResources().getString(VerifyErrorCodeUtils.getCodeMessage(safetyCode)));
                            faceServiceCallbck.onCallback(safetyCode, resultMap);
                            getInstance().faceServiceCallbck = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转到核心采集页面
     *
     * @param context
     * @param map
     * @param livenessResult
     */
    private void startVerifyPage(Context context, Map<String, Object> map, LivenessResult livenessResult) {
        // The image data goes through the IntentUtil singleton rather than an extra. The token and
        // recogType values are cast to String: a missing key yields a null extra, and a non-String
        // value throws ClassCastException.
        if (map == null) {
            return;
        }
        Intent intent = new Intent(context, CollectVerifyActivity.class);
        IntentUtil.getInstance().setImageData(livenessResult.getRequestInfo().data);
        intent.putExtra("sKey", livenessResult.getRequestInfo().sKey);
        intent.putExtra("xDeviceId", livenessResult.getRequestInfo().xDeviceId);
        intent.putExtra("path", livenessResult.getRequestInfo().path);
        intent.putExtra("accessToken", (String) map.get("access_token"));
        intent.putExtra("verifyToken", (String) map.get("verify_token"));
        intent.putExtra("recogType", (String) map.get("recogType"));
        context.startActivity(intent);
    }


    /**
     * 释放资源
     */
    public static void release() {
        // Releases only FaceLiveManager; faceServiceCallbck and paramsMap keep their values.
        FaceLiveManager.getInstance().release();
    }
}
