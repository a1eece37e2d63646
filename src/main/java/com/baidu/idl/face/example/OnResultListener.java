package com.baidu.idl.face.example;

import com.baidu.idl.face.example.exception.FaceException;

/**
 * Result of an APIService request: the parsed result, or the error as a FaceException.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(FaceException error);
}
