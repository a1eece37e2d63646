/*
 * Registers an unexported receiver for the volume-changed broadcast and returns it. The caller
 * keeps the receiver and passes it, with the same context, to unRegisterVolumeReceiver when done.
 */
package com.baidu.idl.face.platform.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells a page when the media volume changes.
 */
public class VolumeUtils {

    /** The system broadcast sent when a stream's volume changes. */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public interface VolumeCallback {
        void volumeChanged();
    }

    public static BroadcastReceiver registerVolumeReceiver(Context context, final VolumeCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Repeats the filter's action test, so the callback runs only for volume changes.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                    callback.volumeChanged();
                }
            }
        };
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(VOLUME_CHANGED_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        return receiver;
    }

    public static void unRegisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, so a page that never registered can still call this; a
        // receiver not registered on this context makes unregisterReceiver throw.
        if (receiver == null) {
            return;
        }
        context.unregisterReceiver(receiver);
    }
}
