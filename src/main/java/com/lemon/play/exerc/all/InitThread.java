/*
 * Background thread whose only job is to post message 0 to MainGo.updateHandler, so the update
 * check runs on the thread that created that handler.
 */
package com.lemon.play.exerc.all;

class InitThread extends Thread {
	final MainGo activity;
	InitThread(MainGo activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
		this.activity.updateHandler.sendEmptyMessage(0);
	}

}
