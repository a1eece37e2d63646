/*
 * Checked exception that carries an integer error code next to its message, with the nested
 * ErrorCode constants naming network, JSON and token failures. Code and message are set through
 * the constructors or the setters and read back through the getters, as the onError callbacks in
 * the fragments do when they build a "code:message" toast.
 */
package com.baidu.idl.face.example.exception;

public class FaceException extends Exception {

    /**
     * 错误码
     */
    public interface ErrorCode {

        /**
         * 请求网络
         */
        int NETWORK_REQUEST_ERROR = 10000;

        /**
         * json解析异常
         */
        int JSON_PARSE_ERROR = 11000;

        /**
         * token解析异常
         */
        int ACCESS_TOKEN_PARSE_ERROR = 110;


    }

    private static final long serialVersionUID = 4612165403066357760L;

    /**
     * 异常描述
     */
    private String errorMessage;

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * getCause is overridden to return this field, so only the three-argument constructor makes a
     * cause visible; the other constructors leave getCause returning null.
     */
    private Throwable cause;

    /**
     * This constructor sets errorMessage, so the text is available through both getErrorMessage()
     * and getMessage().
     */
    public FaceException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.cause = cause;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public FaceException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * This constructor and the empty one leave errorCode at 0 and errorMessage null, so their text
     * is reachable only through getMessage().
     */
    public FaceException(String errorMessage) {
        super(errorMessage);
    }

    public FaceException() {
        super();
    }

    public Throwable getCause() {
        return this.cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
