/*
 * OCR entry screen: recognition of an ID card starts from the capture area or the retry row, and a
 * successful result fills the name and ID fields, enables Next and shows the captured image. This
 * fragment never changes currentType or cardType, so validation and submission use the mainland ID
 * card type. Choosing mainland in the type dialog only resets the title, and any other type is
 * passed to InputActivity.showEditFrag.
 */
package com.baidu.idl.face.example.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.idl.face.example.InputActivity;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.SimpleCallBack;
import com.baidu.idl.face.example.utils.ToastUtils;
import com.baidu.ocr.api.OcrRecogManager;
import com.baidu.ocr.api.callback.OcrRecognizeCallback;
import com.baidu.ocr.api.entity.OcrConfig;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class InputOCRFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_ocr, null);
        intView(view);
        return view;
    }

    /**
     * Replaces the empty placeholder with the picture panel; an empty path shows the panel without
     * loading a bitmap, and decodeFile returns null for an unreadable file, which leaves the image
     * view empty.
     */
    private void showPic(String imagePath) {
        getView().findViewById(R.id.cons_no_pic).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_pic).setVisibility(View.VISIBLE);
        if (!imagePath.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            RoundedImageView frontImageView = getView().findViewById(R.id.iv_id_card_font);
            frontImageView.setImageBitmap(bitmap);
        }
    }

    private void intView(View view) {
        view.findViewById(R.id.rl_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQDialog dialog = new FAQDialog();
                dialog.show(getActivity().getSupportFragmentManager(), "faq");
            }
        });

        view.findViewById(R.id.rl_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardTypeFragmentDialog dialog = CardTypeFragmentDialog.newInstance(new SimpleCallBack<Integer>() {
                    @Override
                    public void onResult(Integer type) {
                        // The Integer from the callback is unboxed for the comparison with the int
                        // constant.
                        if (type == CARD_TYPE_MAINLAND_ID_CARD) {
                            tvTitle.setText(getResources().getString(R.string.card_type_mainland_idcard));
                        } else {
                            ((InputActivity) getActivity()).showEditFrag(type);
                        }
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "select");
            }
        });
        // The capture area and the retry row share one listener, so a retry runs a full new
        // recognition.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startOcr();
            }
        };
        view.findViewById(R.id.iv_start_ocr_bg).setOnClickListener(listener);
        view.findViewById(R.id.rl_retry).setOnClickListener(listener);

    }

    private void startOcr() {
        // Colors and texts for the OCR capture page opened by startOcrRecognize.
        OcrConfig config = new OcrConfig();
        config.ocrPageNavigationColor = Color.RED;
        config.ocrPageTitleColor = Color.GREEN;
        config.ocrPageTitleText = "IDCARD RECOGNIZE";
        config.ocrPageTopText = "Put the face of the ID card \n into the box";
        config.ocrPageTopTextColor = Color.BLUE;
        OcrRecogManager.getInstance().startOcrRecognize(getActivity(), config, new OcrRecognizeCallback() {
            @Override
            public void onCallback(int code, Map<String, Object> result) {
                // Posting to the view runs the update on the main thread. It is skipped when the
                // view no longer exists when the callback returns.
                View rootView = getView();
                if (rootView == null) {
                    return;
                }
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 means recognition succeeded, and the fields are read from the
                        // result map by key. setText fires the field watchers, which show the
                        // clear icons and update inputEmpty, so the icons are hidden after the
                        // text is set and Next is then enabled directly.
                        if (code == 0) {
                            String userName = (String) result.get("userName");
                            String idcardNumber = (String) result.get("idcardNumber");
                            String gender = (String) result.get("gender");
                            String ethnic = (String) result.get("ethnic");
                            String birthday = (String) result.get("birthday");
                            String address = (String) result.get("address");
                            String imagePath = (String) result.get("imagePath");
                            etId.setText(idcardNumber);
                            etName.setText(userName);
                            ivClearId.setVisibility(View.GONE);
                            ivClearName.setVisibility(View.GONE);
                            btnNext.setEnabled(true);
                            showPic(imagePath);
                        } else {
                            // String.valueOf turns a missing key into "null", so the toast still
                            // shows both parts.
                            String resultCode = String.valueOf(result.get("resultCode"));
                            String resultMsg = String.valueOf(result.get("resultMsg"));
                            ToastUtils.showCustomToast(getActivity(), resultCode + ":" + resultMsg);
                        }
                    }
                });
            }
        });
    }
}
