/*
 * Plays the click sound (playSound(3)) when the About dialog's OK button is pressed; the
 * AlertDialog then closes itself.
 */
package com.lemon.go.shou;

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
