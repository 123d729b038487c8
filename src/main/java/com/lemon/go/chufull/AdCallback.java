package com.lemon.go.chufull;

import ad.platform.core.BoardListener;

/**
 * Supplies the values tryExit checks and calls it when an exit is requested.
 */
class AdCallback implements BoardListener {
	final MainUI activity;
	
	AdCallback(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onExitRequested() {
		activity.tryExit();		
	}

	@Override
	public void allowExit() {
		activity.exitAllowed = true;
	}

	@Override
	public void countAdClick() {
		activity.adClickCount += 1;
	}
	
}
