package com.lemon.go.gaofull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

/**
 * Restarts ads when a connection comes back, and stops the ad refresh while offline.
 */
public class NetworkStateReceiver extends BroadcastReceiver
{

    public NetworkStateReceiver(MainUI mainui)
    {
        mainUi = mainui;
    }

    public void onReceive(Context context, Intent intent)
    {
        if("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()))
        {
            // No wifi state is acted on; only connectivity changes below have an effect.
            switch(intent.getIntExtra("wifi_state", 0))
            {
                default:
                    break;
            }
        }
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo networkinfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            NetworkInfo.State state = networkinfo.getState();
            if(android.net.NetworkInfo.State.CONNECTED == state)
            {
                // The count logged here is the value before the increment below.
                Logger.log("jdx", (new StringBuilder()).append("\u6709\u7F51\u7EDC\u8FDE\u63A5").append(MainUI.connectCount).toString());
                // only the first connection after a disconnect restarts the ads
                if(++MainUI.connectCount == 1 && mainUi.adLayout != null)
                {
                    // Any pending refresh task is removed before the restart.
                    ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
                    mainUi.adManager.restart();
                }
            } else
            {
                Logger.log("jdx", "\u65E0\u7F51\u7EDC\u8FDE\u63A5");
                // Any state other than CONNECTED resets the count, so the next CONNECTED counts as
                // the first again.
                MainUI.connectCount = 0;
                ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
            }
        }
    }

    final MainUI mainUi;
}
