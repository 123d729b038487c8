/*
 * OK button of Prev's locked-notice dialog; it reaches MainUI through the PrevClickListener and
 * plays sound 3.
 */
package com.lemon.go.chufull;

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
