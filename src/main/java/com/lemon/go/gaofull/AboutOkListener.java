package com.lemon.go.gaofull;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener {
    AboutOkListener(AboutButtonListener aboutbuttonlistener) {
        aboutListener = aboutbuttonlistener;
    }

    /**
     * Only plays the click action; AlertDialog closes the dialog itself.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        aboutListener.mainUi.playSound(3);
    }

    final AboutButtonListener aboutListener;
}
