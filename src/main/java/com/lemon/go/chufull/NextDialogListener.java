/*
 * OK button of Next's locked-notice dialog; it reaches MainUI through the NextClickListener and
 * plays sound 3.
 */
package com.lemon.go.chufull;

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
