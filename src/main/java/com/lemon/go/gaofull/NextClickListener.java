/*
 * Moves to the next question on a button tap, or shows a notice whose button plays a sound when
 * isAdUnlocked is false.
 */
package com.lemon.go.gaofull;

import android.app.AlertDialog;
import android.view.View;

class NextClickListener implements View.OnClickListener {
	final MainUI mainUI;

	NextClickListener(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onClick(View v) {
		if (!mainUI.isAdUnlocked()) {
			new AlertDialog.Builder(mainUI).setTitle("提示")
					.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
					.setPositiveButton("确定", new NextDialogListener(this)).show();
			return;
		}
		mainUI.playSound(3);
		// Stops at the last question: with 735 questions, a selected value of 734 does nothing.
		if (mainUI.panelView.selected < mainUI.totalQuestions - 1) {
			mainUI.studyButton.setText("研究");
			mainUI.SetState(0);
			mainUI.panelView.selected = mainUI.ToNext();
			mainUI.refreshBoard();
			mainUI.panelView.invalidate();
		}
	}
}
