/*
 * Reset button: returns the native position to the root of the current question, then refreshes
 * the layout, title and description.
 */
package com.lemon.go.chufull;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
	final MainUI activity;
	
	ResetClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		activity.playSound(3);
		activity.ToRoot();
		activity.refreshQuestion();
		activity.panelView.invalidate();
	}
}
