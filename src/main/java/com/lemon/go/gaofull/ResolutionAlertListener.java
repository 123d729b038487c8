/*
 * Dialog button handler that keeps a MainUI reference but takes no action when clicked.
 */
package com.lemon.go.gaofull;

import android.content.DialogInterface;

class ResolutionAlertListener implements DialogInterface.OnClickListener {
    ResolutionAlertListener(MainUI ui) {
        mainUi = ui;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }

    final MainUI mainUi;
}
