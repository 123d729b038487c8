/*
 * Click handler for btnShou: plays sound 3, logs, and starts com.lemon.go.shou.MainUI for a result
 * under request code 0.
 */
package com.lemon.play.exerc.all;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ShouStartListener implements View.OnClickListener
{		
	final MainGo activity;
	ShouStartListener(MainGo activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		activity.playSound(3);			
		Log.v("MainGo", "go shou start");
		activity.startActivityForResult(new Intent(activity, com.lemon.go.shou.MainUI.class), 0);
	}		
}
