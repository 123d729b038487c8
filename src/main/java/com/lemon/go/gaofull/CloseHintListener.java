package com.lemon.go.gaofull;

import android.content.DialogInterface;

class CloseHintListener implements
		DialogInterface.OnClickListener {
	final MainUI mainUI;

	CloseHintListener(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Dismissing the hint plays sound 1 through publisher. The ad stays open.
		mainUI.publisher.playSound(1);
	}

}
