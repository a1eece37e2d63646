/*
 * Base for the example screens. It enables edge-to-edge drawing, colors the status bar with
 * light-style icons, and on every creation asks under request code 99 for whichever of the camera
 * and microphone permissions are not yet granted.
 */
package com.baidu.idl.face.example;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

import com.baidu.idl.face.example.utils.StatusBarUtils;
import com.baidu.idl.face.example.utils.SystemUtil;
import com.baidu.idl.face.example.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类activity
 */
public class BaseActivity extends ComponentActivity {

    public static final String SHOW_NET_ERROR = "show_net_error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window is set up before any subclass sets its
        // content.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        requestPermissions(99);
    }

    /**
     * Collects only the permissions that are not yet granted; when both are already granted, no
     * request is made. Example: camera granted and microphone not, so only RECORD_AUDIO is
     * requested with the given code. Any exception is printed and swallowed.
     */
    public void requestPermissions(int code) {
        try {
            List<String> permissions = new ArrayList<>();
            if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() >= 1) {
                String[] requestArr = new String[permissions.size()];
                for (int i = 0; i < requestArr.length; i++) {
                    requestArr[i] = permissions.get(i);
                }
                // Calls the framework's two-argument overload, not this method.
                requestPermissions(requestArr, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when SystemUtil.isDismissVersion() is true. Otherwise it makes the bar
     * translucent, picks dark text when isBlackText is set, then applies the color, in that order.
     */
    protected void updateStatusBarColor(int color, boolean isBlackText) {
        if (SystemUtil.isDismissVersion()) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, isBlackText);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            }
        }
    }
}
