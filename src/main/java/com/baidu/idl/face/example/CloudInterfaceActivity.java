/*
 * Lets the user pick one of three cloud interface options with three radio buttons; each option
 * can also be picked by tapping its surrounding row. The incoming extra "intent_cloud_interface"
 * preselects the button whose string resource equals it. Each pick saves index 0, 1 or 2 under
 * CLOUD_INTERFACE through SharedPreferencesUtil and stores the button's label in mSelectQuality.
 * The return button and the back key both send that label back with result code 111 and finish.
 * disableOthers keeps only one button checked.
 */
package com.baidu.idl.face.example;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.baidu.idl.face.example.utils.SharedPreferencesUtil;

/**
 * 云端接口设置界面
 */
public class CloudInterfaceActivity extends BaseActivity implements View.OnClickListener,
CompoundButton.OnCheckedChangeListener{

    /**
     * Preference key under which the picked index (0, 1 or 2) is saved.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";

    /**
     * Label of the current pick. It starts as the incoming extra, which may be null, and becomes
     * the checked button's text on each pick. It is the value returned to the caller.
     */
    private String mSelectQuality;

    /**
     * The rows are mapped in onClick to the certification, on-face and online-pic buttons, as
     * indices 0, 1 and 2.
     */
    private RelativeLayout mRelativeLow;
    private RelativeLayout mRelativeNormal;
    private RelativeLayout mRelativeHigh;

    private RadioButton mRadioFaceCertification;
    private RadioButton mRadioOnface;
    private RadioButton mRadioOnlinePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_interface);
        // initView must run first because getIntentData checks buttons. Listeners are attached
        // last, so the preselecting setChecked call fires no listener and saves nothing.
        initView();
        getIntentData();
        initListener();
    }

    private void initView() {
        ImageView butReturn = findViewById(R.id.but_quality_return);
        butReturn.setOnClickListener(this);

        mRelativeLow = findViewById(R.id.relative_low);
        mRelativeNormal = findViewById(R.id.relative_normal);
        mRelativeHigh = findViewById(R.id.relative_high);

        mRadioFaceCertification = findViewById(R.id.radio_face_certification);
        mRadioOnface = findViewById(R.id.radio_onface);
        mRadioOnlinePic = findViewById(R.id.radio_online_pic);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSelectQuality = intent.getStringExtra("intent_cloud_interface");
            // A null or unmatched extra leaves every button unchecked, and mSelectQuality keeps
            // the given value.
            if (getResources().getString(R.string.setting_face_name_certification).equals(mSelectQuality)) {
                mRadioFaceCertification.setChecked(true);
            } else if(getResources().getString(R.string.setting_on_the_face).equals(mSelectQuality)){
                mRadioOnface.setChecked(true);
            } else if(getResources().getString(R.string.setting_online_pic).equals(mSelectQuality)){
                mRadioOnlinePic.setChecked(true);
            }
        }
    }

    private void initListener() {
        mRelativeLow.setOnClickListener(this);
        mRelativeNormal.setOnClickListener(this);
        mRelativeHigh.setOnClickListener(this);

        mRadioFaceCertification.setOnCheckedChangeListener(this);
        mRadioOnface.setOnCheckedChangeListener(this);
        mRadioOnlinePic.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row tap clears the other buttons and then picks its own. Example: tapping
        // relative_normal unchecks the other two, checks mRadioOnface and saves 1.
        if (v.getId() == R.id.relative_low) {
            disableOthers(R.id.radio_face_certification);
            handleSelectStatus(0);
        } else if (v.getId() == R.id.relative_normal) {
            disableOthers(R.id.radio_onface);
            handleSelectStatus(1);
        } else if (v.getId() == R.id.relative_high) {
            disableOthers(R.id.radio_online_pic);
            handleSelectStatus(2);
        } else if (v.getId() == R.id.but_quality_return) {
            // The starting intent is reused as the result intent.
            Intent intent = getIntent();
            intent.putExtra("intent_cloud_interface", mSelectQuality);
            setResult(111, intent);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only checks react. The unchecks that disableOthers causes arrive with isChecked false
        // and are ignored. handleSelectStatus checks the same button again, but an unchanged state
        // fires no listener, so this does not loop.
        if (isChecked) {
            if (compoundButton.getId() == R.id.radio_face_certification) {
                handleSelectStatus(0);
            } if (compoundButton.getId() == R.id.radio_onface) {
                handleSelectStatus(1);
            } if (compoundButton.getId() == R.id.radio_online_pic) {
                handleSelectStatus(2);
            }
            disableOthers(compoundButton.getId());
        }
    }

    /**
     * Values other than 0, 1 and 2 change nothing.
     */
    private void handleSelectStatus(int status) {
        if (status == 0) {
            mRadioFaceCertification.setChecked(true);
            mSelectQuality = mRadioFaceCertification.getText().toString();
            setFaceConfig(status);
        } else if (status == 1) {
            mRadioOnface.setChecked(true);
            mSelectQuality = mRadioOnface.getText().toString();
            setFaceConfig(status);
        } else if (status == 2) {
            mRadioOnlinePic.setChecked(true);
            mSelectQuality = mRadioOnlinePic.getText().toString();
            setFaceConfig(status);
        }

    }

    /**
     * A failed save is printed only; the in-memory label is already updated.
     */
    private void setFaceConfig(int qualityLevel) {
        try {
            SharedPreferencesUtil.saveData(this, CLOUD_INTERFACE, qualityLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("intent_cloud_interface", mSelectQuality);
            setResult(111, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unchecks each button whose id differs from the one passed. Only buttons that are currently
     * checked are touched. An id outside the three buttons unchecks all of them.
     */
    private void disableOthers(int intentQuality) {
        if (R.id.radio_face_certification != intentQuality) {
            if (mRadioFaceCertification.isChecked()) {
                mRadioFaceCertification.setChecked(false);
            }
        }
        if (R.id.radio_onface != intentQuality) {
            if (mRadioOnface.isChecked()) {
                mRadioOnface.setChecked(false);
            }
        }
        if (R.id.radio_online_pic != intentQuality) {
            if (mRadioOnlinePic.isChecked()) {
                mRadioOnlinePic.setChecked(false);
            }
        }
    }
}
