/*
 * Builds the go-to-question dialog when the select button is clicked. A fresh layout is inflated
 * on each click, so earlier input is not kept. The field starts at "1", the first question,
 * because SelectConfirmListener subtracts one from the number it reads.
 */
package com.lemon.go.shou;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class SelectQuestionClickListener implements View.OnClickListener {
	final MainUI activity;
	
	SelectQuestionClickListener(MainUI va) {
		activity = va;
	}
	
	@Override
	public void onClick(View v) {
		activity.playSound(3);
		LayoutInflater factory = activity.getLayoutInflater();
		View SelectView = factory.inflate(R.layout.shouseldlg, (ViewGroup)activity.findViewById(R.id.seldialog));
		((EditText)SelectView.findViewById(R.id.etname)).setText("1");
		new AlertDialog.Builder(activity).setTitle("转到题目").setView(SelectView)
				.setPositiveButton("确定", new SelectConfirmListener(this, SelectView))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}
}
