/*
 * OK button of the invalid-question dialog; plays sound 3 through the confirm listener's link back
 * to the activity.
 */
package com.lemon.go.shou;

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
