/*
 * Listens for connectivity broadcasts and keeps MainUI.connectedCount, a static counter, in step
 * with whether the network is up. On the first connected event after start or after a loss, with
 * an ad layout present, it cancels any pending load task on ConnectionHelper's handler and
 * restarts mainUI.connection. On loss it resets the counter and cancels the pending task.
 */
package com.lemon.gods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {
	final MainUI mainUI;
	public NetworkChangeReceiver(MainUI mainui)
	{
		this.mainUI = mainui;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		 
		 if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
		  
		  switch(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)){
		   default:
		    break;
		  }
		 }
		 
		 
		 
		 if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
		  ConnectivityManager connectivityManager = (ConnectivityManager) context
		    .getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		    NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		    if (NetworkInfo.State.CONNECTED == netInfo.getState())
		    {
		    	// Logs the count before it is incremented.
		    	Logger.log("netlog","有网络连接"+MainUI.connectedCount);
		    	MainUI.connectedCount++; 
		    	//如果之前没有连接上，尝试重新连接	    	
		    	if(MainUI.connectedCount==1 && this.mainUI.adLayout != null)
		    	{
		    		ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
		    		this.mainUI.connection.restart();					
				}  		    	
		    }
		    else // No network if the state is not connected
		    {
		    	Logger.log("netlog","无网络连接");
		    	MainUI.connectedCount = 0; // if no net we will reset count here
		    	ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
		    }   
		 }
		 
	}

}
