package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.ActionLiveInfo;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.idl.facelive.api.callback.LivenessCallback;
import com.baidu.idl.facelive.api.entity.LivenessResult;
import com.baidu.idl.facelive.api.entity.LivenessStatus;
import com.baidu.idl.facelive.api.manager.FaceCallbackManager;
import com.baidu.liantian.ac.RequestInfo;

import java.io.IOException;
import java.util.HashMap;

/**
 * The liveness pages' base: runs the front camera's preview on the page's surface and times the
 * detection. The detection itself is the face SDK's; it reports through the abstract callbacks
 * and onEnd. The page itself ends a detection that is not done within the configured time limit
 * with onEnd(-401), the timeout. Results go to the registered liveness callback and close the
 * page.
 */
public abstract class BaseCameraActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "BaseCameraActivity";
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static final int RESULT_TIMEOUT = -401;

    protected SurfaceView mSurfaceView;
    /** The dimmed background behind the timeout dialog. */
    protected View mViewBg;
    protected boolean mHasShownTimeoutDialog = false;
    /** True while a language switch pauses and resumes the page: the time limit runs on. */
    protected boolean mIsChangeLanguage = false;

    protected Camera mCamera;
    protected int mCameraId = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder mPreviewHolder;
    private long mDetectStartTime;
    private int mEndCode;
    private RequestInfo mEndRequestInfo;
    private String mEndData;

    private final Runnable mTimeTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - mDetectStartTime;
            setTimeDistance(elapsed);
            if (elapsed >= FaceSDKManager.getInstance().getFaceConfig().getTimeDetectModule()) {
                onEnd(RESULT_TIMEOUT, null, null);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public abstract void setQualityInfo(String qualityInfo, float currentValue, float thresholdValue);

    public abstract void setActionInfo(ActionLiveInfo actionLiveInfo);

    public abstract void setCurrentLiveType(LivenessTypeEnum type);

    public abstract void setBackgroundColor(int progress, int color);

    public abstract void viewReset();

    public abstract void animStop();

    public abstract void onCollectCompletion(FaceStatusNewEnum status, String message,
                                             HashMap<String, VisPhoInfo> base64ImageCropMap,
                                             HashMap<String, VisPhoInfo> base64ImageSrcMap,
                                             int currentCollectedCount);

    public abstract void setFaceInfo(FaceExtInfo faceExtInfo);

    public abstract void setLiveScore(float livenessScore);

    /** Time since the detection started, in milliseconds. */
    public abstract void setTimeDistance(long elapsedMs);

    public abstract void setCurrentDistanceType(int distanceType);

    /**
     * The detection has ended with result (1: passed, -401: timeout, -404: failed); the preview
     * stops.
     */
    public void onEnd(int result, RequestInfo requestInfo, String data) {
        mEndCode = result;
        mEndRequestInfo = requestInfo;
        mEndData = data;
        stopPreview();
    }

    /** Full screen brightness, which lights the face. */
    protected void setScreenBright() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }

    /**
     * Shows the front camera on holder, now or once its surface exists.
     */
    protected void startPreview(SurfaceHolder holder) {
        mPreviewHolder = holder;
        holder.removeCallback(this);
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startCamera(holder);
        }
    }

    protected void stopPreview() {
        mHandler.removeCallbacks(mTimeTick);
        if (mPreviewHolder != null) {
            mPreviewHolder.removeCallback(this);
            mPreviewHolder = null;
        }
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == mPreviewHolder) {
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        if (mCamera != null || !openCamera()) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
            releaseCamera();
            return;
        }
        beginPreview();
    }

    /**
     * Opens the front camera (else the first one) for a 640x480 preview turned to the display.
     * False where there is no camera or it can't be had.
     */
    protected boolean openCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return false;
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId, e);
            return false;
        }
        if (mCamera == null) {
            return false;
        }
        mCameraId = cameraId;
        Camera.Parameters parameters = mCamera.getParameters();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
                mCamera.setParameters(parameters);
                break;
            }
        }
        mCamera.setDisplayOrientation(displayOrientation(cameraId));
        return true;
    }

    /** The clockwise turn that shows camera cameraId upright on the current display. */
    protected int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Starts the open camera's preview and the detection time limit. */
    protected void beginPreview() {
        mCamera.startPreview();
        if (!mIsChangeLanguage || mDetectStartTime == 0) {
            mDetectStartTime = SystemClock.elapsedRealtime();
        }
        mHandler.removeCallbacks(mTimeTick);
        mHandler.post(mTimeTick);
    }

    protected void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Tells the liveness callback of a detection status, with its tip. */
    protected void dispatchLivenessEvent(FaceStatusNewEnum status) {
        LivenessCallback callback = FaceCallbackManager.getInstance().mLivenessCallback;
        if (callback == null) {
            return;
        }
        LivenessStatus livenessStatus = new LivenessStatus();
        livenessStatus.setEventName("face.detect." + status.name());
        livenessStatus.setEventTime(System.currentTimeMillis());
        Integer tipId = FaceSDKResSettings.TIPS_IDS.get(status);
        if (tipId != null) {
            livenessStatus.setQualityRemind(getString(tipId));
        }
        callback.onLivenessStatus(livenessStatus);
    }

    /**
     * The result of a detection that ended with result; safety code 1 means passed.
     */
    protected LivenessResult setLivenessResult(int result, RequestInfo requestInfo,
                                               HashMap<String, VisPhoInfo> base64ImageCropMap,
                                               HashMap<String, VisPhoInfo> base64ImageSrcMap,
                                               String data, HashMap<String, Integer> actionMap) {
        return new LivenessResult(result, requestInfo);
    }

    protected void startSuccessActivity(Context context, float liveScore, LivenessResult result) {
        deliverResult(result);
    }

    protected void startFailureActivity(Context context, float liveScore, boolean isTimeout,
                                        LivenessResult result) {
        deliverResult(result);
    }

    /** Delivers a result that needs no page of its own, e.g. the timeout. */
    protected void setDialogLivenessResult(int result, RequestInfo requestInfo, String data) {
        deliverResult(setLivenessResult(result, requestInfo, null, null, data, null));
    }

    /**
     * The timeout dialog: retry runs the page again, back ends it with the timeout result.
     */
    protected void showMessageDialog() {
        mHasShownTimeoutDialog = true;
        new AlertDialog.Builder(this)
                .setTitle("检测超时")
                .setMessage("没有在规定时间内完成检测，请正对手机并保持光线充足后重试。")
                .setCancelable(false)
                .setPositiveButton("重新检测", (dialog, which) -> recreate())
                .setNegativeButton("返回", (dialog, which) -> setDialogLivenessResult(mEndCode, mEndRequestInfo, mEndData))
                .show();
    }

    private void deliverResult(LivenessResult result) {
        LivenessCallback callback = FaceCallbackManager.getInstance().mLivenessCallback;
        if (callback != null) {
            callback.onLivenessResult(result);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimeTick);
        super.onDestroy();
    }
}
