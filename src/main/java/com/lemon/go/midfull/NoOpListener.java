/*
 * Dialog button listener whose click does nothing, not even the click sound.
 */
package com.lemon.go.midfull;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
	final MainUI activity;

	NoOpListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
