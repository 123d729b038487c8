/*
 * Click handler that switches modes, with the study button's label as the only record of the mode.
 * Label "研究" becomes "做题" with state 1, and any other label becomes "研究" with state 0. Either way
 * the position returns to the root and the board redraws.
 */
package com.lemon.go.gaofull;

import android.view.View;

class StudyToggleListener implements View.OnClickListener {
    StudyToggleListener(MainUI ui) {
        mainUi = ui;
    }

    public void onClick(View view) {
        mainUi.playSound(3);
        if (mainUi.studyButton.getText().toString().compareTo("研究") == 0) {
            mainUi.studyButton.setText("做题");
            mainUi.SetState(1);
        } else {
            mainUi.studyButton.setText("研究");
            mainUi.SetState(0);
        }
        mainUi.ToRoot();
        mainUi.refreshBoard();
        mainUi.panelView.invalidate();
    }

    final MainUI mainUi;
}
