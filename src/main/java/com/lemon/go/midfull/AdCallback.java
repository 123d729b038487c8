package com.lemon.go.midfull;

import ads.sdk.core.BoardListener;

/**
 * Ad callback: a close request goes to tryCloseAd, a click allows closing, and each display is
 * counted.
 */
class AdCallback implements BoardListener {
	final MainUI activity;

	AdCallback(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.tryCloseAd();
	}

	@Override
	public void onClicked() {
		activity.adClicked = true;
	}

	@Override
	public void onShown() {
		activity.adViewCount++;
	}
}
