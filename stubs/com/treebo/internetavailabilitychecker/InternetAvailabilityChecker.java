// Stand-in for InternetAvailabilityChecker (com.treebo.internetavailabilitychecker): reports connectivity from the ConnectivityManager's default-network callbacks.
package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens with a default-network callback, not the CONNECTIVITY_ACTION broadcast. Listeners are
 * told on the main thread, and each is told the current state as soon as it is added.
 */
public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final Context applicationContext;
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<InternetConnectivityListener> listeners = new ArrayList<>();

    private InternetAvailabilityChecker(Context applicationContext) {
        this.applicationContext = applicationContext;
        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                tellListeners(isConnected());
            }

            @Override
            public void onLost(Network network) {
                tellListeners(isConnected());
            }
        });
    }

    /** Registers once per application; later calls with the same application keep the instance. */
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new InternetAvailabilityChecker(applicationContext);
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        return instance;
    }

    public void addInternetConnectivityListener(final InternetConnectivityListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        final boolean connected = isConnected();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInternetConnectivityChanged(connected);
            }
        });
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        listeners.remove(listener);
    }

    private boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void tellListeners(final boolean connected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (InternetConnectivityListener listener : new ArrayList<>(listeners)) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        });
    }
}
