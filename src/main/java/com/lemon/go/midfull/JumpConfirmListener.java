/*
 * Reads the question number typed into the jump dialog and moves the activity to that question. A
 * number out of range shows an error dialog instead.
 */
package com.lemon.go.midfull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class JumpConfirmListener implements DialogInterface.OnClickListener {
	final JumpButtonListener owner;
	private final View dialogView;

	JumpConfirmListener(JumpButtonListener owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.playSound(3);
		EditText ed = (EditText) dialogView.findViewById(R.id.etname);
		int target;
		try {
			// Input is one-based, so typing 5 gives index 4.
			target = Integer.parseInt(ed.getText().toString()) - 1;
		} catch (NumberFormatException ex) {
			target = -1; // Invalid input falls through to the error dialog
		}
		// Valid indices run from 0 to totalQuestions-1. With 10 questions, 1 to 10 pass, while 0,
		// 11 or non-numeric text (which gives -1) fail.
		if (target > -1 && target < owner.activity.totalQuestions) {
			// The panel index and the redraw change only when SetToIndex returns true.
			if (owner.activity.SetToIndex(target)) {
				owner.activity.panel.currentIndex = target;
				owner.activity.refreshView();
				owner.activity.panel.invalidate();
			}
		} else {
			new AlertDialog.Builder(owner.activity).setTitle("友情提示")
					.setMessage("选择题目错误!")
					.setPositiveButton("确定", new JumpErrorListener(this)).show();
		}
	}
}
