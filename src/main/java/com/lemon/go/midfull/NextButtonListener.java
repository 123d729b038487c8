package com.lemon.go.midfull;

import android.app.AlertDialog;
import android.view.View;

/**
 * 下一题按钮监听器：检查广告解锁状态，触发前进题目遍历及棋盘重绘。
 */
class NextButtonListener implements View.OnClickListener {
	final MainUI activity;

	NextButtonListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isUnlocked()) {
			activity.playSound(3);
			// Advances only while the current question is not the last one. On the last question
			// the click only plays its sound.
			if(activity.panel.currentIndex < activity.totalQuestions-1)
			{
				// The label and the state are reset together, because ModeToggleListener reads the
				// label to choose the next state.
				activity.studyButton.setText("研究");
				activity.SetState(0);
				activity.panel.currentIndex = activity.ToNext();
				activity.refreshView();
				activity.panel.invalidate();
			}
		} else {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
					.setPositiveButton("确定", new AdDialogListener(this)).show();
		}
	}
}
