/*
 * Opens the activity's options menu on click, without playing the click sound.
 */
package com.lemon.go.midfull;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {
	final MainUI activity;

	MenuButtonListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOptionsMenu();
	}
}
