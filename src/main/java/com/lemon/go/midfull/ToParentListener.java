/*
 * On click, plays sound 3, calls ToParent, then refreshView and panel invalidate in that order, so
 * the redraw shows the new position.
 */
package com.lemon.go.midfull;

import android.view.View;

/**
 * 转到父节点按钮监听器：返回上一层分支（内置棋步树遍历）。
 */
class ToParentListener implements View.OnClickListener {
	final MainUI activity;

	ToParentListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playSound(3);
		activity.ToParent();
		activity.refreshView();
		activity.panel.invalidate();
	}
}
