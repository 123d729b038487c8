/*
 * Draws a 19 by 19 Go board onto a Canvas. draw() first pulls the current origin, grid spacing and
 * stone radius from mainUI, then paints the coordinate labels, grid lines and star points, then
 * the stones. Stone colours, move numbers and single-character marks are copied from mainUI on
 * each draw into three 361-entry arrays indexed column*19+row. drawBoard() and drawStones() use
 * the canvas field, which draw() assigns before calling them, so calling either directly needs
 * canvas set first.
 */
package com.lemon.gods;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

public class BoardPainter
{
	public Canvas canvas; 
	/**
	 * Screen position of grid point (0,0). It is replaced from mainUI on every draw.
	 */
	int top=7, left=7;
	/**
	 * Pixel spacing between lines. halfWidth is the stone radius.
	 */
	int gridWidth=17;
	int halfWidth=8;
	public Paint paint = new Paint(); // Canvas画棋盘用的画笔	

	
	/**
	 * One entry per point, indexed x*19 + y. A value of 0 is black, 1 is white and anything else
	 * is empty; sequence holds a move number (0 means none); viewChars holds a mark byte (0 or
	 * less means none).
	 */
	byte pieces[]=new byte[361];	
	int sequence[]=new int[361];
	byte viewChars[]=new byte[361];
	MainUI mainUI;
	
	//返回某个坐标点对应的屏幕点, x，y 为棋盘坐标系中的点，返回point 为屏幕坐标
	Point gridPoint(int x,int y)
	{
		Point point = new Point();
		point.x = left + gridWidth * x;
		point.y = top + gridWidth * y;	
		return 	point;
	}
	
	//画出棋盘
	public void drawBoard()
	{
		int i; 
		//画标志	
		paint.setColor(Color.BLACK);
		// Labels are 70% of the spacing, for example 17*70/100 = 11 with integer division.
		paint.setTextSize(gridWidth*70/100);
		
		// Column letter, incremented on each pass so the 19 columns get A through S.
		byte[] baAB = {'A'};
		for(i=0;i<19;i++)
		{		
			Rect rec = new Rect(); 
			//画字母标志 	
			try {
				String str = new String(baAB,0,1,"GB2312"); 
				paint.getTextBounds(str, 0, str.length(), rec);
				// Centred horizontally on the column line, with the baseline 2 px above the top
				// line.
				canvas.drawText(str, left+gridWidth*i-(rec.right-rec.left)/2, top-2, paint);	
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
						
			baAB[0]++;
			
			//画数字标志 		
			String istr=Integer.toString(i+1);	
			paint.getTextBounds(istr, 0, istr.length(), rec);
			// Row numbers sit right of the last column. rec.top is negative (above the baseline),
			// so subtracting it plus half the height centres the digits on the row line.
			canvas.drawText(istr, left+gridWidth*18+3, top +gridWidth*i-(rec.bottom-rec.top)/2-rec.top, paint);		
			//画线
			canvas.drawLine(left, top + i*gridWidth, left+gridWidth*18, top + i*gridWidth,paint);
			canvas.drawLine(left +i*gridWidth, top, left+i*gridWidth, top+gridWidth*18+1,paint);	
		}		
		//画星位
		for(i=3;i<16;i+=6)
		{
			for(int j=3;j<16;j+=6)	
			{
				Point point = gridPoint(i,j);
				canvas.drawCircle(point.x, point.y, 2, paint);
			}
		}
	}
	
	/**
	 * Layout is refreshed and the canvas stored before painting. The board is painted before the
	 * stones so the stones cover the lines.
	 */
	public void draw(Canvas canvas)
	{
		//设置绘图参数
	    Typeface font = Typeface.create("Courier New", Typeface.NORMAL); 	    
	    //设置字体  
	    paint.setTypeface(font); 
		this.updateLayout();
		this.canvas = canvas;
		this.drawBoard();
		this.drawStones();
	}	
	
	public void updateLayout()
	{		
		this.left = mainUI.GetLeft();
		this.top = mainUI.GetTop();		
		this.gridWidth = mainUI.GetGrideWidth();
		this.halfWidth = mainUI.GetHalfWidth(); 
	}
	
	//画出全部的棋
	public	void drawStones()
	{
		mainUI.GetPieces(pieces);
		mainUI.GetSequence(sequence);	    	
		mainUI.GetViewchars(viewChars);
		
		int i,j;
		for(i=0;i<19;i++)
		{
			for(j=0;j<19;j++)
			{
				// The mark is drawn before the stone, so a stone on the same point paints over it.
				if(viewChars[i*19+j]>0)
				{					
					paint.setTextSize(gridWidth*70/100);
					int py = top + j*gridWidth;
					int px = left + i*gridWidth;
					paint.setColor(Color.BLUE);
					Rect rec = new Rect(); 	
					
					try {
						// The single byte is decoded as GB2312 text.
						String str = new String(viewChars,i*19+j,1,"GB2312"); 
						paint.getTextBounds(str, 0, str.length(), rec);
						// Subtracts half the text width and adds half its height to roughly centre
						// the glyph on the point.
						canvas.drawText(str, px -(rec.right - rec.left + 1) / 2, py + (rec.bottom - rec.top)/2, paint);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}	
				}
				//黑子
				switch(pieces[i*19+j])
				{
					case 0:	
					{
						paint.setColor(Color.BLACK); 		
						int py = top + j*gridWidth;
						int px = left + i*gridWidth;
						canvas.drawCircle(px, py, halfWidth, paint);
						//序号
						if(sequence[i*19+j]!=0)
						{
							// Black-stone numbers are white at halfWidth+2; white-stone numbers
							// below are black at the label size.
							paint.setTextSize(halfWidth+2);	
							paint.setColor(Color.WHITE); 		
							Rect rec = new Rect(); 		
							String istr=Integer.toString(sequence[i*19+j]);				
							paint.getTextBounds(istr, 0, istr.length(), rec);		
							canvas.drawText(istr, px -(rec.right - rec.left + 1) / 2, py + (rec.bottom - rec.top)/2, paint);
						}
						break;
					}
					//白子					
					case 1:
					{
						paint.setColor(Color.WHITE);
						int py = top + j*gridWidth;
						int px = left + i*gridWidth;		
						canvas.drawCircle(px, py, halfWidth, paint);		
						if(sequence[i*19+j]!=0)
						{
							paint.setTextSize(gridWidth*70/100);
							paint.setColor(Color.BLACK); 		
							Rect rec = new Rect(); 	
							
							String istr=Integer.toString(sequence[i*19+j]);				
							paint.getTextBounds(istr, 0, istr.length(), rec);
							canvas.drawText(istr, px -(rec.right - rec.left + 1) / 2, py + (rec.bottom - rec.top)/2, paint);
							
						}
						break;
					}
					default:
						break;
				}
				
			}
		}
	}
}
