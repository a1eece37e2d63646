/*
 * Edits the details of action liveness in the shared FaceLiveConfig: how many actions are
 * selected, how many of them are drawn at random, and strict mode. initData reads the config. If
 * the action list is empty it seeds it with Eye and HeadLeft, shows the count, and sets up the
 * AmountView stepper only when action liveness is on, with its range running from 1 up to the
 * selected count. Choosing actions happens in ActionSelectActivity; onActivityResult takes the new
 * count and sets up the stepper again. setConfig runs in onDestroy and writes the random count and
 * the strict flag back through FaceLiveManager.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import com.baidu.idl.face.example.widget.AmountView;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

public class FaceLiveTypeDetailActivity extends Activity implements View.OnClickListener {
    private static final String TAG = FaceLiveTypeDetailActivity.class.getName();

    /**
     * Set in initData; setConfig later changes this same object and hands it back to
     * FaceLiveManager.
     */
    private FaceLiveConfig mFaceLiveConfig;
    // 连续动作数量
    private int mSelectActionCount;
    // 随机动作数量
    private int mRandomCount;
    // 是否打开严格模式
    private boolean mIsOpenStrict;

    private AmountView mAmountRandomCount;
    private Switch mSwichStrict;
    private TextView mTextActionNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置状态栏全透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        //设置状态栏字体颜色
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_type_detail);
        initView();
        initData();
    }

    // onDestroy时保存配置值
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setConfig reads mSwichStrict, which initData assigns, so saving relies on onCreate
        // having completed.
        setConfig();
    }

    private void initView() {
        findViewById(R.id.btn_live_detail_return).setOnClickListener(this);
        mAmountRandomCount = findViewById(R.id.amount_random);
        mTextActionNum = findViewById(R.id.text_enter_action);
        mTextActionNum.setOnClickListener(this);
    }

    /**
     * initView 和 intitData 连用,先执行initView之后执行intitData
     */
    private void initData() {
        mFaceLiveConfig = FaceLiveManager.getInstance().getFaceConfig();
        // The random count is read even when action liveness is off, so setConfig writes the
        // stored value back unchanged unless the stepper changes it.
        mRandomCount = mFaceLiveConfig.getLivenessValueModel().actionRandomNumber;

        // 动作数量显示
        if (mFaceLiveConfig.isOpenActionLive()) {
            LivenessValueModel valueModel = mFaceLiveConfig.getLivenessValueModel();
            // A null or empty action list becomes a new list holding Eye and HeadLeft, so the
            // count shown is 2. The list is added to the model object returned by
            // getLivenessValueModel.
            if (valueModel.actionList == null || valueModel.actionList.size() == 0) {
                if (valueModel.actionList == null) {
                    valueModel.actionList = new ArrayList<>();
                }
                valueModel.actionList.add(LivenessTypeEnum.Eye);
                valueModel.actionList.add(LivenessTypeEnum.HeadLeft);
            }
            mSelectActionCount = valueModel.actionList.size();
            mTextActionNum.setText(mSelectActionCount + "");
        }
        // 如果打开连续动作活体则显示随机活体数量
        if (mFaceLiveConfig.isOpenActionLive()) {
            // The stepper starts at the stored random count, with a minimum of 1 and a maximum
            // equal to the number of selected actions.
            mAmountRandomCount.setAmount(mFaceLiveConfig.getLivenessValueModel().actionRandomNumber);
            mAmountRandomCount.setMinNum(1);
            mAmountRandomCount.setMaxNum(mSelectActionCount);
            mAmountRandomCount.setInterval(1);
            mAmountRandomCount.setQuality("random_count");
            mAmountRandomCount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, String amount) {
                    // mRandomCount starts at the stored actionRandomNumber and changes only through
                    // this listener; setConfig stores it back, so an untouched stepper keeps the
                    // stored value.
                    mRandomCount = Integer.valueOf(amount);
                }
            });
        }

        // The strict switch is looked up here rather than in initView; setConfig depends on this
        // assignment.
        mSwichStrict = findViewById(R.id.switch_strict);
        // 是否打开严格帧活体检测
        mIsOpenStrict = mFaceLiveConfig.isActiveStrict();
        mSwichStrict.setChecked(mIsOpenStrict);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_live_detail_return) {
            finish();
        } else if (id == R.id.text_enter_action) {
            //动作个数
            Intent intent = new Intent(this, ActionSelectActivity.class);
            // Request code 106 is the one that onActivityResult matches.
            startActivityForResult(intent, 106);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 106:
                // Only result code 107 with non-null data is used; any other result leaves the
                // count and the stepper as they were.
                if (resultCode == 107 && data != null) {
                    //所以选中的数量
                    mSelectActionCount = data.getIntExtra("intent_action_count",0);
                    // 刷新page
                    mTextActionNum.setText(mSelectActionCount + "");
                    // The starting amount is the smaller of the new selection count and the
                    // current random count. For example, with a random count of 3, selecting 2
                    // gives 2 and selecting 5 gives 3. This line does not change mRandomCount
                    // itself; only the listener does.
                    int amount = mSelectActionCount >= mRandomCount ? mRandomCount : mSelectActionCount;
                    mAmountRandomCount.setAmount(amount);
                    mAmountRandomCount.setMinNum(1);
                    mAmountRandomCount.setMaxNum(mSelectActionCount);
                    mAmountRandomCount.setInterval(1);
                    mAmountRandomCount.setQuality("random_count");
                    // The listener is attached again here, which also covers the case where action
                    // liveness was off during initData, so no listener was set up then.
                    mAmountRandomCount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, String amount) {
                            mRandomCount = Integer.valueOf(amount);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Copies mRandomCount into actionRandomNumber and the strict switch into the config, then
     * stores the config in FaceLiveManager. The action list is not touched here, and exceptions
     * are printed and swallowed.
     */
    private void setConfig() {
        try {
            LivenessValueModel valueModel = mFaceLiveConfig.getLivenessValueModel();
            valueModel.actionRandomNumber = mRandomCount;
            mFaceLiveConfig.setLivenessValueModel(valueModel);
            mIsOpenStrict = mSwichStrict.isChecked();
            mFaceLiveConfig.setActiveStrict(mIsOpenStrict);
            FaceLiveManager.getInstance().setFaceConfig(mFaceLiveConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
