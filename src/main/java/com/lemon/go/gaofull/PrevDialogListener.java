/*
 * Plays sound 3 when the notice's button is pressed, reaching MainUI through the PrevClickListener
 * that built the dialog.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class PrevDialogListener implements
		DialogInterface.OnClickListener {
	final PrevClickListener owner;

	PrevDialogListener(PrevClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.mainUI.playSound(3);
	}
}
