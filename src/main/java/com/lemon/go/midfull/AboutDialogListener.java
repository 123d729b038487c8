package com.lemon.go.midfull;

import android.content.DialogInterface;

/**
 * Dialog button whose only action is the click sound.
 */
class AboutDialogListener implements DialogInterface.OnClickListener {
	final MainUI activity;

	AboutDialogListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.playSound(3);
	}
}
