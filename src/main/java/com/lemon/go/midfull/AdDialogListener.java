package com.lemon.go.midfull;

import android.content.DialogInterface;

/**
 * Button on the unlock prompt; it only plays the click sound.
 */
class AdDialogListener implements DialogInterface.OnClickListener {
	final NextButtonListener owner;

	AdDialogListener(NextButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.playSound(3);
	}
}
