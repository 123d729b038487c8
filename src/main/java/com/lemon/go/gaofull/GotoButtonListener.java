/*
 * Click handler for jumping to a question by number. When MainUI reports ads unlocked, it inflates
 * a dialog with a number field preset to "1". Its confirm button goes to GotoQuestionListener and
 * its cancel button to GotoCancelListener; both get this listener and reach MainUI through its
 * mainUi field. Otherwise it shows a notice whose only button goes to GotoDialogListener.
 */
package com.lemon.go.gaofull;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class GotoButtonListener implements View.OnClickListener {
    GotoButtonListener(MainUI ui) {
        mainUi = ui;
    }

    public void onClick(View view) {
        mainUi.playSound(3);
        if(mainUi.isAdUnlocked()) {
            mainUi.playSound(3);
            LayoutInflater layoutinflater = mainUi.getLayoutInflater();
            View localView = layoutinflater.inflate(R.layout.shouseldlg, (ViewGroup) mainUi.findViewById(R.id.seldialog));
            EditText localEditText = (EditText) localView.findViewById(R.id.etname);
            // The field holds a 1-based number; GotoQuestionListener subtracts one from it.
            localEditText.setText("1");
            AlertDialog.Builder dlg = new AlertDialog.Builder(mainUi);
            dlg.setTitle("转到题目");
            dlg.setView(localView);
            dlg.setPositiveButton("确定", new GotoQuestionListener(this, localView));
            dlg.setNegativeButton("取消", new GotoCancelListener(this));
            dlg.show();
        } else {
            AlertDialog.Builder dlg = new AlertDialog.Builder(mainUi);
            dlg.setTitle("提示");
            dlg.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！");
            dlg.setPositiveButton("确定", new GotoDialogListener(this));
            dlg.show();
        }
    }

    final MainUI mainUi;
}
