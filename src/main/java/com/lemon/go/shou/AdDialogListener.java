/*
 * OK button of the hint dialog that tryExit shows; it plays sound 1 through the activity's
 * SoundManager and leaves the ad open.
 */
package com.lemon.go.shou;

import android.content.DialogInterface;

class AdDialogListener implements DialogInterface.OnClickListener {
	final MainUI activity;

	AdDialogListener(MainUI va) {
		activity = va;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.publisher.playSound(1);
	}	
}
