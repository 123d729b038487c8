/*
 * OK button of the refusal dialog that tryExit shows; it plays sound 1 through the publisher's
 * SoundManager instead of going through MainUI.playSound.
 */
package com.lemon.go.chufull;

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
