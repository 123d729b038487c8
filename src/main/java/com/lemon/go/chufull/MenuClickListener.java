/*
 * Opens the activity's options menu when the on-screen menu button is clicked.
 */
package com.lemon.go.chufull;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MainUI activity;
	
	MenuClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		activity.openOptionsMenu();
	}
}
