package com.lemon.go.midfull;

import android.content.DialogInterface;

/**
 * Button on the unlock prompt; it only plays the click sound.
 */
class PrevAdListener implements DialogInterface.OnClickListener {
	final PrevButtonListener owner;

	PrevAdListener(PrevButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.playSound(3);
	}
}
