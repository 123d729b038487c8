/*
 * Click handler for btnChu: plays sound 3, logs, and starts com.lemon.go.chufull.MainUI for a
 * result under request code 1.
 */
package com.lemon.play.exerc.all;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class ChuStartListener implements View.OnClickListener
{
	final MainGo activity;
	ChuStartListener(MainGo activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0)
	{
		this.activity.playSound(3);			
		Log.v("MainGo", "go chu start");
		activity.startActivityForResult(new Intent(activity, com.lemon.go.chufull.MainUI.class), 1);
	}
}
