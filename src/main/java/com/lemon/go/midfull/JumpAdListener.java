/*
 * Handles the button on the unlock prompt that JumpButtonListener shows; its only action is the
 * click sound.
 */
package com.lemon.go.midfull;

import android.content.DialogInterface;

class JumpAdListener implements DialogInterface.OnClickListener {
	final JumpButtonListener owner;

	JumpAdListener(JumpButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.playSound(3);
	}
}
