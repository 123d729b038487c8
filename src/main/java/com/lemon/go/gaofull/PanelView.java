/*
 * Custom view that draws the board image and stones inside boardBounds and turns touches inside
 * that rectangle into engine moves. MainUI fills in boardBounds and selected. Drawing is skipped
 * while selected is -1, which it stays until loadProgress sets it.
 */
package com.lemon.go.gaofull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lemon.play.exerc.all.R;

public class PanelView extends View {

	int selected;
	Rect boardBounds;

	CursorPainter cursorPainter;

	TextView statusText;

	MainUI mainUI;

	public PanelView(Context context) {
		super(context);
	}

	/**
	 * Constructor used when inflating from a layout; it creates boardBounds and cursorPainter and
	 * starts with no question selected.
	 */
	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selected = -1;
		boardBounds = new Rect();
		cursorPainter = new CursorPainter();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw board
		if (selected <= -1)
			return; 
		 	 
		// The background bitmap is stretched to boardBounds, and drawing is clipped there before
		// the stones.
		Bitmap theBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.listviewback);  
		 canvas.drawBitmap(theBitmap, 
		    /* 第一个Rect参数为原位图中需要显示的部分, 第二个为显示的位图放置的屏幕区域 */  
		    new Rect(0,0,theBitmap.getWidth(),theBitmap.getHeight()), boardBounds, null);  
		 canvas.clipRect(boardBounds);
		 
		cursorPainter.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x, y;
		x = event.getX();
		y = event.getY();

		// Only touches strictly inside the rectangle reach PutDown, in view pixels.
		if (!(x > boardBounds.left && x < boardBounds.right && y > boardBounds.top && y < boardBounds.bottom))
			return super.onTouchEvent(event);

		int result = mainUI.PutDown((int) x, (int) y);

		// 1 plays sound 1 and refreshes the description; 2 plays sound 2 and replaces it with a
		// fixed hint; 0 plays sound 2 without redrawing.
		switch (result) {
		case 1:
			mainUI.playSound(1);

			mainUI.showQuestionText();
			super.invalidate();
			break;
		case 2:
			// wrong answer

			mainUI.playSound(2);
			super.invalidate();

			statusText.setText("你一定有更好的可走！");
			break;

		case 0:
			mainUI.playSound(2);
			break;
		}

		return super.onTouchEvent(event);
	}
}
