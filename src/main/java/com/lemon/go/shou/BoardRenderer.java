/*
 * Draws a 19x19 Go board onto a Canvas, using layout and stone data it reads from the native side
 * through MainUI on every frame. draw runs the steps in order: updateLayout copies left, top, grid
 * width and stone radius, drawGrid paints lines and star points, and drawStones fills the reused
 * buffers from GetPieces and GetSequence and paints stones and move numbers. The mainUI field must
 * be set before the first draw, because every step calls it.
 */
package com.lemon.go.shou;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class BoardRenderer {
	public Canvas canvas;
	MainUI mainUI;
	int top = 7, left = 7;
	int gridWidth = 17;
	int stoneRadius = 8;

	public Paint paint = new Paint();

	/**
	 * Both buffers are reused on every frame and refilled by the native side; a point is stored at
	 * index column*19+row, so 361 covers the whole board.
	 */
	byte[] pieces = new byte[361];
	int[] sequenceNumbers = new int[361];

	/**
	 * Maps a column and row to pixels; with left 7, top 7 and gridWidth 17, column 3 and row 15
	 * give x=7+51=58 and y=7+255=262.
	 */
	Point gridToPoint(int column, int row) {
		Point point = new Point();
		point.x = left + gridWidth * column;
		point.y = top + gridWidth * row;
		return point;
	}

	/**
	 * updateLayout runs first so the coordinates match the current native layout; the canvas is
	 * kept in a field because the other draw methods read it.
	 */
	public void draw(Canvas canvas) {
		updateLayout();
		this.canvas = canvas;
		drawGrid();
		drawStones();
	}

	public void drawGrid() {
		paint.setColor(0xff000000);
		// Each pass draws one horizontal and one vertical line, 19 of each, spanning 18 grid
		// steps; the vertical lines run one pixel further down.
		for (int i = 0; i < 19; i++) {
			canvas.drawLine(left, top + gridWidth * i, left + gridWidth * 18,
					top + gridWidth * i, paint);
			canvas.drawLine(left + gridWidth * i, top,
					left + gridWidth * i, top + gridWidth * 18 + 1, paint);
		}

		// i and j take the values 3, 9 and 15, which places nine star points.
		for (int i = 3; i < 16; i += 6) {
			for (int j = 3; j < 16; j += 6) {
				Point cent = gridToPoint(i, j);
				canvas.drawCircle(cent.x, cent.y, 2.0f, paint);
			}
		}
	}

	public void updateLayout() {
		left = mainUI.GetLeft();
		top = mainUI.GetTop();
		gridWidth = mainUI.GetGrideWidth();
		stoneRadius = mainUI.GetHalfWidth();
	}

	public void drawStones() {

		// The number text is sized two pixels larger than the stone radius.
		paint.setTextSize(stoneRadius + 2);

		mainUI.GetPieces(pieces);
		mainUI.GetSequence(sequenceNumbers);
		for (int i = 0; i < 19; i++) {
			for (int j = 0; j < 19; j++) {
				// A value of 0 draws a black stone with white text and 1 draws a white stone with
				// black text; any other value leaves the point empty.
				switch (pieces[i * 19 + j]) {
				case 0:
					paint.setColor(0xff000000);
					int y = top + gridWidth * j;
					int x = left + gridWidth * i;
					canvas.drawCircle(x, y, stoneRadius, paint);
					if (sequenceNumbers[i * 19 + j] != 0) {
						paint.setColor(Color.WHITE);
						Rect boundsRect = new Rect();
						String text = Integer.toString(sequenceNumbers[i * 19
								+ j]);
						paint.getTextBounds(text, 0, text.length(), boundsRect);
						// The number is centred on the stone; text bounds 10 pixels wide and 8
						// high shift it left by (10+1)/2=5 and down by 4.
						canvas.drawText(text, x
								- (boundsRect.right - boundsRect.left + 1) / 2,
								y + (boundsRect.bottom - boundsRect.top) / 2,
								paint);
					}
					break;
				case 1:

					paint.setColor(0xffffffff);
					y = top + gridWidth * j;
					x = left + gridWidth * i;
					canvas.drawCircle(x, y, stoneRadius, paint);
					if (sequenceNumbers[i * 19 + j] != 0) {
						paint.setColor(Color.BLACK);
						Rect boundsRect = new Rect();
						String text = Integer.toString(sequenceNumbers[i * 19
								+ j]);
						paint.getTextBounds(text, 0, text.length(), boundsRect);
						canvas.drawText(text, x
								- (boundsRect.right - boundsRect.left + 1) / 2,
								y + (boundsRect.bottom - boundsRect.top) / 2,
								paint);
					}
					break;
				}
			}
		}
	}
}
