package com.lemon.go.midfull;

import android.content.DialogInterface;

/**
 * Error dialog button; it only plays the click sound.
 */
class JumpErrorListener implements DialogInterface.OnClickListener {
	final JumpConfirmListener owner;

	JumpErrorListener(JumpConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.playSound(3);
	}
}
