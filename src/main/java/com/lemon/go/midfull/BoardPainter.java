package com.lemon.go.midfull;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Paints a 19x19 board. The pieces and moveNumbers arrays hold 361 cells, indexed i*19+j.
 */
public class BoardPainter {

	MainUI owner;
	
	public Canvas canvas;
	/**
	 * These defaults are replaced by loadLayout on every draw.
	 */
	int top = 7; // The width of the border plus the radius of half a lattice
	int left = 7;
	int gridSpacing = 17; //Width of each grid on the raw picture
	int stoneRadius = 8; // Radius of each stone
	public Paint paint = new Paint();
	byte pieces[] = new byte[361];
	int moveNumbers[] = new int[361];

	public BoardPainter() {
	}

	/**
	 * For example, with the defaults grid (3,3) maps to (7+3*17, 7+3*17) = (58, 58).
	 */
	Point gridToPoint(int gridX, int gridY) {
		Point point = new Point();
		point.x = left + gridX * gridSpacing;
		point.y = top + gridY * gridSpacing;
		return point;
	}
	public void draw(Canvas canvas) {
		// Layout is reloaded before painting, so changes in the owner's sizes show on the next
		// draw.
		loadLayout();
		this.canvas = canvas;
		drawGrid();
		drawStones();
	}
	// Draw the grid lines and the star points
	public void drawGrid() {
		paint.setColor(Color.BLACK);
		for (int i = 0; i < 19; i++) {
			// Each line spans 18 gaps, from index 0 to index 18.
			canvas.drawLine(left, top + i * gridSpacing, left + 18 * gridSpacing, top + i * gridSpacing, paint);
			// Vertical lines end one pixel lower than the last horizontal line.
			canvas.drawLine(left + i * gridSpacing, top, left + i * gridSpacing, top + 18 * gridSpacing + 1, paint);
		}
		// Star points sit at 3, 9 and 15 on each axis, giving nine points.
		for (int i = 3; i < 16; i += 6) {
			for (int j = 3; j < 16; j += 6) {
				Point point = gridToPoint(i, j);
				canvas.drawCircle(point.x, point.y, 2.0f, paint); // Draw star point
			}
		}
	}

	public void loadLayout() {
		left = owner.GetLeft(); // Distance of mesh from left border calculated
		top = owner.GetTop();
		gridSpacing = owner.GetGrideWidth();
		stoneRadius = owner.GetHalfWidth();
	}
	
	// Draw all the pieces of the current board, with their move numbers
	public void drawStones() {
		// Text size follows the stone size; a radius of 8 gives size 10.
		paint.setTextSize(stoneRadius + 2);
		owner.GetPieces(pieces);
		owner.GetSequence(moveNumbers);
		for (int i = 0; i < 19; i++) {
			for (int j = 0; j < 19; j++) {
				// i is the horizontal index and j the vertical one. Values other than 0 and 1 draw
				// nothing.
				switch (pieces[i * 19 + j]) {
				case 0: // Black
					paint.setColor(Color.BLACK);
					int y = top + j * gridSpacing;
					int x = left + i * gridSpacing;
					canvas.drawCircle(x, y, stoneRadius, paint);
					// A move number of 0 means the stone gets no label.
					if (moveNumbers[i * 19 + j] != 0) {
						paint.setColor(Color.WHITE);
						Rect bounds = new Rect();
						String s = Integer.toString(moveNumbers[i * 19 + j]);
						paint.getTextBounds(s, 0, s.length(), bounds);
						// Centres the number by shifting it left by half its width and down by
						// half its height.
						canvas.drawText(s,
								x - (bounds.right - bounds.left + 1) / 2,
								y + (bounds.bottom - bounds.top) / 2,
								paint);
					}
					break;
				case 1: // White
					paint.setColor(Color.WHITE);
					y = top + j * gridSpacing;
					x = left + i * gridSpacing;
					canvas.drawCircle(x, y, stoneRadius, paint);
					if (moveNumbers[i * 19 + j] != 0) {
						paint.setColor(Color.BLACK);
						Rect bounds = new Rect();
						String s = Integer.toString(moveNumbers[i * 19 + j]);
						paint.getTextBounds(s, 0, s.length(), bounds);
						canvas.drawText(s,
								x - (bounds.right - bounds.left + 1) / 2,
								y + (bounds.bottom - bounds.top) / 2,
								paint);
					}
					break;
				}
			}
		}
	}
}
