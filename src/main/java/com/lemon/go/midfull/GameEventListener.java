package com.lemon.go.midfull;

import sdk.network.core.BoardListener;

/**
 * 游戏事件监听器：响应棋盘重绘、胜负结束、计数器自增等核心事件。
 */
class GameEventListener implements BoardListener {
	final MainUI activity;

	GameEventListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onRedraw() {
		activity.refreshView();
	}

	@Override
	public void onEnded() {
		activity.gameEnded = true;
	}

	@Override
	public void onCounterIncrement() {
		// Counts increment events from the board library. Nothing here resets moveCount.
		activity.moveCount++;
	}
}
