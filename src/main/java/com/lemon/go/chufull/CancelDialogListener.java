/*
 * Cancel button of the go-to-question dialog; it reaches MainUI through the
 * SelectQuestionClickListener that built the dialog and only plays sound 3.
 */
package com.lemon.go.chufull;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SelectQuestionClickListener selectListener;

	CancelDialogListener(SelectQuestionClickListener va) {
		selectListener = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		selectListener.activity.playSound(3);
	}
}
