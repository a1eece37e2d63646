/*
 * Lets the user switch three liveness modes on or off: action, color and distance. The modes live
 * in the shared FaceLiveConfig held by FaceLiveManager. onCreate finds the views, loads the
 * switches from that config and only then attaches listeners; initData and initListener both use
 * views that initView looks up, so that order must hold. setFaceConfig copies the switch states
 * back into the config on the return button, on the back key, before the detail screen opens and
 * again in onDestroy. A "enter" text, shown only while the action switch is on, opens
 * FaceLiveTypeDetailActivity behind a one-second tap throttle.
 */
package com.baidu.idl.face.example;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveTypeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FaceLiveTypeActivity.class.getSimpleName();
    private Context mContext;

    // 是否打开连续动作活体
    private boolean mIsOpenAction;
    // 是否打开彩光活体
    private boolean mIsOpenColor;
    // 是否打开远近活体
    private boolean mIsOpenDistance;

    private RelativeLayout mRelativeAction;
    private RelativeLayout mRelativeAura;
    private Switch mSwitchAction;
    private Switch mSwitchColor;
    private Switch mSwitchDistance;
    private TextView mTextActionEnter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_strategy);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化
     */
    private void initView() {
        findViewById(R.id.but_setting_return).setOnClickListener(this);
        // 动作活体
        mRelativeAction = findViewById(R.id.relative_active);
        // 彩光活体
        mRelativeAura = findViewById(R.id.relative_auralive);
        // 进入连续动作
        mTextActionEnter = findViewById(R.id.text_action_enter);

        mSwitchAction = findViewById(R.id.switch_action);
        mSwitchColor = findViewById(R.id.switch_color);
        mSwitchDistance = findViewById(R.id.switch_distance);
    }

    /**
     * 设置显示config数据
     */
    private void initData() {
        // The switches are loaded from the config once, during onCreate.
        mIsOpenAction = FaceLiveManager.getInstance().getFaceConfig().isOpenActionLive();
        mSwitchAction.setChecked(mIsOpenAction);
        // Visibility is set by hand here because setChecked on the line above runs before
        // initListener attaches the change listener, so that listener cannot fire for the initial
        // state.
        if (!mIsOpenAction) {
            mTextActionEnter.setVisibility(View.GONE);
        } else {
            mTextActionEnter.setVisibility(View.VISIBLE);
        }

        mIsOpenColor = FaceLiveManager.getInstance().getFaceConfig().isOpenColorLive();
        mSwitchColor.setChecked(mIsOpenColor);

        mIsOpenDistance = FaceLiveManager.getInstance().getFaceConfig().isOpenDistanceLive();
        mSwitchDistance.setChecked(mIsOpenDistance);
    }

    /**
     * 进入连续动作配置page
     */
    private void initListener() {
        mRelativeAction.setOnClickListener(this);
        mRelativeAura.setOnClickListener(this);
        mTextActionEnter.setOnClickListener(this);

        // Keeps the enter text in step with the action switch while the screen is open; the config
        // itself is written only by setFaceConfig.
        mSwitchAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mTextActionEnter.setVisibility(View.GONE);
                } else {
                    mTextActionEnter.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The return button saves the switches, sends result code 105 with the launching intent
        // and closes the screen.
        if (id == R.id.but_setting_return) {
            setFaceConfig();
            setResult(105, getIntent());
            finish();
        } else if (id == R.id.text_action_enter) {
            startIntent(R.string.setting_action_live_strategy_txt);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key follows the same path as the return button; returning true consumes the
            // key, so super's default back handling is skipped.
            case KeyEvent.KEYCODE_BACK:
                setFaceConfig();
                setResult(105, getIntent());
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //防止按钮多次点击
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 启动
     */
    private void startIntent(int tagNumber) {

        // The config is saved before the detail screen opens, because that screen's initData reads
        // isOpenActionLive from the shared config.
        if (isSlowClick()) {
            setFaceConfig();
            Intent intent = new Intent(mContext, FaceLiveTypeDetailActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Returns true only when at least 1000 ms have passed since the previous call. The time is
     * recorded on every call, including rejected ones, so quick repeated taps keep the block
     * going. For example, taps at 0, 600, 1500 and 2600 ms give true, false, false (900 ms gap)
     * and true (1100 ms gap).
     */
    public static boolean isSlowClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 设置Config
     */
    private void setFaceConfig() {
        try {
            mIsOpenAction = mSwitchAction.isChecked();
            mIsOpenColor = mSwitchColor.isChecked();
            mIsOpenDistance = mSwitchDistance.isChecked();

            // The shared config is fetched, its three flags are changed, and it is handed back
            // through setFaceConfig.
            FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();

            config.setIsOpenActionLive(mIsOpenAction);
            config.setIsOpenColorLive(mIsOpenColor);
            config.setIsOpenDistanceLive(mIsOpenDistance);
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The switches are saved once more on destroy, so the config is written even when the
        // screen ends without the return button or back key; after those paths, the same values
        // are simply written again.
        setFaceConfig();
    }


}
