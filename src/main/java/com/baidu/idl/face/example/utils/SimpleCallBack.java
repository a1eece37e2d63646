package com.baidu.idl.face.example.utils;

/**
 * A single result handed back to the caller, e.g. the card type picked in a dialog.
 */
public interface SimpleCallBack<T> {

    void onResult(T t);
}
