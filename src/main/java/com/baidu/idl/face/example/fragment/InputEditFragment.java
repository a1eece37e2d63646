/*
 * Manual entry screen: it inflates fragment_input_edit, starts on the mainland ID card type, and
 * lets the user change the type through CardTypeFragmentDialog. updateTile sets currentType, which
 * drives validation, and cardType, which is sent to the server, to the same value, shows the
 * matching title, and switches the tip to the plain text variant.
 */
package com.baidu.idl.face.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.SimpleCallBack;

public class InputEditFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root element are dropped when it
        // is inflated.
        View view = inflater.inflate(R.layout.fragment_input_edit, null);
        intView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super must run first: bindView assigns tvTitle and the other fields that updateTile
        // uses.
        super.onViewCreated(view, savedInstanceState);
        updateTile(CARD_TYPE_MAINLAND_ID_CARD);
    }

    /**
     * A value outside 0–5 still updates currentType, but cardType and the title stay as they were;
     * validation then falls into the branches that accept any input.
     */
    public void updateTile(int type) {
        currentType = type;
        switch (currentType) {
            case CARD_TYPE_MAINLAND_ID_CARD:
                cardType = CARD_TYPE_MAINLAND_ID_CARD;
                tvTitle.setText(getResources().getString(R.string.card_type_mainland_idcard));
                break;
            case CARD_TYPE_HONGKONG_ID_CARD:
                cardType = CARD_TYPE_HONGKONG_ID_CARD;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_idcard));
                break;
            case CARD_TYPE_FOREIGNER_PERMANENT_CARD:
                cardType = CARD_TYPE_FOREIGNER_PERMANENT_CARD;
                tvTitle.setText(getResources().getString(R.string.card_type_foreigner_permanent_card));
                break;
            case CARD_TYPE_CHINESE_PASSPORT:
                cardType = CARD_TYPE_CHINESE_PASSPORT;
                tvTitle.setText(getResources().getString(R.string.card_type_chinese_passport));
                break;
            case CARD_TYPE_HONGKONG_RESIDENCE_PERMIT:
                cardType = CARD_TYPE_HONGKONG_RESIDENCE_PERMIT;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_residence_premit));
                break;
            case CARD_TYPE_HONGKONG_NO_CHINESE:
                cardType = CARD_TYPE_HONGKONG_NO_CHINESE;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_idcard_nochinese));
                break;
        }
        // switchTitleTip reads getView(), so updateTile may only be called once the view exists.
        switchTitleTip(false);
    }

    private void switchTitleTip(boolean isOcr) {
        if (isOcr) {
            getView().findViewById(R.id.tv_tip_ocr).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tv_tip_text).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.tv_tip_ocr).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_tip_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isMatchFace is false, BaseFragment.bindView disables this row, so the listener only
     * acts in match mode.
     */
    private void intView(View view) {
        view.findViewById(R.id.rl_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardTypeFragmentDialog dialog = CardTypeFragmentDialog.newInstance(new SimpleCallBack<Integer>() {
                    @Override
                    public void onResult(Integer type) {
                        updateTile(type);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "select");
            }
        });
    }
}
