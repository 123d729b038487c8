/*
 * Cancel button of the go-to-question dialog; it only plays sound 3, reaching the activity through
 * the listener that built the dialog.
 */
package com.lemon.go.shou;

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
