/*
 * OK handler for the invalid-question dialog that only plays sound 3, reaching MainUI through
 * GotoQuestionListener and then GotoButtonListener.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class InvalidQuestionOkListener implements DialogInterface.OnClickListener {
    InvalidQuestionOkListener(GotoQuestionListener gotoquestionlistener) {
        gotoListener = gotoquestionlistener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        gotoListener.buttonListener.mainUi.playSound(3);
    }

    final GotoQuestionListener gotoListener;
}
