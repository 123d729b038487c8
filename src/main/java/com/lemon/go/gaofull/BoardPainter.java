/*
 * Draws a 19x19 Go board on a Canvas from layout and position data pulled from the owner MainUI.
 * The draw method is the entry point. It first copies left, top, cell size and stone radius from
 * the owner and stores the canvas, then paints the grid and star points, then the stones. Stones
 * and their numbers come from the owner's GetPieces and GetSequence, which refill the two reused
 * 361-entry arrays in place. owner must be set before draw runs, and the constructor's numbers are
 * only defaults until readLayout replaces them.
 */
package com.lemon.go.gaofull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class BoardPainter
{

    public BoardPainter()
    {
        top = 7;
        left = 7;
        cellSize = 17;
        stoneRadius = 8;
        paint = new Paint();
        pieces = new byte[361];
        sequence = new int[361];
    }

    /**
     * Converts grid column i and row j to pixels; e.g. with the defaults left 7 and cell size 17,
     * point (3,3) lands at (58,58).
     */
    Point cellCenter(int i, int j)
    {
        Point point = new Point();
        point.x = left + i * cellSize;
        point.y = top + j * cellSize;
        return point;
    }

    public void draw(Canvas canvas)
    {
        readLayout();
        this.canvas = canvas;
        drawGrid();
        drawStones();
    }

    public void drawGrid()
    {
        paint.setColor(0xff000000);
        // Each pass draws one horizontal and one vertical line; 19 lines span 18 cells, so the
        // grid is cellSize*18 pixels across, and each vertical line runs one pixel further down.
        for(int i = 0; i < 19; i++)
        {
            canvas.drawLine(left, top + i * cellSize, left + cellSize * 18, top + i * cellSize, paint);
            canvas.drawLine(left + i * cellSize, top, left + i * cellSize, top + 1 + cellSize * 18, paint);
        }

        // star points
        for(int j = 3; j < 16; j += 6)
        {
            // j and k each take 3, 9 and 15, giving the nine star points drawn as radius-2 dots.
            for(int k = 3; k < 16; k += 6)
            {
                Point point = cellCenter(j, k);
                canvas.drawCircle(point.x, point.y, 2.0F, paint);
            }

        }

    }

    public void readLayout()
    {
        left = owner.GetLeft();
        top = owner.GetTop();
        cellSize = owner.GetGrideWidth();
        stoneRadius = owner.GetHalfWidth();
    }

    public void drawStones()
    {
        // Text size follows the stone radius, e.g. 10 at the default radius 8.
        paint.setTextSize(stoneRadius + 2);
        owner.GetPieces(pieces);
        owner.GetSequence(sequence);
        // Entry i*19+j holds column i, row j, the same order cellCenter uses; value 0 draws a
        // black stone, 1 a white one, and any other value draws nothing.
        for(int i = 0; i < 19; i++)
        {
            for(int j = 0; j < 19; j++)
                switch(pieces[i * 19 + j])
                {
                case 0:
                    paint.setColor(0xff000000);
                    int x = left + i * cellSize;
                    int y = top + j * cellSize;
                    canvas.drawCircle(x, y, stoneRadius, paint);
                    // A nonzero sequence value is printed on the stone in the opposite color; zero
                    // means no number is shown.
                    if(sequence[i * 19 + j] != 0)
                    {
                        paint.setColor(0xffffffff);
                        Rect rect = new Rect();
                        String s = Integer.toString(sequence[i * 19 + j]);
                        paint.getTextBounds(s, 0, s.length(), rect);
                        // The text is centered by moving left by half its width plus one and down
                        // by half its height; e.g. bounds 10 wide and 8 tall at (58,58) put the
                        // text origin at (53,62).
                        canvas.drawText(s, x - (1 + (rect.right - rect.left)) / 2, y + (rect.bottom - rect.top) / 2, paint);
                    }
                    break;

                // Same steps as case 0 with the two colors swapped.
                case 1:
                    paint.setColor(0xffffffff);
                    x = left + i * cellSize;
                    y = top + j * cellSize;
                    canvas.drawCircle(x, y, stoneRadius, paint);
                    if(sequence[i * 19 + j] != 0)
                    {
                        paint.setColor(0xff000000);
                        Rect rect = new Rect();
                        String s = Integer.toString(sequence[i * 19 + j]);
                        paint.getTextBounds(s, 0, s.length(), rect);
                        canvas.drawText(s, x - (1 + (rect.right - rect.left)) / 2, y + (rect.bottom - rect.top) / 2, paint);
                    }
                    break;
                }

        }

    }

    /**
     * Source of all layout and board data; must be set before draw, or every read from it fails.
     */
    MainUI owner;
    public Canvas canvas;
    int top;
    int left;
    int cellSize;
    int stoneRadius;
    public Paint paint;
    /**
     * Buffers of 19*19 entries, overwritten by the owner on each drawStones call.
     */
    byte pieces[];
    int sequence[];
}
