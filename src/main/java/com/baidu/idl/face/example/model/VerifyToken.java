package com.baidu.idl.face.example.model;

/**
 * The token of one verification, which every later request of that verification carries. Null
 * when the service answered without one.
 */
public class VerifyToken {

    private final String verifyToken;

    public VerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }
}
