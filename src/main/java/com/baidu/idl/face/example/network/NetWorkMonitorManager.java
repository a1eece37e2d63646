/*
 * A process-wide singleton whose init registers one default-network callback that only logs
 * availability and loss; later calls do nothing once that has succeeded.
 */
package com.baidu.idl.face.example.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Follows the device's default network from application start and logs when it comes and goes.
 */
public class NetWorkMonitorManager {

    private static final String TAG = "NetWorkMonitorManager";
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();

    private boolean registered;

    private NetWorkMonitorManager() {
    }

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    /**
     * The lock and the flag keep concurrent or repeated calls to one registration; if the service
     * is missing the flag stays false, so a later call tries again.
     */
    public synchronized void init(Application application) {
        if (registered) {
            return;
        }
        ConnectivityManager manager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        // The callback object is not kept, so this class cannot unregister it.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "network available: " + network);
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "network lost: " + network);
            }
        });
        registered = true;
    }
}
