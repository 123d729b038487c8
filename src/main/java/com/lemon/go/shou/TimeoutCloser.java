/*
 * Posted 5 seconds after loading starts; it closes the dialog and the activity if loading has not
 * finished.
 */
package com.lemon.go.shou;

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
