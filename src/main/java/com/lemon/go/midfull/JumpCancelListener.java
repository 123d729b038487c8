package com.lemon.go.midfull;

import android.content.DialogInterface;

/**
 * Cancel button of the jump dialog; it only plays the click sound.
 */
class JumpCancelListener implements DialogInterface.OnClickListener {
	final JumpButtonListener owner;

	JumpCancelListener(JumpButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.playSound(3);
	}
}
