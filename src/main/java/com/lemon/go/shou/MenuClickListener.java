/*
 * Opens the activity's options menu from the on-screen menu button.
 */
package com.lemon.go.shou;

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
