/*
 * When unlocked, moves to the previous question, resetting the study button and state 0 before
 * redrawing. Otherwise it shows the unlock prompt.
 */
package com.lemon.go.midfull;

import android.app.AlertDialog;
import android.view.View;

class PrevButtonListener implements View.OnClickListener {
	final MainUI activity;

	PrevButtonListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isUnlocked()) {
			activity.playSound(3);
			activity.studyButton.setText("研究");
			activity.SetState(0);
			// Unlike the next button, there is no bounds check here; the index is whatever ToPerv
			// returns.
			activity.panel.currentIndex = activity.ToPerv();
			activity.refreshView();
			activity.panel.invalidate();
		} else {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
					.setPositiveButton("确定", new PrevAdListener(this)).show();
		}
	}
}
