package com.lemon.go.midfull;

class ExitTask implements Runnable {
	final MainUI activity;

	ExitTask(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Closes the loading dialog and the activity only while the data has not loaded.
		if (!MainUI.initialized) {
			activity.progressDialog.dismiss();
			activity.finish();
		}
	}
}
