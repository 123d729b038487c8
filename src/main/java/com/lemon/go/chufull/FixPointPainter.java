/*
 * Adds a ring around one marked board point to the normal board rendering. draw runs super.draw
 * first, so the ring is painted over the stones, then asks MainUI's native GetFixX/GetFixY for the
 * point and paints it. An x of -1 means no point is marked and nothing extra is drawn.
 */
package com.lemon.go.chufull;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class FixPointPainter extends BoardRenderer {
	int fixX;
	int fixY;
	byte isWhite;

	public FixPointPainter() {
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
			// Screen position is the board origin plus grid steps: with left 10, gridWidth 20 and
			// fixX 3, x is 10 + 60 = 70.
			int x = left + fixX * gridWidth;
			int y = top + fixY * gridWidth;
			canvas.drawCircle(x, y, stoneRadius, paint);
		} else {
			paint.setColor(Color.BLACK);
			int x = left + fixX * gridWidth;
			int y = top + fixY * gridWidth;
			canvas.drawCircle(x, y, stoneRadius, paint);
		}
		// Puts the shared paint back to FILL, so the next drawing with it is not left in STROKE
		// style.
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
