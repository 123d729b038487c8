/*
 * Extends BoardPainter to outline one point after the normal board drawing, at the coordinates the
 * owner reports through GetFixX and GetFixY. An x of -1 means nothing is outlined.
 */
package com.lemon.go.midfull;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LastMoveMarker extends BoardPainter {
	int markX = -1;
	int markY;
	byte markWhite;
	public void drawMarker() {
		if (markX != -1) {
			// White on a black stone, black on a white one.
			markWhite = (byte) (pieces[markX * 19 + markY] == 0 ? 1 : 0);
			paint.setStyle(Paint.Style.STROKE); // Outline only
			if (markWhite != 0) {
				paint.setColor(Color.WHITE);
				int realX = left + markX*gridSpacing;
				int realY = top + markY*gridSpacing;
				canvas.drawCircle(realX, realY, stoneRadius , paint);
			} else {
				paint.setColor(Color.BLACK);
				int realX = left + markX*gridSpacing;
				int realY = top + markY*gridSpacing;
				canvas.drawCircle(realX, realY, stoneRadius , paint);
			}
			paint.setStyle(Paint.Style.FILL);
		}
	}
	@Override
	public void draw(Canvas c) {
		// The superclass draw must run first, because it sets canvas and layout and fills pieces,
		// which drawMarker reads.
		super.draw(c);
		markX = owner.GetFixX();
		markY = owner.GetFixY();
		drawMarker();
	}
}
