/*
 * Broadcast receiver that forwards connectivity changes to every callback in the static mListeners
 * list. Below API 23 it answers each CONNECTIVITY_ACTION broadcast with one synchronous check
 * through NetUtils.isConnected. From API 23 each broadcast instead registers a new network
 * request, and its callback later reports true on onAvailable and false on onLost. Components join
 * by adding themselves to mListeners; nothing in this class removes them.
 */
package com.peltafen.kaoyan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.interfacelmp.NetChangeCallBack;

import java.util.ArrayList;

public class NetWorkReceiver extends BroadcastReceiver {
    protected static final String TAG = "NetWorkReceiver";
    /**
     * Public and static so any component can register; every dispatch below walks it by index in
     * insertion order.
     */
    public static ArrayList<NetChangeCallBack> mListeners = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Gjlog.d(TAG, "onReceive...." + intent.getAction());
        }
        // Exceptions from either branch, including a null intent or action reaching getAction
        // below, are caught so onReceive does not throw them.
        try {
            // Before API 23 the broadcast itself signals the change, so the current state is read
            // at once and sent to all listeners.
            if (Build.VERSION.SDK_INT < 23) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    boolean isConn = NetUtils.isConnected(context);
                    for (int i = 0; i < mListeners.size(); i++) {
                        mListeners.get(i).onNetChange(isConn);
                    }
                }
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // AssertionError is an Error, not an Exception, so the catch at the end does not
                // absorb it.
                if (connectivityManager == null)
                    throw new AssertionError();
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                NetworkRequest request = builder.build();
                // The callback runs after onReceive returns, and each broadcast in this branch
                // registers another callback.
                connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {

                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onNetChange(true);
                        }
                    }

                    @Override
                    public void onLost(@NonNull Network network) {
                        super.onLost(network);
                        for (int i = 0; i < mListeners.size(); i++) {
                            mListeners.get(i).onNetChange(false);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
