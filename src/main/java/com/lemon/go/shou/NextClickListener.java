/*
 * Advances to the next question when isUnlocked allows it, and shows a notice dialog otherwise.
 */
package com.lemon.go.shou;

import android.app.AlertDialog;
import android.view.View;

class NextClickListener implements View.OnClickListener {
	final MainUI activity;
	
	NextClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.isUnlocked()) {
			new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
				.setPositiveButton("确定", new NextDialogListener(this)).show();
		} else {
			activity.playSound(3);
			// With questionCount 3 the last index is 2, so a click there does nothing.
			if(activity.panelView.questionIndex < activity.questionCount - 1) {
				// Leaves study mode: the label goes back to "研究", SetState(0) is called, and the
				// new index is whatever ToNext returns.
				activity.studyButton.setText("研究");
				activity.SetState(0);
				activity.panelView.questionIndex = activity.ToNext();
				activity.refreshQuestion();
				activity.panelView.invalidate();
			}
		}
	}
}
