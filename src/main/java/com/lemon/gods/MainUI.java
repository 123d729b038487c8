/*
 * Activity that shows a board drawn by BoardPainter from a second native library, loading its data
 * synchronously in onCreate. On a new day it first sets up an ad area and registers a
 * NetworkChangeReceiver. It then wires two piece buttons, sets the drawable size, reads gods.datp
 * fully into InitData and shows the current description as the window title.
 */
package com.lemon.gods;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.sdk.core.ConnectionHelper;

import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MainUI extends Activity {
	static {
		// The library loads when the class initializes, before any native call.
		System.loadLibrary("dymgods");
	}

	public static MainUI instance = null;
	public Signature m_playid;
	/**
	 * Reset to 0 in onDestroy.
	 */
	static int connectedCount = 0;

	View boardView;
	BoardPainter painter = new BoardPainter();
	RelativeLayout adLayout = null;
	ConnectionHelper connection;
	NetworkChangeReceiver networkReceiver;
	/**
	 * Set only after the receiver is registered, so onDestroy unregisters only what was
	 * registered.
	 */
	boolean adEnabled = false;
	byte[] dataBuffer = new byte[1024];

	public native boolean InitData(byte[] pData, int datSize);
	public native void SetCanPaint(int w, int h);
	public native int GetCurrDesc(byte[] pbuff, int brsize);
	public native int GetLeft();
	public native int GetTop();
	public native int GetGrideWidth();
	public native int GetHalfWidth();
	public native void GetPieces(byte[] pPeasec);
	public native void GetSequence(int[] pSeqArr);
	public native void GetViewchars(byte[] pChars);
	public native void setMode(int mode);
	public native void setPiece(char piece);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		instance = this;
		setContentView(R.layout.godsmain);
		// The ad views and the receiver are created only when the engine reports a new day.
		if (MainGo.instance.engine.isNewDay()) {
			RelativeLayout.LayoutParams fillWrap = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			fillWrap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			adLayout = new RelativeLayout(this);
			((LinearLayout) findViewById(R.id.ad2)).addView(adLayout, fillWrap);
			FrameLayout adFrame = new FrameLayout(this);
			adFrame.setVisibility(View.INVISIBLE);
			addContentView(adFrame, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			connection = ConnectionHelper.getInstance();
			ConnectionHelper.configFile = "gg_exerc.xml";
			connection.init(this, adLayout, adFrame);
			IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkChangeReceiver(this);
			registerReceiver(networkReceiver, filter);
			adEnabled = true;
		}
		MainGo.instance.engine.cacheSignatures(7);

		// The painter needs its MainUI link before boardView draws.
		painter.mainUI = this;
		// The anonymous view draws only the painter's output over its background drawable.
		boardView = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				painter.draw(canvas);
			}
		};
		boardView.setBackgroundResource(R.drawable.listviewback);
		((FrameLayout) findViewById(R.id.board)).addView(boardView);
		findViewById(R.id.pieceA).setOnClickListener(new PieceAClickListener(this));
		findViewById(R.id.pieceB).setOnClickListener(new PieceBClickListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 220 dp is removed from the height; at density 1.5 on a screen 800 pixels high,
		// 800-330=470 is passed.
		SetCanPaint(dm.widthPixels, dm.heightPixels - (int) (220.0f * dm.density));
		try (InputStream is = getAssets().open("gods.datp")) {
			// The buffer is sized by available(), and the loop stops once it is full or read
			// reports end of stream.
			byte[] data = new byte[is.available()];
			int l = 0, n;
			while (l < data.length && (n = is.read(data, l, data.length - l)) > 0)
				l += n;
			InitData(data, l);
		} catch (IOException e) {
			finish();
		}
		// Runs after InitData so that the title shows the loaded data's first description.
		refresh();
	}

	/** Shows the current node's comment in the title. */
	public void refresh() {
		// The returned count limits how many bytes are decoded.
		int l = GetCurrDesc(dataBuffer, dataBuffer.length);
		try {
			setTitle(new String(dataBuffer, 0, l, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The helper is released and its load task is cancelled; the receiver is unregistered only if
	 * it was registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ConnectionHelper.getInstance().release();
		ConnectionHelper.handler.removeCallbacks(ConnectionHelper.loadTask);
		if (adEnabled)
			unregisterReceiver(networkReceiver);
		connectedCount = 0;
	}
}
