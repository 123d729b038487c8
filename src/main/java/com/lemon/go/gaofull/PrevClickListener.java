/*
 * Moves to the previous question on a button tap after resetting study mode, or shows a notice
 * when isAdUnlocked is false.
 */
package com.lemon.go.gaofull;

import android.app.AlertDialog;
import android.view.View;

class PrevClickListener implements View.OnClickListener {
	final MainUI mainUI;

	PrevClickListener(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void onClick(View v) {
		if (!mainUI.isAdUnlocked()) {
			new AlertDialog.Builder(mainUI).setTitle("提示")
					.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
					.setPositiveButton("确定", new PrevDialogListener(this)).show();
			return;
		}
		mainUI.playSound(3);
		mainUI.studyButton.setText("研究");
		mainUI.SetState(0);
		// The new index is taken straight from what ToPerv returns.
		mainUI.panelView.selected = mainUI.ToPerv();
		mainUI.refreshBoard();
		mainUI.panelView.invalidate();
	}
}
