/*
 * Opens the activity's options menu when the on-screen menu view is tapped.
 */
package com.lemon.go.gaofull;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final MainUI mainUI;
	MenuClickListener(MainUI mainUI) {
		this.mainUI = mainUI;
	}
	
	@Override
	public void onClick(View v) {
		mainUI.openOptionsMenu();
	}
}
