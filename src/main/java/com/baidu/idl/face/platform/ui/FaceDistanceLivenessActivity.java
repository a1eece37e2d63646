/*
 * Runs a face liveness screen that asks the user to move nearer and farther, on top of
 * BaseCameraActivity's camera and detection flow. onCreate builds the views, reads sound, name, ID
 * number and language from the FaceLiveManager config, and sizes a SurfaceView around the
 * detection circle. onResume starts the preview only when the intent reports a successful init,
 * and onPause stops it. Detection callbacks update tips and circle animations, and reports go to
 * the registered liveness callback. onCollectCompletion latches the first OK result and keeps its
 * image maps until onEnd turns the end code into a success, failure or timeout outcome.
 */
package com.baidu.idl.face.platform.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.ActionLiveInfo;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.baidu.idl.face.platform.ui.utils.ViewUtils;
import com.baidu.idl.face.platform.ui.utils.VolumeUtils;
import com.baidu.idl.face.platform.ui.widget.FaceDistanceDetectRoundView;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessResult;
import com.baidu.idl.facelive.api.entity.LivenessStatus;
import com.baidu.idl.facelive.api.manager.FaceCallbackManager;
import com.baidu.liantian.ac.LH;
import com.baidu.liantian.ac.RequestInfo;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implements VolumeCallback so that changes to the hardware volume can switch the sound icon and
 * sound state while the receiver registered in onResume is active.
 */
public class FaceDistanceLivenessActivity extends BaseCameraActivity implements
        VolumeUtils.VolumeCallback {

    public static final String TAG = FaceDistanceLivenessActivity.class.getSimpleName();

    protected View mRootView;
    protected FaceDistanceDetectRoundView mFaceDetectRoundView;
    protected ImageView mCloseView;
    protected ImageView mSoundView;
    protected TextView mTipsTopView;
    protected ImageView mSuccessView;
    protected LinearLayout mImageLayout;
    protected LinearLayout mImageLayout2;
    protected FrameLayout mFrameLayout;
    protected SurfaceHolder mSurfaceHolder;
    protected int mDisplayWidth = 0;
    protected int mDisplayHeight = 0;
    protected FaceConfig mFaceConfig;
    /**
     * Volatile because it is written both by the sound button and by the volume receiver callback.
     */
    protected volatile boolean mIsEnableSound = true;
    protected BroadcastReceiver mVolumeReceiver;

    /**
     * Latch set by the first OK result in onCollectCompletion; later results are ignored until
     * onPause clears it.
     */
    protected volatile boolean mIsCompletion = false;
    protected ImageView mImageTime;
    protected TextView mTextTime;
    private Context mContext;
    private ImageView mImageFrame;
    /**
     * Crop and source image maps captured with the OK result, later handed to setLivenessResult on
     * success.
     */
    private HashMap<String, VisPhoInfo> mBase64ImageCropMap;
    private HashMap<String, VisPhoInfo> mBase64ImageSrcMap;
    private HashMap<String, Integer> actionMap = new HashMap<String, Integer>();
    /**
     * Last score from setLiveScore, passed on to the success or failure screen.
     */
    private float mLiveScore;
    // 0: 未检测到人脸, 1: 正常, 2: 保持不动
    private int drawLineType = 0;
    /**
     * 是否初始化成功
     */
    private boolean mInitSuccess;
    private RelativeLayout mRelativeAddImageView;

    private TextView textName;
    private TextView textIdcardNum;
    private ImageView butLanguage;

    private float mLiveScoreThreshold; // 配置的活体阈值

    /**
     * Setup order matters: resource IDs are initialised before any string lookup, and the surface
     * is sized in a posted runnable because the circle's centre is only known after layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.changeTheme(this);
        setScreenBright();
        // 防止黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_distance_v3100);
        this.mContext = this;
        // Registers this activity under its simple class name; onDestroy removes the same key.
        IntentUtils.addDestroyActivity(this, FaceDistanceLivenessActivity.class.getSimpleName());
        getIntentData();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDisplayWidth = metrics.widthPixels;
        mDisplayHeight = metrics.heightPixels;
        /**
         * 初始化FaceSDKResSettings类初始化相关资源
         */
        FaceSDKResSettings.initializeResId();
        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        // 获取手机按键音量大小
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Sound starts on only when the music stream volume is above zero and the config enables
        // sound; at volume zero the config flag is ignored.
        mIsEnableSound = current > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;

        mRootView = findViewById(R.id.detect_root_layout);
        mFaceDetectRoundView = mRootView.findViewById(R.id.detect_face_round);
        mFaceDetectRoundView.setIsActiveLive(false);
        mFaceDetectRoundView.setIsShowShade(false);
        mFrameLayout = mRootView.findViewById(R.id.detect_surface_layout);
        mSurfaceView = new SurfaceView(this);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Posted so getCircleCenterY returns a laid-out value rather than the pre-layout default.
        mFaceDetectRoundView.post(new Runnable() {
            @Override
            public void run() {
                int width = mDisplayWidth;
                int height = mDisplayHeight;
                // The preview width is 67.5% of the screen width, and the height keeps a 480:640
                // ratio. For example, a 1080 px wide screen gives 1080 × 0.75 × 0.9 = 729 px wide
                // and 729 × 640 / 480 = 972 px tall.
                float x = width * 0.75f;
                x = x * 0.90f;
                int wPreview = (int) x;
                int hPreview = (int) (x * 640f / 480f);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(wPreview, hPreview,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // The top margin centres the preview vertically on the circle. If the circle
                // centre is at y = 700 with a 972 px preview, the margin is 700 − 486 = 214.
                int diff = (int) (mFaceDetectRoundView.getCircleCenterY() - hPreview / 2);
                param.setMargins(0, diff, 0, 0);
                mSurfaceView.setLayoutParams(param);
                mFrameLayout.addView(mSurfaceView);
            }
        });

        // Closing takes the same path as the system back key, so the pageBack event is also
        // reported.
        mRootView.findViewById(R.id.detect_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCloseView = mRootView.findViewById(R.id.detect_close);

        mSoundView = mRootView.findViewById(R.id.detect_sound);
        mSoundView.setImageResource(mIsEnableSound ? R.mipmap.icon_titlebar_voice2 : R.drawable.collect_image_voice_selector);
        mSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggle flips the current state directly, and the volume receiver can
                // override it later.
                mIsEnableSound = !mIsEnableSound;
                mSoundView.setImageResource(mIsEnableSound ? R.mipmap.icon_titlebar_voice2 : R.drawable.collect_image_voice_selector);
                LH.setSoundEnable(mIsEnableSound);
            }
        });

        mTipsTopView = mRootView.findViewById(R.id.detect_top_tips);

        mSuccessView = mRootView.findViewById(R.id.detect_success_image);
        mImageLayout = mRootView.findViewById(R.id.detect_result_image_layout);
        mImageLayout2 = mRootView.findViewById(R.id.detect_result_image_layout2);

        mRelativeAddImageView = mRootView.findViewById(R.id.relative_add_image_view);
        mViewBg = findViewById(R.id.view_bg);
        addImageView();

        textName = findViewById(R.id.text_name);
        textIdcardNum = findViewById(R.id.text_idcardnum);
        textName.setText(FaceLiveManager.getInstance().getFaceConfig().getName());

        String idcardnum = FaceLiveManager.getInstance().getFaceConfig().getIdcardNumber();
        // Only 18-character numbers are masked. The first 3 and last 2 characters are kept and 13
        // asterisks fill the middle, so "ABCDEFGHIJKLMNOPQR" becomes "ABC*************QR". Any
        // other length, or null, is shown as it is.
        if (idcardnum != null && idcardnum.length() == 18) {
            String front = idcardnum.substring(0, 3);
            String bottom = idcardnum.substring(16, 18);
            idcardnum = front + "*************" + bottom;
        }
        textIdcardNum.setText(idcardnum);

        butLanguage = findViewById(R.id.but_language);
        // 展示语种切换按钮
        if (FaceLiveManager.getInstance().getFaceConfig().isShowLanguageSwitch()) {
            butLanguage.setVisibility(View.VISIBLE);
        } else {
            butLanguage.setVisibility(View.GONE);
        }

        // The button shows the icon matching the language it will switch to, so an English screen
        // gets the Chinese icon.
        if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("EN")) {
            butLanguage.setImageResource(R.mipmap.icon_china);
        } else {
            butLanguage.setImageResource(R.mipmap.icon_en);
        }
        // Switches between ZH_CN and EN. It stores the new language in the shared config, updates
        // the locale of both the application and activity resources, reloads resource IDs, then
        // forces a pause and resume to restart the preview with the new strings.
        butLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays true only while the forced onPause/onResume runs below, so the base class
                // can tell this from a real lifecycle change.
                mIsChangeLanguage = true;
                Configuration config = getApplicationContext().getResources().getConfiguration();
                DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

                if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("ZH_CN")) {
                    butLanguage.setImageResource(R.mipmap.icon_china);
                    // Sound state is recomputed from the volume read in onCreate and the config
                    // flag, discarding any manual toggle.
                    mIsEnableSound = current > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;
                    mSoundView.setImageResource(mIsEnableSound ? R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
                    config.locale = Locale.ENGLISH;
                    config.setLocale(Locale.ENGLISH);

                    FaceLiveConfig faceConfig = FaceLiveManager.getInstance().getFaceConfig();
                    faceConfig.setLivenessLanguage("EN");
                    FaceLiveManager.getInstance().setFaceConfig(faceConfig);
                    FaceSDKResSettings.initializeResId();
                } else if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("EN")) {
                    butLanguage.setImageResource(R.mipmap.icon_en);
                    mIsEnableSound = current > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;
                    mSoundView.setImageResource(mIsEnableSound ? R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
                    config.locale = Locale.SIMPLIFIED_CHINESE;

                    FaceLiveConfig faceConfig = FaceLiveManager.getInstance().getFaceConfig();
                    faceConfig.setLivenessLanguage("ZH_CN");
                    FaceLiveManager.getInstance().setFaceConfig(faceConfig);
                    FaceSDKResSettings.initializeResId();
                }
                getApplicationContext().getResources().updateConfiguration(config, dm);
                getResources().updateConfiguration(config, dm);
                FaceSDKResSettings.initializeResId();
                // Calling the lifecycle methods directly stops the preview and unregisters the
                // volume receiver, then registers it again and restarts the preview.
                onPause();
                onResume();
                mIsChangeLanguage = false;
            }
        });
    }

    /**
     * A missing intent leaves mInitSuccess false, and onResume will then show the failure tip
     * instead of starting the camera.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mInitSuccess = intent.getBooleanExtra("initSuccess", false);
        }
        mLiveScoreThreshold = FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().livenessScore;
    }

    @Override
    public void setQualityInfo(String qualityInfo, float currentValue, float thresholdValue) {

        LivenessStatus status = new LivenessStatus();
        status.setEventName("face.detect.qualityError");
        status.setEventTime(System.currentTimeMillis());
        status.setQualityRemind(qualityInfo);
        status.setCurrentValue(currentValue);
        status.setThresholdValue(thresholdValue);
        if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
            FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(status);
        }
    }

    @Override
    public void setActionInfo(ActionLiveInfo faceLiveInfo) {

    }

    @Override
    public void setCurrentLiveType(LivenessTypeEnum type) {

    }

    @Override
    public void setBackgroundColor(int progress, int color) {

    }

    @Override
    public void viewReset() {

    }

    @Override
    public void animStop() {

    }

    /**
     * The three views are only created when the posted runnable runs after layout, so mTextTime
     * stays null until then.
     */
    private void addImageView() {
        mFaceDetectRoundView.post(new Runnable() {
            @Override
            public void run() {
                mImageFrame = new ImageView(mContext);
                mImageTime = new ImageView(mContext);
                mTextTime = new TextView(mContext);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Once the base class has shown the timeout dialog, resuming does not restart detection.
        if (mHasShownTimeoutDialog) {
            return;
        }

        // A failed init shows the failure tip and returns before the volume receiver is registered
        // or the preview starts.
        if (!mInitSuccess && mFaceDetectRoundView != null) {
            mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessVerifyFailedText));
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registered on every resume and released in onPause, so the receiver only lives while the
        // screen is in the foreground.
        mVolumeReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        if (mFaceDetectRoundView != null) {
            mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessMovetoFrameText));
        }

        startPreview(mSurfaceHolder);
    }

    @Override
    public void onPause() {
        super.onPause();
        VolumeUtils.unRegisterVolumeReceiver(this, mVolumeReceiver);
        mVolumeReceiver = null;
        // Clears the completion latch so a resumed session can accept a new OK result.
        mIsCompletion = false;
        stopPreview();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the pageBack event is reported after the default back handling has
        // started.
        super.onBackPressed();

        if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
            LivenessStatus status = new LivenessStatus();
            status.setEventName("face.detect.pageBack");
            status.setEventTime(System.currentTimeMillis());
            FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(status);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtils.removeDestroyActivity(FaceDistanceLivenessActivity.class.getSimpleName());
    }

    @Override
    public void volumeChanged() {
        try {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                mIsEnableSound = current > 0 ? true : false;
                mSoundView.setImageResource(mIsEnableSound ? R.mipmap.icon_titlebar_voice2 : R.mipmap.icon_titlebar_voice_close);
                LH.setSoundEnable(mIsEnableSound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every status is dispatched and shown until the first OK. That call also stores the image
     * maps, and later calls return at once until onPause resets the latch.
     */
    @Override
    public void onCollectCompletion(FaceStatusNewEnum faceStatus, String qualityRemind,
                                    HashMap<String, VisPhoInfo> base64ImageCropMap,
                                    HashMap<String, VisPhoInfo> base64ImageSrcMap, int livenessScore) {
        if (mIsCompletion) {
            return;
        }
        dispatchLivenessEvent(faceStatus);
        onRefreshView(faceStatus, qualityRemind);
        if (faceStatus == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
            mBase64ImageCropMap = base64ImageCropMap;
            mBase64ImageSrcMap = base64ImageSrcMap;
        }

    }

    /**
     * End codes handled here are 1 for success, -401 for timeout and -404 for failure. Any other
     * code does nothing beyond the base class handling.
     */
    @Override
    public void onEnd(int errorType, RequestInfo requestInfo, String data) {
        super.onEnd(errorType, requestInfo, data);
        if (errorType == 1) {
            // 成功
            LivenessResult livenessResult = setLivenessResult(errorType, requestInfo,
                    mBase64ImageCropMap, mBase64ImageSrcMap, data, actionMap);
            if (livenessResult != null) {
                startSuccessActivity(mContext, mLiveScore, livenessResult);
            }
        } else if (errorType == -401) {
            // 超时
            if (!FaceLiveManager.getInstance().getFaceConfig().isShowTimeoutDialog()) {
                setDialogLivenessResult(errorType, requestInfo, data);
            } else {
                // 因超时需要弹出弹框的页面，可调用如下代码
                if (mViewBg != null) {
                    mViewBg.setVisibility(View.VISIBLE);
                }
                showMessageDialog();

                if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
                    LivenessStatus status = new LivenessStatus();
                    status.setEventName("face.result.timeout");
                    status.setEventTime(System.currentTimeMillis());
                    FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(status);
                }
            }
        } else if (errorType == -404) {
            // A failure carries no images, so both maps are passed as null.
            LivenessResult livenessResult = setLivenessResult(errorType, requestInfo,
                    null, null, data, actionMap);
            if (livenessResult != null) {
                startFailureActivity(mContext, mLiveScore, false, livenessResult);
            }
        }
    }

    /**
     * Picks the tip texts and circle style from the status. drawLineType is only changed for
     * distance, no-face and eye-action statuses; pose, multi-face and default cases leave the
     * circle style as it was.
     */
    private void onRefreshView(FaceStatusNewEnum faceStatus, String message) {
        switch (faceStatus) {
            case OK:
            case FaceLivenessActionComplete:
            case DetectRemindDistanceCodeTooClose:
            case DetectRemindDistanceCodeTooFar:
            case DetectRemindCodeBeyondPreviewFrame:
            case DistanceLivenessFar:
            case DistanceLivenessNear:
            case DistanceLivenessStay:
                mFaceDetectRoundView.setTipTopText(message);
                mFaceDetectRoundView.setTipSecondText("");
                drawLineType = 1;
                // Distance prompts are told apart by comparing the message with localised strings,
                // so this depends on the resources loaded for the current language. "Far" shrinks
                // the circle animation and "near" enlarges it.
                if (message.equals(getResources().getString(R.string.faceLivenessStay))) {
                    drawLineType = 2;
                }
                if (message.equals(getResources().getString(R.string.faceLivenessFar))) {
                    mFaceDetectRoundView.startSmallAnimation();
                }
                if (message.equals(getResources().getString(R.string.faceLivenessNear))) {
                    mFaceDetectRoundView.startBigAnimation();
                }
                mFaceDetectRoundView.setType(drawLineType);
                break;
            // With no face found, the circle goes back to style 0.
            case DetectRemindCodeNoFaceDetected:
                mFaceDetectRoundView.setTipTopText(message);
                mFaceDetectRoundView.setTipSecondText("");
                drawLineType = 0;
                mFaceDetectRoundView.setType(0);
                break;
            // Head pose errors keep a fixed "face forward" top line and show the specific message
            // below it.
            case DetectRemindCodePitchOutofUpRange:
            case DetectRemindCodePitchOutofDownRange:
            case DetectRemindCodeYawOutofLeftRange:
            case DetectRemindCodeYawOutofRightRange:
                mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessKeepFacePositiveText));
                mFaceDetectRoundView.setTipSecondText(message);
                break;
            // The message is replaced by the fixed multi-face text.
            case DetectRemindCodeFaceMoreThanOne:
                mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessMoreThanOneText));
                mFaceDetectRoundView.setTipSecondText("");
                break;
            case FaceLivenessActionTypeLiveEye:
                mFaceDetectRoundView.setTipTopText(message);
                mFaceDetectRoundView.setTipSecondText("");
                drawLineType = 1;
                mFaceDetectRoundView.setType(1);
                break;
            default:
                mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessKeepFacePositiveText));
                mFaceDetectRoundView.setTipSecondText(message);
                break;
        }
    }

    /**
     * Decodes base64 text into bytes with flag 2 passed to Base64Utils, then builds a Bitmap from
     * them. Null is returned if BitmapFactory cannot decode the bytes.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] byte64 = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(byte64, 0, byte64.length);
    }

    @Override
    public void setFaceInfo(FaceExtInfo mFaceInfo) {

    }

    @Override
    public void setLiveScore(float livescore) {
        mLiveScore = livescore;
        // Logs every score at error level.
        Log.e(TAG, "score = " + livescore);
    }

    @Override
    public void setTimeDistance(long elapsedMs) {
        long allTime = mFaceConfig.getTimeDetectModule() / 1000;
        long time = allTime - elapsedMs / 1000;
        if (time > 0) {
            mTextTime.setText(time + "s");
        } else {
            mTextTime.setText(mFaceConfig.getTimeDetectModule() / 1000 + "s");
        }
    }

    @Override
    public void setCurrentDistanceType(int distanceType) {
        // Forwards the distance stage to the round view; calls that arrive before the view is
        // bound are dropped.
        if (mFaceDetectRoundView != null) {
            mFaceDetectRoundView.setCurrentDistanceType(distanceType);
        }
    }
}
