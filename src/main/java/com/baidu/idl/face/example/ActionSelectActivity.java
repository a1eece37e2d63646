/*
 * Two check boxes mirror whether Eye and HeadLeft are in the action list of the shared
 * FaceLiveManager config. onCreate fills them from that list, and both the return button and the
 * back key run saveAndFinish, which rebuilds the list from the boxes and writes the config back
 * before finishing.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;

import java.util.List;

/**
 * Picks the actions of the action liveness. Leaving writes the selection to the FaceLiveManager
 * config and returns result 107 with the number of selected actions in "intent_action_count",
 * which FaceLiveTypeDetailActivity waits for on request 106.
 */
public class ActionSelectActivity extends Activity {

    private CheckBox mCheckEye;
    private CheckBox mCheckHeadLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_select);
        mCheckEye = findViewById(R.id.cb_action_eye);
        mCheckHeadLeft = findViewById(R.id.cb_action_head_left);
        // The list is read from the manager's live config, so the boxes show whatever an earlier
        // visit saved.
        List<LivenessTypeEnum> actionList =
                FaceLiveManager.getInstance().getFaceConfig().getLivenessValueModel().actionList;
        mCheckEye.setChecked(actionList.contains(LivenessTypeEnum.Eye));
        mCheckHeadLeft.setChecked(actionList.contains(LivenessTypeEnum.HeadLeft));
        findViewById(R.id.btn_action_select_return).setOnClickListener(v -> saveAndFinish());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the back key from its default handling, so saveAndFinish alone ends
        // the page and the result is always set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void saveAndFinish() {
        FaceLiveConfig config = FaceLiveManager.getInstance().getFaceConfig();
        LivenessValueModel valueModel = config.getLivenessValueModel();
        // Clearing first leaves only the checked actions, in the order Eye then HeadLeft; with
        // neither checked the list is empty and the count sent back is 0.
        valueModel.actionList.clear();
        if (mCheckEye.isChecked()) {
            valueModel.actionList.add(LivenessTypeEnum.Eye);
        }
        if (mCheckHeadLeft.isChecked()) {
            valueModel.actionList.add(LivenessTypeEnum.HeadLeft);
        }
        config.setLivenessValueModel(valueModel);
        FaceLiveManager.getInstance().setFaceConfig(config);
        // The result intent is the starting intent with the count added, e.g. both boxes checked
        // gives 2.
        setResult(107, getIntent().putExtra("intent_action_count", valueModel.actionList.size()));
        finish();
    }
}
