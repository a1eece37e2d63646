/*
 * Entry screen of the verification flow. onCreate registers the activity with ExampleApplication,
 * reads the "ak" and "sk" extras, asks APIService for an access token, and initializes both the
 * face service SDK and the OCR SDK. The start button requires the agreement checkbox and a
 * non-empty access token. It then reads the stored cloud_interface value (0, 1 or 2) and requests
 * a verify token for that match source. Source 2 starts face verification directly and then opens
 * a success or failure screen. Sources 0 and 1 open InputActivity, and source 1 also adds
 * isMatchFace. onDestroy releases both SDKs and unregisters the activity.
 */
package com.baidu.idl.face.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.manager.APIService;
import com.baidu.idl.face.example.model.VerifyToken;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.example.utils.ToastUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸登记过程集合界面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * SharedPreferences key for the chosen match source; onClick reads it with a default of 0.
     */
    public static final String CLOUD_INTERFACE = "cloud_interface";

    private Activity mActivity;

    private CheckBox isCheckBox;

    /**
     * These are replaced in onCreate by the "ak" and "sk" intent extras; getStringExtra returns
     * null when an extra is absent.
     */
    String mAk = "";
    String mSk = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under the class name, and removed by that same name in onDestroy.
        ExampleApplication.addDestroyActivity(this, this.getClass().getName());
        setContentView(R.layout.activity_home);
        mActivity = this;
        initView();
        mAk = getIntent().getStringExtra("ak");
        mSk = getIntent().getStringExtra("sk");
        // This must run after mAk and mSk are read, because getAccessToken passes them to
        // APIService.
        getAccessToken();

        // TODO 初始化SDK,建议放在application中init
        FaceServiceManager.getInstance().init(this, "YOUR_LICENSE_ID", "idl-license.face-android",
                "idl-key.face-android",
                new FaceInitCallback() {
                    // The init result is only logged; nothing here waits for it before the start
                    // button can be used.
                    @Override
                    public void onCallback(int resultCode, String resultMsg) {
                        //初始化结果返回
                        Log.d("init callback", "resultCode:" + resultCode + ",resultMsg:" + resultMsg);
                    }
                });

        // 初始化OCR
        OCR.getInstance(this).initAccessToken(new com.baidu.ocr.sdk.OnResultListener<com.baidu.ocr.sdk.model.AccessToken>() {
                                                  @Override
                                                  public void onResult(com.baidu.ocr.sdk.model.AccessToken result) {
                                                      // The OCR token is only checked for emptiness and
                                                      // logged; a failure reaches onError and is logged as
                                                      // well.
                                                      String accessToken = result.getAccessToken();
                                                      if (!TextUtils.isEmpty(accessToken)) {
                                                          Log.d("ocr callback", "ocr init success!");
                                                      }
                                                  }

                                                  @Override
                                                  public void onError(OCRError error) {
                                                      Log.d("ocr callback", "resultCode:" + error.getErrorCode() + ",resultMsg:" + error.getMessage());

                                                  }
                                              }
                , getApplicationContext());

    }

    private void initView() {
        isCheckBox = findViewById(R.id.is_check_box);
        findViewById(R.id.face_agreement).setOnClickListener(this);
        findViewById(R.id.but_start_gather).setOnClickListener(this);
        // The settings icon is hidden; its listener opens SettingActivity only if the view is made
        // visible.
        findViewById(R.id.iv_setting).setVisibility(View.GONE);
        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // These are two separate ifs rather than else-if; since the ids differ, at most one branch
        // runs per click.
        if (v.getId() == R.id.face_agreement) {
            startActivity(new Intent(mActivity, FaceHomeAgreementActivity.class));
        }
        if (v.getId() == R.id.but_start_gather) {
            if (!isCheckBox.isChecked()) {
                ToastUtils.showCustomToast(this, "请先同意《实名认证用户隐私协议》");
            } else {
                // The token is fetched asynchronously by getAccessToken, so a tap before it
                // arrives shows the empty-token toast.
                if (TextUtils.isEmpty(APIService.getInstance().getAccessToken())) {
                    ToastUtils.showCustomToast(this, "AccessToken不能为空");
                } else {
                    // Only 0, 1 and 2 lead to a request; any other stored value makes the tap do
                    // nothing.
                    int cloudInterface = (int) SharedPreferencesUtil.getData(this, CLOUD_INTERFACE, 0);
                    if (cloudInterface == 2) {
                        getVerifyToken("2");
                    } else if (cloudInterface == 0) {
                        getVerifyToken("0");
                    } else {
                        if (cloudInterface == 1) {
                            getVerifyToken("1");
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取 AccessToken
     */
    //TODO 获取AccessToken:  需要向服务端发送业务请求，由服务端向百度发送请求获取AccessToken。(app的ak,sk必须保存在服务端)
    private void getAccessToken() {
        APIService.getInstance().init();
        // onResult reads the token and discards it; onClick instead checks the token through
        // APIService.getAccessToken.
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<com.baidu.idl.face.example.model.AccessToken>() {
            @Override
            public void onResult(com.baidu.idl.face.example.model.AccessToken result) {
                if (result != null) {
                    result.getAccessToken();
                }
            }

            @Override
            public void onError(FaceException error) {
                // A null error returns silently; otherwise the code and message are shown in a
                // toast.
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(mActivity, error.getErrorCode() + ":" + error.getErrorMessage());
            }
        }, mAk, mSk);

    }

    /**
     * 获取VerifyToken
     */
    //TODO 获取VerifyToken: 需要向服务端发送业务请求，由服务端向百度发送请求获取VerifyToken
    private void getVerifyToken(String matchSource) {
        // matchSource is sent with the request and is also captured by the callback, which uses it
        // to choose the next screen.
        APIService.getInstance().initVerifyToken(this, new OnResultListener<VerifyToken>() {
            @Override
            public void onResult(VerifyToken result) {
                // A missing result or token ends the flow without any message.
                if (result == null || result.getVerifyToken() == null) {
                    return;
                }
                String verifyToken = result.getVerifyToken();
                if ("2".equals(matchSource)) {
                    startFaceLiveness(verifyToken);
                } else {
                    // The intent carries the verify token plus the auth_session_id forwarded from
                    // the intent that launched this screen.
                    Intent intent = new Intent(HomeActivity.this, InputActivity.class)
                            .putExtra("verify_token", verifyToken)
                            .putExtra("auth_session_id", getIntent().getStringExtra("auth_session_id"));
                    // 验证身份证号校验
                    if ("0".equals(matchSource)) {
                        startActivity(intent);
                    } else if ("1".equals(matchSource)) {
                        // 人脸比对
                        startActivity(intent.putExtra("isMatchFace", true));
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null) {
                    return;
                }
                ToastUtils.showCustomToast(mActivity, error.getErrorCode() + ":" + error.getErrorMessage());
            }
        }, matchSource);

    }

    /**
     * 启动人脸识别
     */
    //TODO 启动人脸识别接口，初始化设置请求参数
    private void startFaceLiveness(final String verifyToken) {
        // match_source is put here as the integer 2, while getVerifyToken passes it as the string
        // "2".
        Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        params.put("plan_id", "YOUR_PLAN_ID");
        params.put("match_source", 2);
        FaceServiceManager.getInstance().startFaceVerify(HomeActivity.this, params, new FaceServiceCallbck() {

            @Override
            public void onCallback(int resultCode, Map<String, Object> resultMap) {
                // handleResult is posted to the UI thread because it starts activities and shows
                // toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(resultCode, resultMap, verifyToken);
                    }
                });

            }
        });
    }

    // 处理结果
    private void handleResult(final int resultCode, final Map<String, Object> resultMap, String verifyToken) {
        // 成功
        if (resultCode == 0) {
            // A resultCode of 0 means the SDK call returned a result; success is then decided by
            // error_code inside resultJson.
            Log.d(TAG, resultCode + "," + resultMap.get("resultJson"));
            String resultJson = (String) resultMap.get("resultJson");
            // errorCode starts at -1, so a JSON parse failure sends the user to the failure screen
            // with -1.
            int errorCode = -1;
            String errorMsg = null;
            String decImage = null;
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                jsonObject.optString("log_id");
                // optInt returns 0 when error_code is absent, and 0 counts as success here.
                errorCode = jsonObject.optInt("error_code");
                errorMsg = jsonObject.optString("error_msg");
                // optString returns an empty string when dec_image is absent.
                decImage = jsonObject.optString("dec_image");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 返回 0 成功
            if (errorCode == 0) {
                Intent intent = new Intent(this, VerifySuccessActivity.class);
                intent.putExtra("dec_image", decImage);
                intent.putExtra("verify_token", verifyToken);
                intent.putExtra("auth_session_id", getIntent().getStringExtra("auth_session_id"));
                startActivity(intent);
            } else {
                // 失败
                Intent intent = new Intent(this, VerifyFailureActivity.class);
                intent.putExtra("err_code", errorCode);
                intent.putExtra("err_msg", errorMsg);
                startActivity(intent);
            }
        } else {
            // For a non-zero SDK code, a toast shows the code and resultMsg, and no screen is
            // opened.
            ToastUtils.showCustomToast(HomeActivity.this, resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two SDKs that onCreate initialized.
        FaceServiceManager.release();
        OCR.getInstance(this).release();
        ExampleApplication.removeDestroyActivity(this.getClass().getName());
    }
}
