/*
 * Plays the click sound, returns the activity to its root position, then refreshes the views and
 * redraws the panel.
 */
package com.lemon.go.midfull;

import android.view.View;

class RootButtonListener implements View.OnClickListener {
	final MainUI activity;

	RootButtonListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playSound(3);
		activity.ToRoot();
		activity.refreshView();
		activity.panel.invalidate();
	}
}
