/*
 * Switches mode by reading the study button's label: it sets state 1 or 0 and flips the label,
 * then returns to the root position and redraws.
 */
package com.lemon.go.midfull;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {
	final MainUI activity;

	ModeToggleListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playSound(3);
		// The current label is the only record of the mode here.
		if (activity.studyButton.getText().toString().compareTo("研究") == 0) {
			activity.studyButton.setText("做题");
			activity.SetState(1);
		} else {
			activity.studyButton.setText("研究");
			activity.SetState(0);
		}
		activity.ToRoot();
		activity.refreshView();
		activity.panel.invalidate();
	}
}
