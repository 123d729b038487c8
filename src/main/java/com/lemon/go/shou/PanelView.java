/*
 * Custom view that shows the board and sends touches to the native engine. MainUI inflates it from
 * the layout, which uses the (Context, AttributeSet) constructor, the only one that creates
 * boardBounds and the painter. Nothing is drawn until initQuestion has set a question index.
 */
package com.lemon.go.shou;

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
		// -1 means no question is loaded yet, and onDraw skips drawing until this changes.
		questionIndex = -1;
		boardBounds = new Rect();
		painter = new FixPointPainter();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(questionIndex > -1) {
			// The background is decoded on every draw and stretched into boardBounds; the clip
			// then keeps stones inside the board.
			Bitmap backImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.listviewback);
			Rect rect        = new Rect(0, 0, backImg.getWidth(),backImg.getHeight());
			canvas.drawBitmap(backImg, rect, boardBounds, null);
			canvas.clipRect(boardBounds);
			painter.draw(canvas);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float du = e.getX();
		float dv = e.getY();
		// A touch must fall strictly inside the bounds, and PutDown receives raw view coordinates.
		if(du > boardBounds.left && du < boardBounds.right) {
			if(dv > boardBounds.top && dv < boardBounds.bottom) {
				int st = activity.PutDown((int)du, (int)dv);
				// Result 0 only plays sound 2, 1 refreshes the description and redraws, and 2
				// redraws and replaces the message text; other values do nothing.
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
