/*
 * Switches between solving and study mode. The button label holds the mode, and refreshQuestion
 * reads it back: "研究" goes with SetState(0) and "做题" with SetState(1). Either way the question
 * returns to its root and is redrawn.
 */
package com.lemon.go.shou;

import android.view.View;

class StudyClickListener implements View.OnClickListener {
	final MainUI activity;
	
	StudyClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		activity.playSound(3);
		if(activity.studyButton.getText().toString().compareTo("研究") == 0) {
			activity.studyButton.setText("做题");
			activity.SetState(1);
		} else {
			activity.studyButton.setText("研究");
			activity.SetState(0);
		}
		activity.ToRoot();
		activity.refreshQuestion();
		activity.panelView.invalidate();
	}
}
