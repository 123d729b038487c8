/*
 * Plays sound 3 through MainUI when the About dialog's OK button is pressed, and does nothing
 * else.
 */
package com.lemon.go.chufull;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {
	final MainUI activity;

	AboutDialogListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.playSound(3);
	}	
}
