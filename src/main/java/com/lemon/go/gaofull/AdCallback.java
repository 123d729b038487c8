/*
 * Relays ad events to MainUI: a close request goes to closeAdIfAllowed, while clicks and shows set
 * the flag and counter that method checks.
 */
package com.lemon.go.gaofull;

import ads.sdk.core.BoardListener;

class AdCallback implements BoardListener {
	final MainUI mainUI;
	AdCallback(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onClose() {
		mainUI.closeAdIfAllowed();
	}

	@Override
	public void onClicked() {
		
		mainUI.adClicked = true;
	}

	@Override
	public void onShown() {
		
		mainUI.adShowCount++;
	}
}
