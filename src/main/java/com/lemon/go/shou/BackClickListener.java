/*
 * Moves the native game tree back to the parent node, then redraws the title, the description and
 * the board.
 */
package com.lemon.go.shou;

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
