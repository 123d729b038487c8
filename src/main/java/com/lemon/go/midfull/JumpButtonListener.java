/*
 * Opens the go-to-question dialog when the activity reports itself unlocked, and otherwise shows
 * the unlock prompt. The dialog's view is inflated from a layout and handed to
 * JumpConfirmListener, which reads the typed number back from that same view when the user
 * confirms.
 */
package com.lemon.go.midfull;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lemon.play.exerc.all.R;

class JumpButtonListener implements View.OnClickListener {
	final MainUI activity;

	JumpButtonListener(MainUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playSound(3);
		if (activity.isUnlocked()) {
			// When unlocked, the click sound plays again here, since the call above has already
			// played it.
			activity.playSound(3);
			LayoutInflater li = activity.getLayoutInflater(); // inflate: 膨胀
			View view = li.inflate(	R.layout.shouseldlg,
					(ViewGroup) activity.findViewById(R.id.seldialog));
			EditText ed = (EditText) view.findViewById(R.id.etname);
			// The field is preset to 1; JumpConfirmListener subtracts one, so confirming it
			// unchanged selects index 0.
			ed.setText("1");
			new AlertDialog.Builder(activity)
					.setTitle("转到题目")
					.setView(view)
					.setPositiveButton("确定",
							new JumpConfirmListener(this, view))
					.setNegativeButton("取消",
							new JumpCancelListener(this)).show();
		} else {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("您好！请点击一次广告后，使用全部功能，谢谢您的支持！")
					.setPositiveButton("确定", new JumpAdListener(this)).show();
		}
	}
}
