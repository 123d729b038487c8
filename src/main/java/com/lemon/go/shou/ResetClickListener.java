/*
 * Returns the current question to its root position and redraws the title, description and board.
 */
package com.lemon.go.shou;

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
