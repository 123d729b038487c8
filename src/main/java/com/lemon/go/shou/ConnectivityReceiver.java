/*
 * Watches network broadcasts for MainUI and restarts ad loading when a connection comes back. The
 * shared static MainUI.connectCount counts CONNECTED broadcasts since the last loss of network, so
 * only the first one after a loss restarts the helper. Any other state resets the count to zero
 * and cancels the pending load task.
 */
package com.lemon.go.shou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

public class ConnectivityReceiver extends BroadcastReceiver {

	final MainUI mainUI;

	public ConnectivityReceiver(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			default:
				break;
			}
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// Repeated CONNECTED broadcasts push the count to 2 and beyond, so the restart below
			// runs only once for each reconnection.
			if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
				Logger.log("pzf", "有网络连接" + MainUI.connectCount);
				MainUI.connectCount++;
				if (MainUI.connectCount == 1) {
					// adLayout exists only when onCreate set up the ad area; the pending loadTask
					// is removed before restart so that two loads are not queued.
					if (mainUI.adLayout != null) {
						ConnectionHelper.getInstance().handler.removeCallbacks(
								ConnectionHelper.getInstance().loadTask);
						mainUI.adHelper.restart();
					}
				}
			} else {
				Logger.log("pzf", "无网络连接");
				MainUI.connectCount = 0;
				ConnectionHelper.getInstance().handler
						.removeCallbacks(ConnectionHelper.getInstance().loadTask);
			}
		}
	}
}
