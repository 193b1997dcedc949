/*
 * Reports whether the device can reach the network by running one ping to google.com and treating
 * exit code 0 as connected. A receiver registered for connectivity-change broadcasts calls
 * checkInternet on each change. checkInternet pings on a new thread and passes the result to the
 * listener given at construction. isInternetAvailable runs the same ping synchronously and returns
 * the result.
 */
package com.solvodex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class InternetConnectivity {

    Context context;

    public interface NetworkStateChangedListener {
        void onNetworkCHanged(Boolean status);
    }

    NetworkStateChangedListener networkStateChangedListener;

    BroadcastReceiver internetReceiver;

    public InternetConnectivity(Context context, NetworkStateChangedListener networkStateChangedListener) {
        this.context = context;
        this.networkStateChangedListener = networkStateChangedListener;
    }

    public void registerInternetReceiver() {
        // The null check stops repeated calls from registering a second receiver. Only
        // unRegisterReciever clears the field so that a later call registers again.
        if (internetReceiver == null) {

            internetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    checkInternet();
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(internetReceiver, intentFilter);
        }
    }

    /**
     * An unregistered or null receiver makes unregisterReceiver throw IllegalArgumentException,
     * which is swallowed here. The field is cleared afterwards, so registerInternetReceiver
     * registers again.
     */
    public void unRegisterReciever() {
        try {
            context.unregisterReceiver(internetReceiver);
        } catch (IllegalArgumentException e) {

        }
        internetReceiver = null;
    }

    /**
     * The listener is called on the new background thread, not on the caller's thread, so a
     * listener that touches views has to hand the result to the main thread.
     */
    public void checkInternet() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Process ipProcess = Runtime.getRuntime().exec("ping -c 1 " + "google.com");
                    // waitFor blocks until ping exits, and a nonzero exit such as no reply or an
                    // unknown host reports false. If exec or waitFor throws, the listener is not
                    // called at all.
                    int exitValue = ipProcess.waitFor();
                    ipProcess.destroy(); // closes the process's streams
                    if (exitValue == 0) {
                        networkStateChangedListener.onNetworkCHanged(true);
                    } else {
                        networkStateChangedListener.onNetworkCHanged(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }

    /**
     * Blocks the calling thread until ping finishes, so calling it from the main thread stalls
     * that thread. Any exception leaves the result false.
     */
    public boolean isInternetAvailable() {

        boolean connected = false;

        try {
            Process ipProcess = Runtime.getRuntime().exec("ping -c 1 " + "google.com");
            int exitValue = ipProcess.waitFor();
            ipProcess.destroy(); // closes the process's streams
            if (exitValue == 0) {
                connected = true;
            } else {
                connected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }

}
