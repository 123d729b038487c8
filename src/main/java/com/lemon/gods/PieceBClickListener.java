/*
 * Click handler that switches mainUI to mode 1 with piece 'B', refreshes its state, then
 * invalidates boardView so the board is redrawn.
 */
package com.lemon.gods;

import android.view.View;

class PieceBClickListener implements View.OnClickListener
{
	final MainUI mainUI;
	PieceBClickListener(MainUI mainUI)
	{
		this.mainUI = mainUI;
	}
	@Override
	public void onClick(View v)
	{  
    	   this.mainUI.setMode(1); 
    	   this.mainUI.setPiece('B');   
    	   this.mainUI.refresh();
    	   this.mainUI.boardView.invalidate();               	              
    }
}
