/*
 * Confirms the go-to-question dialog: it parses the typed 1-based number, converts it to a 0-based
 * index and jumps there if the native side accepts it. Input that is out of range or not a number
 * shows an error alert instead.
 */
package com.lemon.go.chufull;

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
			// Typing 5 gives index 4; typing 0 gives -1, which is rejected below.
			index = Integer.parseInt(s) - 1;
		} catch (NumberFormatException ex) {
			// not a number: handled as an invalid question
			index = -1;
		}
		if (index > -1 && index < selectListener.activity.questionCount) {
			// If SetToIndex refuses an in-range index, nothing changes and no alert is shown.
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
	 * The inflated dialog content, kept so the typed text can be read when OK is pressed.
	 */
	private final View dialogView;
}
