/*
 * Hosts the input step inside fl_root. When the launching intent has isMatchFace set to true, only
 * UploudPicFragment is added. Otherwise the OCR and edit fragments are both added with OCR hidden,
 * so the edit form shows first. showOcrFrag and showEditFrag swap those two by hiding one and
 * showing the other, and the activity registers with ExampleApplication as long as it exists.
 */
package com.baidu.idl.face.example;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentActivity;

import com.baidu.idl.face.example.fragment.InputEditFragment;
import com.baidu.idl.face.example.fragment.InputOCRFragment;
import com.baidu.idl.face.example.fragment.UploudPicFragment;
import com.baidu.idl.face.example.utils.StatusBarUtils;

public class InputActivity extends FragmentActivity {

    InputOCRFragment ocrFragment;
    InputEditFragment editFragment;
    UploudPicFragment uploudPicFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled before super.onCreate.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        boolean isMatchFace = getIntent().getBooleanExtra("isMatchFace", false);
        ExampleApplication.addDestroyActivity(this, this.getClass().getName());
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // All three fragments are created, but only those for the chosen mode are added.
        ocrFragment = new InputOCRFragment();
        editFragment = new InputEditFragment();
        uploudPicFragment = new UploudPicFragment();
        if (isMatchFace) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, uploudPicFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, ocrFragment).add(R.id.fl_root, editFragment).hide(ocrFragment).commit();
        }

    }

    /**
     * This only has an effect when isMatchFace was false, because only then are the edit and OCR
     * fragments added.
     */
    public void showOcrFrag() {
        getSupportFragmentManager().beginTransaction().hide(editFragment).show(ocrFragment).commit();

    }

    public void showEditFrag(int status) {
        getSupportFragmentManager().beginTransaction().hide(ocrFragment).show(editFragment).commit();
        // commit runs later, so updateTile is called before this transaction has actually been
        // applied.
        editFragment.updateTile(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(this.getClass().getName());
    }
}
