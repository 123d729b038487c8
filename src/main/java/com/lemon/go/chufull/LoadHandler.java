/*
 * Handles the message that the loader thread sends when it is done. It sets resourcesLoaded, which
 * makes TimeoutCloser do nothing, closes the progress dialog and shows the saved question.
 */
package com.lemon.go.chufull;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final MainUI activity;
	
	LoadHandler(MainUI va) {
		activity = va;
	}
	
	@Override
	public void handleMessage(Message m) {
		MainUI.resourcesLoaded = true;
		activity.loadingDialog.dismiss();
		activity.initQuestion();
	}
}
