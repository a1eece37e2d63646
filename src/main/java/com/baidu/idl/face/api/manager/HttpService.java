/*
 * Keeps three endpoint addresses, each of which can be read and replaced at runtime, and forwards
 * POST requests to HttpUtil together with a result listener. The single instance is created lazily
 * with double-checked locking. None of the request methods here reads the stored addresses.
 */
package com.baidu.idl.face.api.manager;

import com.baidu.idl.face.api.OnResultListener;
import com.baidu.idl.face.api.model.DynamicParams;
import com.baidu.idl.face.api.utils.HttpUtil;

import org.json.JSONObject;

/**
 * @className HttpService
 * @description 请求网络单例类
 */
public class HttpService {
    /**
     * 接口地址
     */
    private String recognizeUrl = "https://aip.baidubce.com/rest/2.0/face/v4/mingjing/verify";
    private String livenessUrl = "https://aip.baidubce.com/rest/2.0/face/v4/faceverify";
    private String verifyUrl = "https://brain.baidu.com/solution/faceprint/mingjing/app/verify";

    /**
     * volatile, so that a thread seeing a non-null instance outside the lock also sees a fully
     * constructed object.
     */
    private static volatile HttpService instance;

    private HttpService() {

    }

    public static HttpService getInstance() {
        if (instance == null) {
            synchronized (HttpService.class) {
                if (instance == null) {
                    instance = new HttpService();
                }
            }
        }

        return instance;
    }

    public String getRecognizeUrl() {
        return recognizeUrl;
    }

    public void setRecognizeUrl(String url) {
        this.recognizeUrl = url;
    }

    public String getLivenessUrl() {
        return livenessUrl;
    }

    public void setLivenessUrl(String url) {
        // An empty string restores the default liveness address instead of storing "". A null is
        // stored as given, because "".equals(null) is false.
        if ("".equals(url)) {
            this.livenessUrl = "https://aip.baidubce.com/rest/2.0/face/v4/faceverify";
        } else {
            this.livenessUrl = url;
        }
    }

    /**
     * 公安人脸校验接口
     */
    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String url) {
        this.verifyUrl = url;
    }

    /**
     * 人脸校验请求
     *
     * @param dynamicParams 请求参数
     * @param listener      请求结果
     */
    public void policeVerify(String params, DynamicParams dynamicParams, OnResultListener<String> listener) {
        // params is passed as HttpUtil's first argument unchanged, and dynamicParams as its
        // second.
        HttpUtil.getInstance().post(params, dynamicParams, listener);
    }

    /**
     * 上传埋点内容
     *
     * @param listener
     */
    public void postEvent(String url, JSONObject jsonObject, OnResultListener<String> listener) {
        HttpUtil.getInstance().post(url, jsonObject, listener);
    }


    /**
     * 服务端调用
     *
     * @param params   请求参数
     * @param listener 请求结果
     */
    public void byServer(String params, String data, OnResultListener<String> listener) {
        // The params argument is ignored here; data is posted to a fixed server path regardless of
        // the configured addresses.
        HttpUtil.getInstance().post("http://10.164.54.142:8088" + "/mingjing/api/console/v1/verify/detail", data, listener);
    }
}
