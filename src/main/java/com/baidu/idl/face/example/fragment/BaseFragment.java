/*
 * Shared base for the identity-input screens: it binds the name and ID fields, checks them against
 * rules chosen by card type, submits them to the backend and then starts face verification,
 * opening a success or failure screen at the end. The launching activity's isMatchFace extra picks
 * the path: without it the Next button validates and calls recognizeSubmit, and with it the upload
 * button calls imageMatch. On either path, a response whose success flag is true passes the same
 * params map to FaceServiceManager.startFaceVerify, whose callback reaches handleResult on the UI
 * thread. Subclasses set currentType, which drives validation, and cardType, which is sent as
 * certificate_type.
 */
package com.baidu.idl.face.example.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.OnResultListener;
import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.VerifyFailureActivity;
import com.baidu.idl.face.example.VerifySuccessActivity;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.manager.APIService;
import com.baidu.idl.face.example.utils.IDCardUtil;
import com.baidu.idl.face.example.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected EditText etId;
    protected EditText etName;
    protected ImageView ivClearId;
    protected ImageView ivClearName;
    protected Button btnNext;
    protected TextView tvTitle;
    private Button uploadNext;
    /**
     * Selects the rules in isChineseName and isIDCardValid; subclasses that never change it
     * validate as a mainland ID card (0).
     */
    protected int currentType = 0;
    public static final int CARD_TYPE_MAINLAND_ID_CARD = 0;
    public static final int CARD_TYPE_HONGKONG_ID_CARD = 1;
    public static final int CARD_TYPE_FOREIGNER_PERMANENT_CARD = 2;
    public static final int CARD_TYPE_CHINESE_PASSPORT = 3;
    public static final int CARD_TYPE_HONGKONG_RESIDENCE_PERMIT = 4;
    public static final int CARD_TYPE_HONGKONG_NO_CHINESE = 5;
    /**
     * Value sent to the server as certificate_type; InputEditFragment.updateTile keeps it equal to
     * currentType.
     */
    protected int cardType = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view that onCreateView produced, which is the same view passed in
        // here.
        bindView(getView());
    }

    protected void bindView(View rootView) {
        etId = rootView.findViewById(R.id.et_id);
        etName = rootView.findViewById(R.id.et_name);
        ivClearId = rootView.findViewById(R.id.iv_clear_id);
        ivClearName = rootView.findViewById(R.id.iv_clear_name);
        btnNext = rootView.findViewById(R.id.btn_next);
        tvTitle = rootView.findViewById(R.id.tv_card_type_title);
        uploadNext = rootView.findViewById(R.id.upload_next);
        // The mode is read once from the launching intent, so changing isMatchFace later has no
        // effect on an already bound view.
        Intent intent = getActivity().getIntent();
        boolean isMatchFace = intent.getBooleanExtra("isMatchFace", false);
        rootView.findViewById(R.id.iv_back).setOnClickListener(view -> getActivity().onBackPressed());

        // In input mode the type selector row is disabled, so its click listener set by a subclass
        // does not fire, and the field watchers plus the Next button are wired up.
        if (!isMatchFace) {
            rootView.findViewById(R.id.iv_more).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_select_type).setEnabled(false);
            BindData nameBind = new BindData("name");
            bindEditText(nameBind, etName, ivClearName);
            BindData idBind = new BindData("id");
            bindEditText(idBind, etId, ivClearId);
            btnNext.setOnClickListener(v -> {
                String name = etName.getText().toString();
                // Name is checked before ID; on a failure the text turns red and inputError is
                // set, so the next edit of that field restores the normal color through
                // checkTextColor.
                if (!isChineseName(name)) {
                    etName.setTextColor(getResources().getColor(R.color.error_text_color));
                    ToastUtils.showCustomToast(getActivity(), "请填写正确的姓名");
                    nameBind.inputError = true;
                    return;
                }
                String identityCart = etId.getText().toString();
                if (!isIDCardValid(identityCart)) {
                    etId.setTextColor(getResources().getColor(R.color.error_text_color));
                    ToastUtils.showCustomToast(getActivity(), "请填写正确的身份证");
                    idBind.inputError = true;
                    return;
                }
                startFaceRecognize(name, identityCart);
            });
        } else {
            uploadNext.setOnClickListener(v -> {
                startFaceMatch();
            });
        }

    }

    /**
     * Sends the uploaded picture for matching; the same params map, including image and plan_id,
     * is later handed to startFaceVerify, so every key added here also reaches the face SDK.
     */
    private void startFaceMatch() {
        String verifyToken = requireActivity().getIntent().getStringExtra("verify_token");
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("plan_id", "23475");
        params.put("image", UploudPicFragment.bitmapBase64());
        params.put("match_source", 1);
        APIService.getInstance().imageMatch(params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                // A null result is dropped without feedback, and a JSON parse failure is only
                // printed.
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean success = object.optBoolean("success");
                        if (success) {
                            FaceServiceManager.getInstance().startFaceVerify(getContext(), params, new FaceServiceCallbck() {
                                @Override
                                public void onCallback(int code, Map<String, Object> result) {
                                    // The SDK may call back after the fragment has left its
                                    // activity; the result is then dropped, and otherwise it is
                                    // posted so handleResult touches views on the main thread.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleResult(code, result, verifyToken);
                                        }
                                    });
                                }
                            });
                        } else {
                            // optString yields an empty string when message is absent, so the
                            // toast can be blank.
                            String errorMsg = object.optString("message");
                            ToastUtils.showCustomToast(getActivity(), errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(getActivity(), error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * Submits the typed name and ID number; certificate_type comes from cardType and match_source
     * is the string "0", while startFaceMatch sends the integer 1.
     */
    private void startFaceRecognize(String name, String identityCart) {
        String verifyToken = requireActivity().getIntent().getStringExtra("verify_token");
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("id_name", name);
        params.put("id_no", identityCart);
        params.put("certificate_type", cardType);
        params.put("match_source", "0");
        APIService.getInstance().recognizeSubmit(params, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                try {
                    if (result != null) {
                        JSONObject object = new JSONObject(result);
                        boolean success = object.optBoolean("success");
                        if (success) {
                            FaceServiceManager.getInstance().startFaceVerify(getContext(), params, new FaceServiceCallbck() {
                                @Override
                                public void onCallback(int code, Map<String, Object> result) {
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleResult(code, result, verifyToken);
                                        }
                                    });
                                }
                            });
                        } else {
                            String errorMsg = object.optString("message");
                            ToastUtils.showCustomToast(getActivity(), errorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(getActivity(), error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * The isAdded guard stops startActivity and requireActivity from running on a detached
     * fragment. Code 0 only means the SDK run completed; the verdict is the error_code inside
     * resultJson. error_code starts at -1, so an unparseable resultJson leads to the failure
     * screen, while optInt gives 0 for a parsed object without error_code, which leads to the
     * success screen.
     */
    private void handleResult(int code, Map<String, Object> result, String verifyToken) {
        if (isAdded()) {
            if (code == 0) {
                Log.d(TAG, code + "," + result.get("resultJson"));
                String resultJson = (String) result.get("resultJson");
                String logId = null;
                int error_code = -1;
                String error_msg = null;
                try {
                    JSONObject resultObj = new JSONObject(resultJson);
                    logId = resultObj.optString("log_id");
                    error_code = resultObj.optInt("error_code");
                    error_msg = resultObj.optString("error_msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (error_code == 0) {
                    Intent intent = new Intent(getContext(), VerifySuccessActivity.class);
                    intent.putExtra("verify_token", verifyToken);
                    // auth_session_id is copied from the launching intent so the success screen
                    // receives it along with the token.
                    String auth_session_id = requireActivity().getIntent().getStringExtra("auth_session_id");
                    intent.putExtra("auth_session_id", auth_session_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), VerifyFailureActivity.class);
                    intent.putExtra("err_code", error_code);
                    intent.putExtra("err_msg", error_msg);
                    startActivity(intent);
                }
            } else {
                // A non-zero SDK code shows "code:resultMsg" and opens no screen.
                ToastUtils.showCustomToast(getActivity(), code + ":" + result.get("resultMsg"));
            }
        }
    }

    /**
     * For types 0, 1, 3, 4 and 5 the name must be characters in U+4E00–U+9FA5, with at most one
     * separator from ●•▪·. placed between two non-empty Chinese runs. "张三" and "阿卜杜·买买提" pass,
     * while "张·" and "张·三·四" fail. Type 2 and any other value accept every name, empty included.
     */
    boolean isChineseName(String name) {
        if (currentType == CARD_TYPE_MAINLAND_ID_CARD || currentType == CARD_TYPE_HONGKONG_ID_CARD || currentType == CARD_TYPE_CHINESE_PASSPORT || currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT || currentType == CARD_TYPE_HONGKONG_NO_CHINESE) {
            if (name.contains("●") || name.contains("•") || name.contains("▪") || name.contains("·") || name.contains(".")) {
                //检测如果有包含这个字符，校验中文名字方式要有点不同
                return name.matches("^[\\u4e00-\\u9fa5]+[●•▪·.][\\u4e00-\\u9fa5]+$");
            } else {
                return name.matches("^[\\u4e00-\\u9fa5]+$");
            }
        }
        return true;
    }

    /**
     * matches() tests the whole string. Type 1 accepts H or M plus 10 digits, H or M plus 8
     * digits, or 8 bare digits ("M12345678"). Type 2 accepts three letters of one case plus 12
     * digits. Type 3 accepts E plus 8 digits, or E, an uppercase letter and 7 digits. Type 5
     * accepts HA or MA plus 7 digits. Type 4 checks only the length of 18 and the six-digit
     * prefix, so "810000199001011234" passes. Any other type returns true.
     */
    boolean isIDCardValid(String identityCart) {
        // 根据证件类型进行不同的校验
        if (currentType == CARD_TYPE_MAINLAND_ID_CARD) {
            // 大陆身份证校验逻辑
            try {
                // A mainland number is valid only when the utility returns exactly this text; a
                // ParseException counts as invalid.
                return IDCardUtil.iDCardValidate(identityCart).equals("该身份证有效");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        } else if (currentType == CARD_TYPE_HONGKONG_ID_CARD) {
            // 香港身份证校验逻辑
            return identityCart.matches("^[HM]\\d{10}|[HM]\\d{8}|\\d{8}$");
        } else if (currentType == CARD_TYPE_FOREIGNER_PERMANENT_CARD) {
            // 外国人永久身份证校验逻辑
            return identityCart.matches("[A-Z]{3}\\d{12}|[a-z]{3}\\d{12}$");
        } else if (currentType == CARD_TYPE_CHINESE_PASSPORT) {
            // 中国人护照校验逻辑
            return identityCart.matches("^[E]\\d{8}|[E][A-Z]\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_NO_CHINESE) {
            return identityCart.matches("^(HA|MA)\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) {
            // 港澳台居住证
            if (identityCart.length() == 18) {
                // 提取前 6 位
                String prefix = identityCart.substring(0, 6);
                //港澳台居住证的证件号码前6位只能取810000、820000、830000
                return "810000".equals(prefix) || "820000".equals(prefix) || "830000".equals(prefix);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Registers the field in bindDatas, which checkNextBtnState scans. With focus, the clear icon
     * shows only when the field is non-empty, and it is hidden on focus loss. Any edit clears the
     * error color. afterTextChanged records emptiness and recomputes Next. Tapping the icon sets
     * empty text, which goes through the same watcher, so Next is disabled again.
     */
    protected void bindEditText(BindData bindData, EditText et, ImageView iv) {
        bindDatas.add(bindData);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    iv.setVisibility(View.GONE);
                } else {
                    if (et.getText().toString().isEmpty()) {
                        iv.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkTextColor(et, bindData);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    iv.setVisibility(View.GONE);
                    bindData.inputEmpty = true;
                } else {
                    bindData.inputEmpty = false;
                    iv.setVisibility(View.VISIBLE);
                }
                checkNextBtnState();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
    }

    /**
     * Next is enabled only when no registered field is empty; it runs only after a text change, so
     * before that the button keeps the state set by the layout.
     */
    private void checkNextBtnState() {
        for (BindData bindData : bindDatas) {
            if (bindData.inputEmpty) {
                btnNext.setEnabled(false);
                return;
            }
        }
        btnNext.setEnabled(true);
    }

    private void checkTextColor(EditText et, BindData bindData) {
        if (bindData.inputError) {
            et.setTextColor(getResources().getColor(R.color.text_color));
            bindData.inputError = false;
        }
    }

    /**
     * Field initializers run at construction, before any bindEditText call, so declaring this
     * below its users is harmless.
     */
    private final ArrayList<BindData> bindDatas = new ArrayList<>();

    /**
     * Per-field state: inputEmpty starts true because the fields start empty, and equality uses
     * only name, ignoring both flags.
     */
    static class BindData {
        private final String name;
        boolean inputError = false;
        boolean inputEmpty = true;

        public BindData(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BindData bindData = (BindData) o;
            return Objects.equals(name, bindData.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }
}
