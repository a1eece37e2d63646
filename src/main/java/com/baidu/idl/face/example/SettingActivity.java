/*
 * Settings screen that shows the current liveness type, cloud interface and quality level as
 * labels, and opens a sub-screen for each through startActivityForResult. When a sub-screen
 * returns with its matching result code, the labels are rebuilt from the shared FaceLiveManager
 * config and SharedPreferences, or the cloud label is set from the returned text. On destroy the
 * config is written back; for the default and action-based liveness types, an empty action list is
 * first filled with two default actions.
 */
package com.baidu.idl.face.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    /**
     * SharedPreferences key that holds the cloud interface choice as 0, 1 or 2.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";
    private RelativeLayout mRelativeLiveStrategy;
    private TextView mTextEnterLiveType;
    private RelativeLayout mRelativeCloudInterface;
    private TextView mTextEnterCloudInterface;
    private RelativeLayout mRelativeCloudControl;
    private TextView mTextEnterCloudControl;
    /**
     * Liveness type label that picks a branch in setFaceConfig; while it is null the default
     * branch runs.
     */
    private String type = null;
    /**
     * Config snapshot taken in initData and written back in setFaceConfig.
     */
    private FaceLiveConfig mFaceLiveConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initListener also binds the label views, so it has to run before initData writes into
        // them.
        initListener();
        initData();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initData() {
        mFaceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
        // 设置显示的类型
        if (mFaceLiveConfig.isOpenDistanceLive()){
            mTextEnterLiveType.setText("远近活体");
        } else if (mFaceLiveConfig.isOpenColorLive() && mFaceLiveConfig.isOpenActionLive()) {
            mTextEnterLiveType.setText(getResources().getString(R.string.setting_action_aura_live));
        } else if (mFaceLiveConfig.isOpenActionLive()) {
            mTextEnterLiveType.setText(getResources().getString(R.string.setting_action_live));
        } else if (mFaceLiveConfig.isOpenColorLive()) {
            mTextEnterLiveType.setText(getResources().getString(R.string.setting_aura_live));
        } else {
            mTextEnterLiveType.setText(getResources().getString(R.string.setting_silence_live));
        }

        // Missing preference falls back to 0, so the first label is shown; values outside 0 to 2
        // leave the label unchanged.
        int cloudInterface = (int) SharedPreferencesUtil.getData(this, CLOUD_INTERFACE, 0);
        if (cloudInterface == 0) {
            mTextEnterCloudInterface.setText(getResources().getString(R.string.setting_face_name_certification));
        } else if (cloudInterface == 1) {
            mTextEnterCloudInterface.setText(getResources().getString(R.string.setting_on_the_face));
        } else if (cloudInterface == 2) {
            mTextEnterCloudInterface.setText(getResources().getString(R.string.setting_online_pic));
        }
        // 质量检测返回为 0：正常质量检测；1：低质量检测；2：高质量检测
        int qualityLevel = FaceLiveManager.getInstance().getFaceConfig().getQualityLevel();
        if (qualityLevel == 0){
            mTextEnterCloudControl.setText(getResources().getString(R.string.setting_normal));
        }else if (qualityLevel == 1){
            mTextEnterCloudControl.setText(getResources().getString(R.string.setting_low));
        }else if (qualityLevel == 2){
            mTextEnterCloudControl.setText(getResources().getString(R.string.setting_high));
        }

    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRelativeLiveStrategy = findViewById(R.id.relative_live_strategy);
        mTextEnterLiveType = findViewById(R.id.text_enter_live_strategy);
        mRelativeCloudInterface = findViewById(R.id.relative_cloud_interface);
        mTextEnterCloudInterface = findViewById(R.id.text_enter_cloud_interface);
        mRelativeCloudControl = findViewById(R.id.relative_cloud_control);
        mTextEnterCloudControl = findViewById(R.id.text_enter_cloud_control);
        mRelativeLiveStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FaceLiveTypeActivity.class);
                // Each screen has its own request code, answered by a specific result code: 104
                // with 105, 100 with 101, 110 with 111.
                startActivityForResult(intent, 104);
            }
        });
        mRelativeCloudControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, QulityControlActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        mRelativeCloudInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, CloudInterfaceActivity.class);
                // Current label text goes to the cloud screen so it can show the current choice.
                intent.putExtra("intent_cloud_interface",
                        mTextEnterCloudInterface.getText().toString().trim());
                startActivityForResult(intent, 110);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Config is saved when the screen closes, after any changes made on the sub-screens.
        setFaceConfig();
    }

    private void setFaceConfig() {
        // Current manager config is stored straight back before the liveness model is adjusted.
        FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
        FaceLiveManager.getInstance().setFaceConfig(config);
        LivenessValueModel livenessModel = null;
        try {
            if (type == null) {
                //默认的时候
                livenessModel = mFaceLiveConfig.getLivenessValueModel();
                if (livenessModel.actionList == null || livenessModel.actionList.size() == 0){
                    if (livenessModel.actionList == null) {
                        livenessModel.actionList = new ArrayList<LivenessTypeEnum>();
                    }
                    livenessModel.actionList.add(LivenessTypeEnum.Eye);
                    livenessModel.actionList.add(LivenessTypeEnum.HeadLeft);
                    livenessModel.actionRandomNumber = 2;
                }
            } else if (getResources().getString(R.string.setting_silence_live).equals(type)) {
                //静默活体
                livenessModel = mFaceLiveConfig.getLivenessValueModel();
            } else if (getResources().getString(R.string.setting_action_live).equals(type)) {
                //动作活体
                livenessModel = mFaceLiveConfig.getLivenessValueModel();
                // Action liveness gets the same two-action default as the null case when its list
                // is empty.
                if (livenessModel.actionList == null || livenessModel.actionList.size() == 0){
                    if (livenessModel.actionList == null) {
                        livenessModel.actionList = new ArrayList<LivenessTypeEnum>();
                    }
                    livenessModel.actionList.add(LivenessTypeEnum.Eye);
                    livenessModel.actionList.add(LivenessTypeEnum.HeadLeft);
                    livenessModel.actionRandomNumber = 2;
                }
            } else if (getResources().getString(R.string.setting_aura_live).equals(type)) {
                //炫彩活体
                livenessModel = mFaceLiveConfig.getLivenessValueModel();
            } else if (getResources().getString(R.string.setting_action_aura_live).equals(type)) {
                //动作 + 炫彩活体
                livenessModel = mFaceLiveConfig.getLivenessValueModel();
                // Action plus color liveness gets the same default action fill.
                if (livenessModel.actionList == null || livenessModel.actionList.size() == 0){
                    if (livenessModel.actionList == null) {
                        livenessModel.actionList = new ArrayList<LivenessTypeEnum>();
                    }
                    livenessModel.actionList.add(LivenessTypeEnum.Eye);
                    livenessModel.actionList.add(LivenessTypeEnum.HeadLeft);
                    livenessModel.actionRandomNumber = 2;
                }
            }
            mFaceLiveConfig.setLivenessValueModel(livenessModel);
            FaceLiveManager.getInstance().setFaceConfig(mFaceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Liveness type screen returned: rebuild all labels from the stored config.
        if (requestCode == 104 && resultCode == 105) {
            initData();
        }
        if (requestCode == 110 && resultCode == 111) {
            if (data != null){
                String cloudInterface = data.getStringExtra("intent_cloud_interface");
                // Only the label is updated here; the stored preference is not written by this
                // screen.
                mTextEnterCloudInterface.setText(cloudInterface);
            }
        }
        // Quality screen returned with 101: rebuild the labels so the new level is shown.
        if (requestCode == 100 && resultCode == 101){
            initData();
        }
    }
}
