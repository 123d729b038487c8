/*
 * When run, closes the loading dialog and finishes MainUI, but only if the data has not finished
 * loading.
 */
package com.lemon.go.gaofull;

class DismissTask implements Runnable {
	final MainUI mainUI;

	DismissTask(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void run() {
		if (!MainUI.dataLoaded) {
			mainUI.loadingDialog.dismiss();
			mainUI.finish();
		}
	}
}
