/*
 * Draws the board background and pieces inside boardBounds, and turns taps inside that rectangle
 * into native PutDown moves. Nothing is drawn until questionIndex moves off -1, which MainUI does
 * when it loads a question; MainUI.refreshQuestion updates boardBounds.
 */
package com.lemon.go.chufull;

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
	MainUI activity;
	TextView messageView;
	int questionIndex;
	Rect boardBounds;
	FixPointPainter painter;
	
	public PanelView(Context context) {
		super(context);
	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// -1 means no question is loaded yet; only this constructor, the one used for layout
		// inflation, creates boardBounds and the painter.
		questionIndex = -1;
		boardBounds = new Rect();
		painter = new FixPointPainter();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(questionIndex > -1) {
			// The background bitmap is decoded on every draw and stretched to fill boardBounds.
			Bitmap backImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.listviewback);
			Rect rect        = new Rect(0, 0, backImg.getWidth(),backImg.getHeight());
			canvas.drawBitmap(backImg, rect, boardBounds, null);
			// Clipping keeps the painter's output inside the board rectangle.
			canvas.clipRect(boardBounds);
			painter.draw(canvas);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float du = e.getX();
		float dv = e.getY();
		// The comparisons are strict, so a tap exactly on an edge of the rectangle is ignored.
		if(du > boardBounds.left && du < boardBounds.right) {
			if(dv > boardBounds.top && dv < boardBounds.bottom) {
				int st = activity.PutDown((int)du, (int)dv);
				// PutDown result: 0 plays sound 2 only; 1 plays sound 1 and reloads the
				// description; 2 plays sound 2 and shows a fixed message; any other value does
				// nothing.
				switch (st) {
				case 0:
					activity.playSound(2);
					break;
				case 1:
					activity.playSound(1);
					activity.showDescription();
					super.invalidate();
					break;
				case 2:
					activity.playSound(2);
					super.invalidate();
					messageView.setText("你一定有更好的可走！");
					break;
				}
			}
		}
		return super.onTouchEvent(e);
	}
}
