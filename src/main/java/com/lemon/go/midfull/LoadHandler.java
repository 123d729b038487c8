package com.lemon.go.midfull;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final MainUI activity;

	LoadHandler(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Marks the data as loaded first, so that ExitTask no longer finishes the activity.
		MainUI.initialized = true;
		activity.progressDialog.dismiss();
		activity.restoreQuestion();
	}
}
