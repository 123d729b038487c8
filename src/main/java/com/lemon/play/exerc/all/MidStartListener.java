/*
 * Click handler for btnMid: plays sound 3, logs, and starts com.lemon.go.midfull.MainUI for a
 * result under request code 2.
 */
package com.lemon.play.exerc.all;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class MidStartListener implements View.OnClickListener
{
	final MainGo activity;
	MidStartListener(MainGo activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0)
	{
		this.activity.playSound(3);			
		Log.v("MainGo", "go mid start");
		activity.startActivityForResult(new Intent(activity, com.lemon.go.midfull.MainUI.class), 2);
	}
}
