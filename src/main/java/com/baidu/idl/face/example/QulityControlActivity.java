/*
 * Lets the user pick a face-quality detection level (low, normal or high) with three radio
 * buttons, each wrapped in a clickable row, and writes the choice into the shared FaceLiveManager
 * config. On start the current level is read and the matching radio is checked. A row click or a
 * radio check runs handleSelectStatus, which checks the radio and saves the level, and
 * disableOthers, which unchecks the other two so only one stays selected. Both the return button
 * and the back key finish with result code 101.
 */
package com.baidu.idl.face.example;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class QulityControlActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RelativeLayout mRelativeLow;
    private RadioButton mRadioLow;
    private RelativeLayout mRelativeNormal;
    private RadioButton mRadioNormal;
    private RelativeLayout mRelativeHigh;
    private RadioButton mRadioHigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_control);
        // Views must be bound before initData checks a radio, and listeners attach only
        // afterwards, so restoring the saved level does not fire onCheckedChanged or write the
        // config again.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        findViewById(R.id.but_quality_return).setOnClickListener(this);
        mRelativeLow = findViewById(R.id.relative_low);
        mRelativeNormal = findViewById(R.id.relative_normal);
        mRelativeHigh = findViewById(R.id.relative_high);
        mRadioLow = findViewById(R.id.radio_low);
        mRadioNormal = findViewById(R.id.radio_normal);
        mRadioHigh = findViewById(R.id.radio_high);
    }

    private void initData(){
        // Level codes: 0 is normal, 1 is low, 2 is high; any other value leaves all three radios
        // unchecked.
        int type = FaceLiveManager.getInstance().getFaceConfig().getQualityLevel();
        if (type == 0){
            mRadioNormal.setChecked(true);
        }else if (type == 1){
            mRadioLow.setChecked(true);
        }else if (type == 2){
            mRadioHigh.setChecked(true);
        }
    }

    private void initListener() {
        mRelativeLow.setOnClickListener(this);
        mRelativeNormal.setOnClickListener(this);
        mRelativeHigh.setOnClickListener(this);
        mRadioLow.setOnCheckedChangeListener(this);
        mRadioNormal.setOnCheckedChangeListener(this);
        mRadioHigh.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.relative_low) {
            // Other radios are cleared first; handleSelectStatus then checks this radio, which
            // fires onCheckedChanged and saves the same level a second time.
            disableOthers(R.id.radio_low);
            // 1：低质量检测；0：正常质量检测；2：高质量检测
            handleSelectStatus(1);
        } else if (id == R.id.relative_normal) {
            disableOthers(R.id.radio_normal);
            handleSelectStatus(0);
        } else if (id == R.id.relative_high) {
            disableOthers(R.id.radio_high);
            handleSelectStatus(2);
        } else if (id == R.id.but_quality_return) {
            // Code 101 is the value SettingActivity waits for on request 100, so it refreshes its
            // quality label.
            setResult(101, getIntent());
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecked events are ignored, since disableOthers produces one for each radio it clears.
        if (isChecked) {
            // 1：低质量检测；0：正常质量检测；2：高质量检测
            if (button.getId() == R.id.radio_low) {
                handleSelectStatus(1);
            }
            if (button.getId() == R.id.radio_normal) {
                handleSelectStatus(0);
            }
            if (button.getId() == R.id.radio_high) {
                handleSelectStatus(2);
            }
            disableOthers(button.getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same result code as the return button so the caller still
        // refreshes.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(101, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理状态
     */
    private void handleSelectStatus(int type) {
        // Calling setChecked on an already checked radio fires no change event, which stops the
        // loop with onCheckedChanged.
        if (type == 0){
            mRadioNormal.setChecked(true);
            setFaceConfig(0);
        }else if (type == 1){
            mRadioLow.setChecked(true);
            setFaceConfig(1);
        }else if (type == 2){
            mRadioHigh.setChecked(true);
            setFaceConfig(2);
        }
    }

    /**
     * Radios are only reset when checked, so no needless unchecked events are raised.
     */
    private void disableOthers(int id) {
        if (R.id.radio_low != id) {
            if (mRadioLow.isChecked()){
                mRadioLow.setChecked(false);
            }
        }
        if (R.id.radio_normal != id) {
            if (mRadioNormal.isChecked()){
                mRadioNormal.setChecked(false);
            }
        }
        if (R.id.radio_high != id) {
            if (mRadioHigh.isChecked()){
                mRadioHigh.setChecked(false);
            }
        }
    }

    private void setFaceConfig(int qualityLevel) {
        try {
            // The shared config is read, changed and stored back; on any exception the trace is
            // printed and the radio keeps its new state.
            FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
            config.setQualityLevel(this, qualityLevel);
            FaceLiveManager.getInstance().setFaceConfig(config);
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
