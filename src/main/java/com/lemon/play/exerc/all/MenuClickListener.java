/*
 * On-screen menu button: plays sound 3 through engine and opens the activity's options menu.
 */
package com.lemon.play.exerc.all;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MainGo activity;

	MenuClickListener(MainGo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.engine.playSound(3);
		this.activity.openOptionsMenu();
	}
}
