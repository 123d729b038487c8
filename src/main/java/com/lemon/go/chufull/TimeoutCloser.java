/*
 * Runs 5 seconds after onCreate; if loading has not finished by then, it closes the progress
 * dialog and the activity.
 */
package com.lemon.go.chufull;

class TimeoutCloser implements Runnable {
	final MainUI activity;
	
	TimeoutCloser(MainUI va) {
		activity = va;
	}
	
	@Override
	public void run() {
		if(!MainUI.resourcesLoaded) {
			activity.loadingDialog.dismiss();
			activity.finish();
		}
	}
}
