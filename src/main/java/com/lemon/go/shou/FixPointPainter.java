/*
 * Extends the board renderer with a ring around the point the native side reports as fixed. After
 * the normal board is drawn, GetFixX and GetFixY supply that point, and an X of -1 means no ring
 * is drawn.
 */
package com.lemon.go.shou;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FixPointPainter extends BoardRenderer {
	int fixX;
	int fixY;
	byte isWhite;

	public FixPointPainter() {
		// -1 is the no-marker value that drawFixMarker checks for.
		fixX = -1;
	}

	public void drawFixMarker() {
		if (fixX == -1)
			return;
		// White on a black stone, black on a white one.
		isWhite = (byte) (pieces[fixX * 19 + fixY] == 0 ? 1 : 0);
		paint.setStyle(Paint.Style.STROKE);
		if (isWhite != 0) {
			paint.setColor(Color.WHITE);
			int x = left + fixX * gridWidth;
			int y = top + fixY * gridWidth;
			canvas.drawCircle(x, y, stoneRadius, paint);
		} else {
			paint.setColor(Color.BLACK);
			int x = left + fixX * gridWidth;
			int y = top + fixY * gridWidth;
			canvas.drawCircle(x, y, stoneRadius, paint);
		}
		// The Paint is shared with the stone drawing, so FILL is restored for the next frame.
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		fixX = mainUI.GetFixX();
		fixY = mainUI.GetFixY();
		drawFixMarker();
	}

}
