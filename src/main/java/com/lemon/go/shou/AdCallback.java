/*
 * Passes ad events on to MainUI: a close request calls tryExit, a click sets exitAllowed, and each
 * display raises adShowCount.
 */
package com.lemon.go.shou;

import ads.sdk.core.BoardListener;

class AdCallback implements BoardListener {
	final MainUI activity;
	
	AdCallback(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClose() {
		activity.tryExit();		
	}

	@Override
	public void onClicked() {
		activity.exitAllowed = true;
	}

	@Override
	public void onShown() {
		activity.adShowCount += 1;
	}
	
}
