/*
 * Runs a face liveness capture screen that asks the user to move the face nearer or farther.
 * onCreate sizes a camera TextureView under the round face frame, wires the close, sound and
 * language buttons, and shows a masked ID number. onResume starts the preview unless init failed
 * or a timeout dialog was shown, and onPause unregisters the volume receiver and stops the
 * preview. Detection callbacks update the frame's tips and line type on the UI thread and forward
 * quality and status events to the registered liveness callback. onEnd sends the final result code
 * to the success screen, a timeout dialog or the failure screen, using the image maps kept from
 * the first OK status.
 */
package com.baidu.idl.face.platform.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.TextureView;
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
 * Receives detection and result callbacks from BaseRecordActivity and volume changes through
 * VolumeUtils.VolumeCallback, and turns them into view updates and LivenessStatus events.
 */
public class FaceDistanceLivenessVideoActivity extends BaseRecordActivity
        implements VolumeUtils.VolumeCallback {

    public static final String TAG = "FaceDistanceLivenessVideoActivity";
    // 屏幕宽度
    protected int mDisplayWidth = 0;
    /**
     * Screen height in pixels, read once in onCreate; only the width is used to size the preview.
     */
    protected int mDisplayHeight = 0;

    private Context mContext;
    protected View mRootView;
    protected FaceDistanceDetectRoundView mFaceDetectRoundView;
    // 关闭按钮
    protected ImageView mCloseView;
    /**
     * This view and mTextTime are created only inside the runnable posted by addImageView, so they
     * stay null until that runnable has run after layout.
     */
    protected ImageView mImageTime;
    // 时间，计时
    protected TextView mTextTime;
    protected ImageView mSoundView;
    protected ImageView mSuccessView;
    // 人脸上方提示
    protected TextView mTipsTopView;
    protected LinearLayout mImageLayout;
    protected LinearLayout mImageLayout2;

    private RelativeLayout mRelativeAddImageView; // 向透明布局里增加图片集合

    private ImageView mImageFrame;

    private ImageView butLanguage;
    private TextureView mTextureView;
    protected FrameLayout mFrameLayout;
    protected FaceConfig mFaceConfig;

    // 开启、关闭声音广播
    protected BroadcastReceiver mVolumeReceiver;

    /**
     * Set in onCreate from stream volume and config, then changed by the sound button, the
     * language switch and volumeChanged.
     */
    protected volatile boolean mIsEnableSound = true;

    /**
     * Set when an OK status arrives so later onCollectCompletion calls are ignored; cleared in
     * onPause so a resumed capture can accept a new result.
     */
    protected volatile boolean mIsCompletion = false;

    /**
     * Read from the liveness value model in getIntentData.
     */
    private float mLiveScoreThreshold;
    private float mLiveScore;
    /**
     * Taken from the "initSuccess" intent extra, false when missing; while false, onResume shows
     * the failure tip and never starts the preview.
     */
    private boolean mInitSuccess;

    private TextView textName;
    private TextView textIdcardNum;

    /**
     * Captured together with the source map on the OK status and handed to setLivenessResult when
     * onEnd gets result 1; they stay null if no OK status ever arrived.
     */
    private HashMap<String, VisPhoInfo> mBase64ImageCropMap;
    private HashMap<String, VisPhoInfo> mBase64ImageSrcMap;

    /**
     * Passed as-is to setLivenessResult in both the success and the -404 branch of onEnd.
     */
    private HashMap<String, Integer> actionMap = new HashMap<String, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is changed before setContentView so the inflated layout picks it up.
        ViewUtils.changeTheme(this);
        setScreenBright();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_distance_v3100);
        mContext = this;

        // Registered under this key string; onDestroy removes the same key, so both strings must
        // match.
        IntentUtils.addDestroyActivity(this, "FaceDistanceLivenessVideoActivity");
        getIntentData();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        mDisplayWidth = displayMetrics.widthPixels;
        mDisplayHeight = displayMetrics.heightPixels;

        // Resource ids are set up before any view reads tip strings; the language switch repeats
        // this after changing the locale.
        FaceSDKResSettings.initializeResId();

        mFaceConfig = FaceSDKManager.getInstance().getFaceConfig();

        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Sound starts on only when the music stream volume is above zero and the config enables
        // sound; at volume 0 it is off whatever the config says.
        mIsEnableSound = volume > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;

        mRootView = findViewById(R.id.detect_root_layout);
        mFaceDetectRoundView =
                mRootView.findViewById(R.id.detect_face_round);
        mFaceDetectRoundView.setIsActiveLive(false);
        mFaceDetectRoundView.setIsShowShade(false);
        mFrameLayout = mRootView.findViewById(R.id.detect_surface_layout);
        mTextureView = new TextureView(this);
        // Posted so it runs after layout, when getCircleCenterY returns a real position for the
        // circle.
        mFaceDetectRoundView.post(new Runnable() {
            @Override
            public void run() {
                // Width is 75% of 90% of the screen width, and height keeps a 480:640 ratio; for a
                // 1080 px screen that gives 729 x 972 px, and the top margin of centerY minus 486
                // centres the preview on the circle.
                float width = mDisplayWidth * 0.75f * 0.9f;
                int height = (int) (width * 640f / 480f);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, height, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.setMargins(0, (int) (mFaceDetectRoundView.getCircleCenterY() - height / 2), 0, 0);
                mTextureView.setLayoutParams(lp);
                mFrameLayout.addView(mTextureView);
            }
        });

        // 为关闭按钮添加事件监听器
        mRootView.findViewById(R.id.detect_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the close button also sends the pageBack event.
                onBackPressed();
            }
        });
        mCloseView = mRootView.findViewById(R.id.detect_close);

        mSoundView = mRootView.findViewById(R.id.detect_sound);
        mSoundView.setImageResource(
                mIsEnableSound ? R.mipmap.icon_titlebar_voice2
                        : R.drawable.collect_image_voice_selector);
        mSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the flag, refreshes the icon and then passes the new value to
                // LH.setSoundEnable.
                mIsEnableSound = !mIsEnableSound;
                mSoundView.setImageResource(
                        mIsEnableSound ? R.mipmap.icon_titlebar_voice2
                                : R.drawable.collect_image_voice_selector);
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
        initData();

        textName = findViewById(R.id.text_name);
        textIdcardNum = findViewById(R.id.text_idcardnum);
        textName.setText(FaceLiveManager.getInstance().getFaceConfig().getName());
        String originalIdcardNumber = FaceLiveManager.getInstance().getFaceConfig().getIdcardNumber();
        String shortenedIdcardNumber = originalIdcardNumber;
        // Only an 18-character number is masked: the first 3 and last 2 characters are kept around
        // 13 asterisks, so the length stays 18; null or other lengths are shown unchanged.
        if (originalIdcardNumber != null && originalIdcardNumber.length() == 18) {
            shortenedIdcardNumber = originalIdcardNumber.substring(0, 3) +
                    "*************" +
                    originalIdcardNumber.substring(16, 18);
        }
        textIdcardNum.setText(shortenedIdcardNumber);

        //多语言
        butLanguage = findViewById(R.id.but_language);
        if (FaceLiveManager.getInstance().getFaceConfig().isShowLanguageSwitch()) {
            butLanguage.setVisibility(View.VISIBLE);
        } else {
            butLanguage.setVisibility(View.GONE);
        }
        // The icon shows the language a tap switches to, so the Chinese icon appears while the
        // config language is "EN".
        if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("EN")) {
            butLanguage.setImageResource(R.mipmap.icon_china);
        } else {
            butLanguage.setImageResource(R.mipmap.icon_en);
        }

        butLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held true only while onPause and onResume are re-run below, then lowered again.
                mIsChangeLanguage = true;
                // 获取应用程序的资源
                Resources resources = getApplicationContext().getResources();
                // 获取当前的配置信息
                Configuration configuration = resources.getConfiguration();
                // 获取应用程序的显示信息
                DisplayMetrics metrics = resources.getDisplayMetrics();

                // 判断当前语言是中文还是英文
                if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("ZH_CN")) { // 如果当前是中文
                    butLanguage.setImageResource(R.mipmap.icon_china);
                    // Uses the volume captured in onCreate, not the current one, so a volume
                    // change since then does not affect this value.
                    mIsEnableSound = volume > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;
                    mSoundView.setImageResource(
                            mIsEnableSound ? R.mipmap.icon_titlebar_voice2
                                    : R.mipmap.icon_titlebar_voice_close);

                    // 设置配置信息为英文
                    configuration.locale = Locale.ENGLISH;
                    configuration.setLocale(Locale.ENGLISH);
                    FaceLiveConfig faceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
                    faceLiveConfig.setLivenessLanguage("EN");
                    FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
                    // 初始化资源ID
                    FaceSDKResSettings.initializeResId();
                } else if (FaceLiveManager.getInstance().getFaceConfig().isLivenessLanguage().equals("EN")) { // 如果当前是英文
                    // 设置按钮图标为英文语言图标
                    butLanguage.setImageResource(R.mipmap.icon_en);
                    mIsEnableSound = volume > 0 ? FaceLiveManager.getInstance().getFaceConfig().isSound() : false;
                    mSoundView.setImageResource(
                            mIsEnableSound ? R.mipmap.icon_titlebar_voice2
                                    : R.mipmap.icon_titlebar_voice_close);

                    // 设置配置信息为中文
                    configuration.locale = Locale.SIMPLIFIED_CHINESE;
                    FaceLiveConfig faceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
                    faceLiveConfig.setLivenessLanguage("ZH_CN");
                    FaceLiveManager.getInstance().setFaceConfig(faceLiveConfig);
                    // 初始化资源ID
                    FaceSDKResSettings.initializeResId();
                }

                // 更新应用程序的配置信息
                getApplicationContext().getResources().updateConfiguration(configuration, metrics);

                // 更新资源
                getResources().updateConfiguration(configuration, metrics);
                // 初始化资源ID
                FaceSDKResSettings.initializeResId();
                // Running onPause then onResume stops and restarts the preview, and onResume sets
                // the top tip again from the resources of the new locale.
                onPause();
                onResume();
                mIsChangeLanguage = false;
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mInitSuccess = intent.getBooleanExtra("initSuccess", false);
        }

        // The threshold comes from the shared FaceLiveManager config, not from the intent.
        mLiveScoreThreshold = FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().livenessScore;
    }

    private void addImageView() {

        // Posted on the round view so the views are created on the UI thread after layout, not
        // during onCreate.
        mFaceDetectRoundView.post(new Runnable() {
            @Override
            public void run() {
                mImageFrame = new ImageView(mContext);
                mImageTime = new ImageView(mContext);
                mTextTime = new TextView(mContext);
            }
        });

    }

    private void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the timeout dialog has been shown, resuming does nothing, so the preview stays
        // stopped.
        if (mHasShownTimeoutDialog) {
            return;
        }
        if (!mInitSuccess && mFaceDetectRoundView != null) {
            mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessVerifyFailedText));
            return;
        }

        deleteVideo();
        // 媒体音量控制——音量键控制的音频流
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This registration pairs with the unregister in onPause, so each resume adds at most one
        // receiver.
        mVolumeReceiver = VolumeUtils.registerVolumeReceiver(this, this);
        if (mFaceDetectRoundView != null) {
            mFaceDetectRoundView.setTipTopText(getResources().getString(R.string.faceLivenessMovetoFrameText));
        }
        // Posting on the TextureView delays startPreview until the view is attached, because it is
        // only added to mFrameLayout inside the runnable posted in onCreate.
        mTextureView.post(new Runnable() {
            @Override
            public void run() {
                startPreview(mTextureView, true);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消注册开启关闭声音广播
        VolumeUtils.unRegisterVolumeReceiver(this, mVolumeReceiver);
        // Cleared after unregistering so the next onResume stores a fresh receiver.
        mVolumeReceiver = null;
        mIsCompletion = false;
        stopPreview();
    }

    @Override
    public void onBackPressed() {
        // The pageBack event is sent after the base class handles back, and only when a liveness
        // callback is registered.
        super.onBackPressed();
        if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
            LivenessStatus livenessStatus = new LivenessStatus();
            livenessStatus.setEventName("face.detect.pageBack");
            livenessStatus.setEventTime(System.currentTimeMillis());
            FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(livenessStatus);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtils.removeDestroyActivity("FaceDistanceLivenessVideoActivity");
    }

    // 声音监听回调
    @Override
    public void volumeChanged() {
        // Sound follows the current music stream volume: any level above zero turns it on and zero
        // turns it off; exceptions are only printed.
        try {
            AudioManager mAudioManager =
                    (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                int v = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mIsEnableSound = v > 0;
                mSoundView.setImageResource(
                        mIsEnableSound ? R.mipmap.icon_titlebar_voice2
                                : R.mipmap.icon_titlebar_voice_close);
                LH.setSoundEnable(mIsEnableSound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCollectCompletion(final FaceStatusNewEnum status, final String message,
                                    final HashMap<String, VisPhoInfo> base64ImageCropMap, final HashMap<String, VisPhoInfo> base64ImageSrcMap,
                                    int currentCollectedCount) {
        // Work moves to the UI thread because it touches views and the shared completion flag.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 停止采集
                if (mIsCompletion) {
                    return;
                }
                // The event is sent and the view refreshed for every status, including the OK that
                // ends collection.
                dispatchLivenessEvent(status);
                onRefreshView(status, message);
                // Only the first OK status stores the image maps; the mIsCompletion guard above
                // drops every later call until onPause clears it.
                if (status == FaceStatusNewEnum.OK) {
                    mIsCompletion = true;
                    mBase64ImageCropMap = base64ImageCropMap;
                    mBase64ImageSrcMap = base64ImageSrcMap;
                }
            }
        });
    }

    @Override
    public void viewReset() {

    }

    @Override
    public void animStop() {

    }

    /**
     * Maps a status to tip texts and a frame line type: 0 for no face, 1 for distance and action
     * states, and 2 when the message equals the stay text. Pose and default cases leave the line
     * type unchanged.
     */
    private void onRefreshView(FaceStatusNewEnum status, String message) {
        switch (status) {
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
                // Line type and animations are chosen by comparing the message with resource
                // strings, so they only trigger when the message matches the text of the current
                // locale.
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
            case DetectRemindCodeNoFaceDetected:
                mFaceDetectRoundView.setTipTopText(message);
                mFaceDetectRoundView.setTipSecondText("");
                drawLineType = 0;
                mFaceDetectRoundView.setType(0);
                break;
            // For pose errors the top line holds a fixed keep-face-forward prompt, and the
            // detector's message goes on the second line.
            case DetectRemindCodePitchOutofUpRange:
            case DetectRemindCodePitchOutofDownRange:
            case DetectRemindCodeYawOutofLeftRange:
            case DetectRemindCodeYawOutofRightRange:
                mFaceDetectRoundView.setTipTopText(
                        getResources().getString(R.string.faceLivenessKeepFacePositiveText));
                mFaceDetectRoundView.setTipSecondText(message);
                break;
            case DetectRemindCodeFaceMoreThanOne:
                mFaceDetectRoundView.setTipTopText(
                        getResources().getString(R.string.faceLivenessMoreThanOneText));
                mFaceDetectRoundView.setTipSecondText("");
                break;
            case FaceLivenessActionTypeLiveEye:
                mFaceDetectRoundView.setTipTopText(message);
                mFaceDetectRoundView.setTipSecondText("");
                drawLineType = 1;
                mFaceDetectRoundView.setType(1);
                break;
            default:
                mFaceDetectRoundView.setTipTopText(
                        getResources().getString(R.string.faceLivenessKeepFacePositiveText));
                mFaceDetectRoundView.setTipSecondText(message);
                break;
        }
    }

    /**
     * Decodes the Base64 text with Base64Utils and returns whatever BitmapFactory builds from the
     * bytes.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void setTimeDistance(long ms) {
        // Whole seconds left, found by integer-dividing both values by 1000; with a 15000 ms limit
        // and ms of 3500 this gives 15 - 3 = 12, shown as "12s".
        final long time = mFaceConfig.getTimeDetectModule() / 1000 - ms / 1000; //剩余时间
        if (time > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mTextTime.setText(time + "s");
                }
            });
        } else {
            // When no time is left, the label shows the full limit in seconds again, not zero.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextTime.setText((mFaceConfig.getTimeDetectModule() / 1000) + "s");
                }
            });
        }
    }

    @Override
    public void setCurrentLiveType(LivenessTypeEnum livenessType) {

    }

    @Override
    public void setLiveScore(float livenessScore) {

    }

    @Override
    public void setQualityInfo(final String type, float currentValue, float thresholdValue) {
        // The quality event is always built, but it is sent only when a liveness callback is
        // registered.
        LivenessStatus livenessStatus = new LivenessStatus();
        livenessStatus.setEventName("face.detect.qualityError");
        livenessStatus.setEventTime(System.currentTimeMillis());
        livenessStatus.setQualityRemind(type);
        livenessStatus.setCurrentValue(currentValue);
        livenessStatus.setThresholdValue(thresholdValue);
        if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
            FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(livenessStatus);
        }
    }

    @Override
    public void setCurrentDistanceType(int currentType) {
        // Distance updates are ignored while the round view is not set.
        if (mFaceDetectRoundView == null) {
            return;
        }
        mFaceDetectRoundView.setCurrentDistanceType(currentType);
    }

    @Override
    public void setFaceInfo(FaceExtInfo faceExtInfo) {

    }

    @Override
    public void setActionInfo(ActionLiveInfo actionLiveInfo) {

    }

    @Override
    public void setBackgroundColor(int type, int color) {

    }

    /**
     * Last line type given to the round view by onRefreshView, 0, 1 or 2.
     */
    private int drawLineType = 0;

    @Override
    public void onEnd(int result, RequestInfo requestInfo, String serialNo) {
        // The base class handles the result first, then this method picks the screen or dialog for
        // the code.
        super.onEnd(result, requestInfo, serialNo);
        // Result 1 builds a success result from the maps stored at the OK status and opens the
        // success screen only when setLivenessResult returns non-null.
        if (result == 1) {
            LivenessResult livenessResult = setLivenessResult(result, requestInfo, mBase64ImageCropMap,
                    mBase64ImageSrcMap, serialNo, actionMap);
            if (livenessResult != null) {
                startSuccessActivity(mContext, mLiveScore, livenessResult);
            }
        } else if (result == -401) {
            // When the config hides the timeout dialog, the result goes to setDialogLivenessResult
            // and the method returns with no dialog and no timeout event.
            if (!FaceLiveManager.getInstance().getFaceConfig().isShowTimeoutDialog()) {
                setDialogLivenessResult(result, requestInfo, serialNo);
                return;
            }

            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();

            if (FaceCallbackManager.getInstance().mLivenessCallback != null) {
                LivenessStatus livenessStatus = new LivenessStatus();
                livenessStatus.setEventName("face.result.timeout");
                livenessStatus.setEventTime(System.currentTimeMillis());
                FaceCallbackManager.getInstance().mLivenessCallback.onLivenessStatus(livenessStatus);
            }
        } else if (result == -404) {
            // Result -404 builds the failure result with null image maps; codes other than 1, -401
            // and -404 get no handling here beyond the base class.
            LivenessResult livenessResult = setLivenessResult(result, requestInfo, null,
                    null, serialNo, actionMap);
            if (livenessResult != null) {
                startFailureActivity(mContext, mLiveScore, false, livenessResult);
            }
        }
    }
}
