/*
 * Custom view that shows the board and forwards taps to native move logic. onDraw paints nothing
 * of the board until currentIndex is above -1. After that it stretches the listviewback drawable
 * over boardBounds, clips to that rectangle and lets boardDrawer paint. Taps strictly inside
 * boardBounds go to MainUI.PutDown, whose result picks a sound and whether to redraw or change the
 * hint text. MainUI fills in mainUi, hintView and the boardBounds values.
 */
package com.lemon.go.midfull;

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

public class PanelView extends View
{

    /**
     * Only the AttributeSet constructor, used when inflating from layout XML, creates boardBounds
     * and boardDrawer; this one leaves them null.
     */
    public PanelView(Context context)
    {
        super(context);
    }

    public PanelView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // -1 means no question yet, so onDraw skips the board until MainUI sets a real index.
        currentIndex = -1;
        boardBounds = new Rect();
        boardDrawer = new LastMoveMarker();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(currentIndex > -1)
        {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.listviewback);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, boardBounds, null);
            canvas.clipRect(boardBounds);
            boardDrawer.draw(canvas);
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        float x = motionevent.getX();
        float y = motionevent.getY();
        // Comparisons are strict, so a tap exactly on an edge of boardBounds is ignored.
        if(x > boardBounds.left && x < boardBounds.right && y > boardBounds.top && y < boardBounds.bottom)
        {
            switch(mainUi.PutDown((int)x, (int)y))
            {
            default:
                break;

            case 0:
                mainUi.playSound(2);
                break;

            case 1:
                mainUi.playSound(1);
                mainUi.showComment();
                super.invalidate();
                break;

            case 2:
                mainUi.playSound(2);
                super.invalidate();
                hintView.setText("你一定有更好的可走！");
                break;
            }
        }
        return super.onTouchEvent(motionevent);
    }

    MainUI mainUi;
    int currentIndex;
    Rect boardBounds;
    TextView hintView;
    LastMoveMarker boardDrawer;
}
