/*
 * OK button of the locked-navigation notice shown by PrevClickListener; it only plays sound 3.
 */
package com.lemon.go.shou;

import android.content.DialogInterface;

class PrevDialogListener implements DialogInterface.OnClickListener {
	final PrevClickListener prevListener;
	
	PrevDialogListener(PrevClickListener va) {
		prevListener = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		prevListener.activity.playSound(3);
	}
}
