package com.baidu.idl.face.example.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Watches the device's default network from {@link #init} on and logs when it comes and goes.
 */
public class NetWorkMonitorManager {
    private static final String TAG = "NetWorkMonitor";
    private static volatile NetWorkMonitorManager instance;
    private boolean registered;

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the default-network callback once; later calls do nothing.
     */
    public synchronized void init(Application application) {
        if (registered) return;
        ConnectivityManager manager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return;
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "network available");
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "network lost");
            }
        });
        registered = true;
    }
}
