/*
 * Back button handler: it moves the native position to its parent, then rereads the layout and
 * description and redraws the board.
 */
package com.lemon.go.chufull;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MainUI activity;
	
	BackClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		activity.playSound(3);
		activity.ToParent();
		activity.refreshQuestion();
		activity.panelView.invalidate();
	}
}
