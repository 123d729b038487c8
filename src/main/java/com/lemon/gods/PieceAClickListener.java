/*
 * Click handler that switches mainUI to mode 1 with piece 'A', refreshes its state, then
 * invalidates boardView so the board is redrawn.
 */
package com.lemon.gods;

import android.view.View;

class PieceAClickListener implements View.OnClickListener
{
	final MainUI mainUI;
	PieceAClickListener(MainUI mainUI)
	{
		this.mainUI = mainUI;
	}
	@Override
	public void onClick(View v)
	{  
    	   this.mainUI.setMode(1);    	   
    	   this.mainUI.setPiece('A');   
    	   this.mainUI.refresh();
    	   this.mainUI.boardView.invalidate();           
    	   
    }
}
