package com.lemon.go.midfull;

import android.content.DialogInterface;

class CloseHintListener implements DialogInterface.OnClickListener {
	final MainUI activity;

	CloseHintListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming this dialog plays sound 1; the ad stays open.
		activity.publisher.playSound(1);
	}
}
