/*
 * Confirm handler for the jump dialog: reads the 1-based number typed into the dialog view, turns
 * it into a 0-based index and jumps there when it is in range. A jump goes through
 * MainUI.SetToIndex and, if that succeeds, updates the panel's selected index and redraws. An
 * out-of-range or non-numeric entry shows an error dialog answered by InvalidQuestionOkListener.
 */
package com.lemon.go.gaofull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class GotoQuestionListener implements DialogInterface.OnClickListener {
    GotoQuestionListener(GotoButtonListener listener, View view) {
        buttonListener = listener;
        dialogView = view;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        int index = -1;
        buttonListener.mainUi.playSound(3);
        try {
            // Typing "1" gives index 0; an empty field throws NumberFormatException and ends at
            // -1.
            index = Integer.parseInt(((EditText) dialogView.findViewById(R.id.etname)).getText().toString()) - 1;
        } catch (NumberFormatException e) {
            // not a number: treated as an invalid selection
            index = -1;
        }
        // Valid indexes run 0 to totalQuestions-1, so typed numbers 1 to totalQuestions pass,
        // while 0, negatives or larger numbers reach the error dialog.
        if (index > -1 && index < buttonListener.mainUi.totalQuestions) {
            // selected changes only if the native side accepts the index, so a refused jump
            // keeps the shown question.
            if (buttonListener.mainUi.SetToIndex(index)) {
                buttonListener.mainUi.panelView.selected = index;
                buttonListener.mainUi.refreshBoard();
                buttonListener.mainUi.panelView.invalidate();
            }
        } else {
            AlertDialog.Builder alertdialog_builder = new AlertDialog.Builder(buttonListener.mainUi);
            alertdialog_builder.setTitle("友情提示");
            alertdialog_builder.setMessage("选择题目错误!");
            alertdialog_builder.setPositiveButton("确定", new InvalidQuestionOkListener(this));
            alertdialog_builder.show();
        }
    }

    /**
     * Package-visible so InvalidQuestionOkListener can reach MainUI through it.
     */
    final GotoButtonListener buttonListener;
    private final View dialogView;
}
