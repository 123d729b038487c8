/*
 * Click handler that plays sound 3, moves the native position back to the root with ToRoot, then
 * refreshes and redraws the board.
 */
package com.lemon.go.gaofull;

import android.view.View;

class ResetButtonListener implements View.OnClickListener {
    ResetButtonListener(MainUI ui) {
        mainUi = ui;
    }

    public void onClick(View view) {
        mainUi.playSound(3);
        mainUi.ToRoot();
        mainUi.refreshBoard();
        mainUi.panelView.invalidate();
    }

    final MainUI mainUi;
}
