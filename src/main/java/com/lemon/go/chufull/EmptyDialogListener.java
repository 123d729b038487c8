/*
 * Click handler that does nothing, used for the OK button of the unsupported-resolution alert in
 * MainUI.onCreate.
 */
package com.lemon.go.chufull;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final MainUI activity;
	EmptyDialogListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
