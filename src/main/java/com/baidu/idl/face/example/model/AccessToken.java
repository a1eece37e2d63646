package com.baidu.idl.face.example.model;

/**
 * The access token that APIService got for the app's ak and sk.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
