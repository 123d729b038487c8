/*
 * Runs on the main thread after the loader thread finishes: it marks the data as loaded so that
 * the timeout will not close the activity, hides the progress dialog and shows the saved question.
 */
package com.lemon.go.shou;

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
