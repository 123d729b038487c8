/*
 * Broadcast receiver that pauses and restarts ad loading as connectivity changes. On a
 * connectivity broadcast it reads the NetworkInfo extra. When connected, it increments the static
 * MainUI.connectCount and, if the count becomes 1 and MainUI has an ad layout, cancels the queued
 * ConnectionHelper load task and restarts the ad manager. Any other state resets the count to 0
 * and cancels the queued load task.
 */
package com.lemon.go.gaofull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

public class NetworkStateReceiver extends BroadcastReceiver
{

    public NetworkStateReceiver(MainUI mainui)
    {
        mainUi = mainui;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            switch(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0))
            {
                default:
                    break;
            }
        }
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = networkinfo.getState();
            // Repeated CONNECTED broadcasts push the count past 1, so the restart runs once per
            // connection.
            if(NetworkInfo.State.CONNECTED == state)
            {
                Logger.log("jdx", "有网络连接" + MainUI.connectCount);
                // only the first connection after a disconnect restarts the ads
                if(++MainUI.connectCount == 1 && mainUi.adLayout != null)
                {
                    ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
                    mainUi.adManager.restart();
                }
            } else
            {
                Logger.log("jdx", "无网络连接");
                // Resetting to 0 lets the next CONNECTED broadcast bring the count back to 1 and
                // trigger the restart.
                MainUI.connectCount = 0;
                ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
            }
        }
    }

    final MainUI mainUi;
}
