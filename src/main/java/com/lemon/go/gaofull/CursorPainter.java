/*
 * Draws the board through BoardPainter, then outlines the stone at the position the owner reports,
 * in the colour opposite to the stone there.
 */
package com.lemon.go.gaofull;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CursorPainter extends BoardPainter {
	int column = -1, row;
	byte stoneColor;

	public void drawCursor() {
		// A column of -1 means there is no cursor to draw.
		if (column == -1)
			return;
		// White on a black stone, black on a white one.
		stoneColor = (byte) (pieces[column * 19 + row] == 0 ? 1 : 0);

		paint.setStyle(Paint.Style.STROKE);

		if (stoneColor != 0) {
			paint.setColor(0xffffffff);
			int x = left + column * cellSize;
			int y = top + row * cellSize;
			canvas.drawCircle(x, y, stoneRadius, paint);

		} else {
			paint.setColor(0xff000000);
			int x = left + column * cellSize;
			int y = top + row * cellSize;
			canvas.drawCircle(x, y, stoneRadius, paint);

		}
		// Restores the fill style so later drawing with the same paint is not outlined.
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Queried after super.draw so the outline lands on top of the board.
		column = owner.GetFixX();
		row = owner.GetFixY();
		drawCursor();
	}
}
