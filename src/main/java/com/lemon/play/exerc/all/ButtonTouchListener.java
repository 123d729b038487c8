package com.lemon.play.exerc.all;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the mode buttons a pressed look by swapping the background to button1 on touch down and
 * back to button0 on touch up.
 */
class ButtonTouchListener implements View.OnTouchListener {
	final MainGo activity;

	ButtonTouchListener(MainGo activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R.drawable.button1);

		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.button0);

		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
