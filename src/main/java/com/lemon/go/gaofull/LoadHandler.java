/*
 * Runs once loading ends: it marks the data loaded so DismissTask does nothing, closes the dialog
 * and restores the board.
 */
package com.lemon.go.gaofull;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final MainUI mainUI;

	LoadHandler(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void handleMessage(Message msg) {
		MainUI.dataLoaded = true;
		mainUI.loadingDialog.dismiss();
		mainUI.restoreBoard();
	}
}
