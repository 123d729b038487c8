/*
 * Click handler for btnds: plays sound 3, logs, and starts com.lemon.gods.MainUI for a result
 * under request code 4.
 */
package com.lemon.play.exerc.all;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class DsStartListener implements View.OnClickListener
{
	final MainGo activity;
	DsStartListener(MainGo activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0)
	{
		this.activity.playSound(3);			
		Log.v("MainGo", "go ds start");
		activity.startActivityForResult(new Intent(activity, com.lemon.gods.MainUI.class), 4);
	}
}
