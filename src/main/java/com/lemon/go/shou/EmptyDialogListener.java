/*
 * Does nothing on click; used by the unsupported-resolution dialog, which closes itself.
 */
package com.lemon.go.shou;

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
