/*
 * OK button of the go-to-question dialog: it reads the number typed by the user, checks it and
 * moves to that question. An invalid number opens an error dialog, while a number the native side
 * rejects leaves everything unchanged.
 */
package com.lemon.go.shou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class SelectConfirmListener implements DialogInterface.OnClickListener {
	final SelectQuestionClickListener selectListener;

	SelectConfirmListener(SelectQuestionClickListener va, View dv) {
		selectListener = va;
		dialogView = dv;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		selectListener.activity.playSound(3);
		EditText text1 = (EditText)dialogView.findViewById(R.id.etname);
		String s = text1.getText().toString();
		int index;
		try {
			// Input is 1-based: "3" gives index 2, while "0", "abc" or an empty field give -1 and
			// go to the error dialog.
			index = Integer.parseInt(s) - 1;
		} catch (NumberFormatException ex) {
			index = -1;
		}
		// With questionCount 3, typing "4" gives index 3, which fails this test.
		if (index > -1 && index < selectListener.activity.questionCount) {
			// If SetToIndex returns false, questionIndex and the display stay as they were, and no
			// dialog appears.
			if (selectListener.activity.SetToIndex(index)) {
				selectListener.activity.panelView.questionIndex = index;
				selectListener.activity.refreshQuestion();
				selectListener.activity.panelView.invalidate();
			}
		} else {
			new AlertDialog.Builder(selectListener.activity).setTitle("友情提示").setMessage("选择题目错误!")
					.setPositiveButton("确定", new ErrorDialogListener(this)).show();
		}
	}
	/**
	 * The dialog's inflated layout, read when the button is pressed to get the current text.
	 */
	private final View dialogView;
}
