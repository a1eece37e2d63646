/*
 * Bottom-anchored dialog sized to fill the screen that lists six card types. Tapping one dismisses
 * it and passes its index 0–5 to the SimpleCallBack given to newInstance, and cancel only
 * dismisses. The indexes match BaseFragment's CARD_TYPE_ constants, which the receiving fragments
 * use directly.
 */
package com.baidu.idl.face.example.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.SimpleCallBack;

public class CardTypeFragmentDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window settings go here because the dialog already exists when onCreateView runs;
        // outside touches do not cancel, zero padding with MATCH_PARENT size fills the screen with
        // dialog_bg_color, and animations are turned off.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.dialog_bg_color));
        window.setBackgroundDrawable(color);
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(0);
        View view = inflater.inflate(R.layout.dialog_card_type_select, container, false);
        intView(view);
        return view;
    }

    private void intView(View view) {
        view.findViewById(R.id.tv_type_0).setOnClickListener(this);
        view.findViewById(R.id.tv_type_1).setOnClickListener(this);
        view.findViewById(R.id.tv_type_2).setOnClickListener(this);
        view.findViewById(R.id.tv_type_3).setOnClickListener(this);
        view.findViewById(R.id.tv_type_4).setOnClickListener(this);
        view.findViewById(R.id.tv_type_5).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Kept in a plain field rather than in arguments, so a dialog the system recreates has a null
     * callback and its taps only dismiss.
     */
    private SimpleCallBack<Integer> callBack;

    public static CardTypeFragmentDialog newInstance(SimpleCallBack<Integer> callBack) {
        CardTypeFragmentDialog dialog = new CardTypeFragmentDialog();
        dialog.callBack = callBack;
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog on every tap; tv_cancel matches no branch, so it
        // reports nothing.
        dismiss();
        if (callBack == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_type_0) {
            callBack.onResult(0);
        } else if (id == R.id.tv_type_1) {
            callBack.onResult(1);
        } else if (id == R.id.tv_type_2) {
            callBack.onResult(2);
        } else if (id == R.id.tv_type_3) {
            callBack.onResult(3);
        } else if (id == R.id.tv_type_4) {
            callBack.onResult(4);
        } else if (id == R.id.tv_type_5) {
            callBack.onResult(5);
        }
    }
}
