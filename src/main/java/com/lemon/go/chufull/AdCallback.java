/*
 * Passes ad board events to MainUI: a close calls tryExit, a click sets exitAllowed, and each
 * display increments adShowCount, which tryExit reads.
 */
package com.lemon.go.chufull;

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
