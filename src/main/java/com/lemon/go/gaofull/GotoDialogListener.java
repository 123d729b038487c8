/*
 * Plays sound 3 through the button listener's main UI whenever any button of the dialog is
 * clicked.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class GotoDialogListener implements DialogInterface.OnClickListener {
    GotoDialogListener(GotoButtonListener listener) {
        buttonListener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Which button was clicked is ignored.
        buttonListener.mainUi.playSound(3);
    }

    final GotoButtonListener buttonListener;
}
