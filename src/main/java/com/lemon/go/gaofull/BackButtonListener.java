/*
 * Click handler that plays sound 3, steps the native position back to its parent with ToParent,
 * then refreshes and redraws the board.
 */
package com.lemon.go.gaofull;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    BackButtonListener(MainUI ui) {
        mainUi = ui;
    }

    public void onClick(View view) {
        mainUi.playSound(3);
        mainUi.ToParent();
        mainUi.refreshBoard();
        mainUi.panelView.invalidate();
    }

    final MainUI mainUi;
}
