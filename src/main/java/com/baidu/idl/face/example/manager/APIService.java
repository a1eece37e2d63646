package com.baidu.idl.face.example.manager;

import android.content.Context;
import android.net.Uri;

import com.baidu.idl.face.api.utils.HttpUtil;
import com.baidu.idl.face.example.OnResultListener;
import com.baidu.idl.face.example.exception.FaceException;
import com.baidu.idl.face.example.model.AccessToken;
import com.baidu.idl.face.example.model.VerifyToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests of the verification flow: the access token for the app's ak and sk, the verify
 * token of one verification, and the submission of the typed ID or of the picture to match. They
 * go through the face SDK's HttpUtil; failures reach the listener as a FaceException with an
 * ErrorCode.
 */
public class APIService {

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String SOLUTION_URL = "https://aip.baidubce.com/rpc/2.0/brain/solution/faceprint/";
    private static final String VERIFY_TOKEN_URL = SOLUTION_URL + "verifyToken/generate";
    private static final String ID_CARD_SUBMIT_URL = SOLUTION_URL + "idcard/submit";
    private static final String MATCH_IMAGE_URL = SOLUTION_URL + "uploadMatchImage";

    private static final APIService INSTANCE = new APIService();

    private volatile String accessToken;

    private APIService() {
    }

    public static APIService getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new session: the token of an earlier one is dropped.
     */
    public void init() {
        accessToken = null;
    }

    /**
     * The token of the last successful initAccessTokenWithAkSk, or null.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        String url = Uri.parse(TOKEN_URL).buildUpon()
                .appendQueryParameter("grant_type", "client_credentials")
                .appendQueryParameter("client_id", ak)
                .appendQueryParameter("client_secret", sk)
                .build().toString();
        HttpUtil.getInstance().post(url, "", new ResponseListener<AccessToken>(listener) {
            @Override
            AccessToken parse(JSONObject json) throws FaceException {
                String token = json.optString("access_token");
                if (token.isEmpty()) {
                    throw new FaceException(FaceException.ErrorCode.ACCESS_TOKEN_PARSE_ERROR,
                            json.optString("error_description", "access_token missing"));
                }
                accessToken = token;
                return new AccessToken(token);
            }
        });
    }

    public void initVerifyToken(Context context, final OnResultListener<VerifyToken> listener, String matchSource) {
        JSONObject body = new JSONObject();
        try {
            body.put("match_source", matchSource);
        } catch (JSONException e) {
            listener.onError(new FaceException(FaceException.ErrorCode.JSON_PARSE_ERROR, e.getMessage()));
            return;
        }
        HttpUtil.getInstance().post(withToken(VERIFY_TOKEN_URL), body, new ResponseListener<VerifyToken>(listener) {
            @Override
            VerifyToken parse(JSONObject json) throws FaceException {
                if (!json.optBoolean("success")) {
                    throw new FaceException(json.optInt("code"), json.optString("message"));
                }
                JSONObject result = json.optJSONObject("result");
                return new VerifyToken(result == null ? null : result.optString("verify_token", null));
            }
        });
    }

    /**
     * Submits the typed name and ID number; the listener gets the service's answer as it is.
     */
    public void recognizeSubmit(Map<String, Object> params, OnResultListener<String> listener) {
        postParams(ID_CARD_SUBMIT_URL, params, listener);
    }

    /**
     * Submits the picture to match the face against; the listener gets the service's answer as it
     * is.
     */
    public void imageMatch(Map<String, Object> params, OnResultListener<String> listener) {
        postParams(MATCH_IMAGE_URL, params, listener);
    }

    private void postParams(String url, Map<String, Object> params, final OnResultListener<String> listener) {
        HttpUtil.getInstance().post(withToken(url), new JSONObject(params),
                new com.baidu.idl.face.api.OnResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(new FaceException(FaceException.ErrorCode.NETWORK_REQUEST_ERROR, message));
                    }
                });
    }

    private String withToken(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("access_token", accessToken).build().toString();
    }

    /**
     * Parses a JSON answer for the listener; a network error or an answer that is no JSON reaches
     * it as a FaceException.
     */
    private abstract static class ResponseListener<T> implements com.baidu.idl.face.api.OnResultListener<String> {
        private final OnResultListener<T> listener;

        ResponseListener(OnResultListener<T> listener) {
            this.listener = listener;
        }

        abstract T parse(JSONObject json) throws FaceException;

        @Override
        public void onResult(String result) {
            T parsed;
            try {
                parsed = parse(new JSONObject(result));
            } catch (JSONException e) {
                listener.onError(new FaceException(FaceException.ErrorCode.JSON_PARSE_ERROR, e.getMessage()));
                return;
            } catch (FaceException e) {
                listener.onError(e);
                return;
            }
            listener.onResult(parsed);
        }

        @Override
        public void onError(int code, String message) {
            listener.onError(new FaceException(FaceException.ErrorCode.NETWORK_REQUEST_ERROR, message));
        }
    }
}
