package com.lemon.go.gaofull;

import android.content.DialogInterface;

class GotoCancelListener implements DialogInterface.OnClickListener {
    GotoCancelListener(AboutButtonListener aboutbuttonlistener) {
        aboutListener = aboutbuttonlistener;
    }

    /**
     * Cancel only plays the click action; the current question stays unchanged.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        aboutListener.mainUi.playSound(3);
    }

    final AboutButtonListener aboutListener;
}
