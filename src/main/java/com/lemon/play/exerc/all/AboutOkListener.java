/*
 * OK button of the About dialog. It only plays sound 3; the dialog closes itself, as AlertDialog
 * buttons do.
 */
package com.lemon.play.exerc.all;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {
	final MainGo activity;

	AboutOkListener(MainGo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.activity.playSound(3);
	}
}
