/*
 * OK button of the locked-navigation notice shown by NextClickListener; it only plays sound 3.
 */
package com.lemon.go.shou;

import android.content.DialogInterface;

class NextDialogListener implements DialogInterface.OnClickListener {
	final NextClickListener nextListener;
	
	NextDialogListener(NextClickListener va) {
		nextListener = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		nextListener.activity.playSound(3);
	}
}
