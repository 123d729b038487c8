/*
 * Plays sound 3 through MainUI.playSound when the about dialog's button is pressed.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {
	final MainUI mainUI;

	AboutDialogListener(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		mainUI.playSound(3);
	}
}
