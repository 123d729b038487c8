/*
 * Cancel handler for the jump dialog that only plays sound 3, reaching MainUI through the
 * GotoButtonListener that created it.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class GotoCancelListener implements DialogInterface.OnClickListener {
    GotoCancelListener(GotoButtonListener listener) {
        buttonListener = listener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        buttonListener.mainUi.playSound(3);
    }

    final GotoButtonListener buttonListener;
}
