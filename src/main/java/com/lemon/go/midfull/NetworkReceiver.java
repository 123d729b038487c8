package com.lemon.go.midfull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

public class NetworkReceiver extends BroadcastReceiver {

	final MainUI activity;

	public NetworkReceiver(MainUI mainUI) {
		this.activity = mainUI;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (wifiState) {
			default:
				break;
			}
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// The network info is taken from the broadcast extra, not from the
			// ConnectivityManager.
			if (NetworkInfo.State.CONNECTED == info.getState()) {
				Logger.log("pzf", "有网络连接" + MainUI.networkConnectCount);
				MainUI.networkConnectCount++;
				// Only the first CONNECTED broadcast after a reset cancels loadTask and restarts
				// the ad. Later ones just raise the counter.
				if (MainUI.networkConnectCount == 1 && activity.adLayout != null) {
					ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
					activity.adManager.restart();
				}
			} else {
				Logger.log("pzf", "无网络连接");
				// Any state other than CONNECTED resets the counter, so the next connection
				// restarts the ad again. It also cancels any pending loadTask.
				MainUI.networkConnectCount = 0;
				ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
			}
		}

	}
}
