/*
 * Plays sound 3 when the notice's button is pressed, reaching MainUI through the NextClickListener
 * that built the dialog.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class NextDialogListener implements
		DialogInterface.OnClickListener {
	final NextClickListener owner;

	NextDialogListener(NextClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.mainUI.playSound(3);
	}
}
