/*
 * The dialog is a plain AlertDialog with a fixed Chinese title and four numbered tips, built anew
 * each time the DialogFragment asks for it, as after a configuration change.
 */
package com.baidu.idl.face.example.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Answers to the usual problems of recognising an ID card.
 */
public class FAQDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The positive button has no listener; AlertDialog dismisses itself on the click anyway.
        return new AlertDialog.Builder(requireContext())
                .setTitle("识别遇到问题？")
                .setMessage("1. 请使用本人身份证原件，拍摄人像面。\n"
                        + "2. 在光线充足的地方拍摄，避免反光、阴影和遮挡。\n"
                        + "3. 让证件四角完整地放在框内，保持手机稳定。\n"
                        + "4. 多次识别不成功时，可以返回手动填写证件信息。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
