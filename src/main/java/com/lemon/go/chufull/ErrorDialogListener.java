/*
 * OK button of the invalid-question alert; it reaches MainUI through SelectConfirmListener and
 * then SelectQuestionClickListener, and plays sound 3.
 */
package com.lemon.go.chufull;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	final SelectConfirmListener confirmListener;
	
	ErrorDialogListener(SelectConfirmListener va) {
		confirmListener = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		confirmListener.selectListener.activity.playSound(3);
	}
}
