/*
 * Hosts a Go life-and-death trainer backed by native engine calls, plus an optional ad strip.
 * onCreate picks a layout and may set up the ad area and a network receiver. It then wires the
 * buttons, gives the engine the drawable size, shows a loading dialog and starts run() on a worker
 * thread. run() feeds the asset data to InitData and messages loadHandler, which restores the
 * saved question and refreshes the board; DismissTask finishes the activity if loading has not
 * ended within 5 seconds. The question index is stored in shared preferences on stop and on the
 * back key.
 */
package com.lemon.go.gaofull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;
import com.lemon.publish.SoundManager;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MainUI extends Activity implements Runnable {
	ProgressDialog loadingDialog;

	/**
	 * Created while the activity is constructed, so its messages run on that thread; run() reaches
	 * the UI through it, and the timeout is posted here.
	 */
	private Handler loadHandler = new LoadHandler(this);
	PanelView panelView;

	/**
	 * Static, so it outlives an activity instance until onDestroy resets it.
	 */
	public static int connectCount;

	// native board engine
	static {
		// Must load before any native method below is called.
		System.loadLibrary("dymgaofull");
		connectCount = 0;
	}

	/**
	 * Receives the raw puzzle data read in run(); paired with UnInitData in onDestroy.
	 */
	public native boolean InitData(byte[] data, int dataSize);

	/**
	 * Fills buff with the current question's description and returns the byte count that
	 * showQuestionText decodes as GB2312.
	 */
	public native int GetCurrDesc(byte[] buff, int bufSize);

	/**
	 * GetFixX and GetFixY give the position CursorPainter outlines; an x of -1 hides it.
	 */
	public native int GetFixX();

	public native int GetFixY();

	/**
	 * Takes the view pixel coordinates of a touch; PanelView handles the results 0, 1 and 2.
	 */
	public native int PutDown(int x, int y);

	/**
	 * Given the usable width and height; refreshBoard later reads the board rectangle back through
	 * the GetLayOut methods.
	 */
	public native void SetCanPaint(int boardWidth, int boardHeight);

	public native void GetPieces(byte[] cells);

	public native void GetSequence(int[] sequence);

	public native int GetLeft();

	public native int GetTop();

	public native int GetGrideWidth();

	public native int GetHalfWidth();

	public native int GetLayOutLeft();

	public native int GetLayOutTop();

	public native int GetLayOutWidth();

	public native int GetLayOutHeight();

	public native void ToRoot();

	/**
	 * ToPerv and ToNext move the engine's question and return the new index, which the listeners
	 * store in panelView.selected.
	 */
	public native int ToPerv();

	public native int ToNext();

	public native void ToParent();

	/**
	 * Returns false when the index cannot be selected; restoreBoard then falls back to question 0.
	 */
	public native boolean SetToIndex(int index);

	/**
	 * Set to 0 whenever the listeners change question, together with resetting the study button's
	 * label.
	 */
	public native int SetState(int state);
	
	public native boolean UnInitData();

	
	int screenWidth;
	int screenHeight;
	/**
	 * Description buffer, 1024 bytes, allocated in onCreate before any call to GetCurrDesc.
	 */
	byte[] dataBuffer;
	int bufferSize;
	public SoundManager publisher;

	Button resetButton, studyButton, nextButton, prevButton, selectButton;


	/**
	 * Number of questions; bounds the saved index and appears in the title.
	 */
	int totalQuestions = 735;
	public Signature m_playid;

	Menu optionsMenu;

	ConnectionHelper adManager;

	boolean initDone;

	/**
	 * Item 0 is the sound item; its label shows whether soundOpened is 1.
	 */
	private void updateSoundMenuTitle() {
		if (1 == MainGo.instance.engine.soundOpened) {
			optionsMenu.getItem(0).setTitle("关闭声音");
		} else {
			optionsMenu.getItem(0).setTitle("打开声音");
		}
	}

	public void scheduleDismiss() {
		// Five seconds after the loading dialog appears, DismissTask checks whether loading
		// finished.
		loadHandler.postDelayed(dismissTask, 5000);
	}

	public void playSound(final int code) {
		MainGo.instance.engine.playSound(code);
	}

	final int defaultMode = 7;

	public static MainUI instance = null;

	public void showQuestionText() {
		int len = GetCurrDesc(dataBuffer, bufferSize);
		try {
			// Only the len bytes written this time are decoded, so leftovers from a longer earlier
			// text are ignored.
			String text = new String(dataBuffer, 0, len, "GB2312");
			panelView.statusText.setText(text);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the native board rectangle into panelView so drawing and hit testing use it, then
	 * updates the title and description and redraws.
	 */
	public void refreshBoard() {
		panelView.boardBounds.left = GetLayOutLeft();
		panelView.boardBounds.top = GetLayOutTop();
		panelView.boardBounds.right = panelView.boardBounds.left
				+ GetLayOutWidth();
		panelView.boardBounds.bottom = panelView.boardBounds.top
				+ GetLayOutHeight();

		// The title shows a 1-based position, e.g. selected 0 gives 1/735.
		String caption = "围棋死活练习[高级" + (panelView.selected + 1) + "/"
				+ totalQuestions + "]";

		// Any label other than the default study label adds the in-study marker to the title.
		if (studyButton.getText().toString().compareTo("研究") != 0)
			caption += "[研究中.]";
		setTitle(caption);

		showQuestionText();

		panelView.invalidate();
		
	}

	public void loadProgress() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.lemon.go.gaofull", MODE_PRIVATE);
		panelView.selected = sharedPreferences.getInt("questionIndex", 0);
		// A stored index outside 0 to 734 falls back to 0, e.g. a stored 735 becomes 0.
		if (panelView.selected >= totalQuestions || panelView.selected < 0) {
			panelView.selected = 0;
		}
	}

	public void saveProgress() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.lemon.go.gaofull", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("questionIndex", panelView.selected);
		// commit writes synchronously, so the index is stored before the method returns.
		editor.commit();
	}

	/**
	 * Runs on the UI thread after loading: read the saved index, select it in the engine, then
	 * draw.
	 */
	public void restoreBoard() {
		loadProgress();
		if (!SetToIndex(panelView.selected)) {
			panelView.selected = 0;
			SetToIndex(panelView.selected);
		}
		refreshBoard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnInitData();
		Logger.log("onDestroy",
				"onDestroy" + ConnectionHelper.getInstance().getStatus());
		ConnectionHelper.getInstance().release();
		ConnectionHelper.getInstance().handler
				.removeCallbacks(ConnectionHelper.getInstance().loadTask);
		// Unregisters only when the receiver was registered and closeAdIfAllowed has not already
		// done so; unregistering a receiver twice throws.
		if (adEnabled && !adClosed)
			unregisterNetworkReceiver();
		connectCount = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Progress is saved, then the key falls through to the default handling.
			saveProgress();
			break;

		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set by LoadHandler; DismissTask finishes the activity only while it is still false.
	 */
	static boolean dataLoaded = false;

	public boolean isAdUnlocked() {
		return true;
	}

	Runnable dismissTask = new DismissTask(this);

	public static String appId = "com.lemon.go.gaofull11";
	private boolean closing = false;

	Handler uiHandler = new Handler();

	/**
	 * Set by AdCallback and read by closeAdIfAllowed.
	 */
	boolean adClicked = false;
	int adShowCount = 0;

	/**
	 * On the first ad day it does nothing and returns false. Otherwise closing needs a click or
	 * more than 8 shows: the ad views are removed, the helper is released and its pending load
	 * cancelled, and the receiver is unregistered. Failing that, a hint dialog is shown and
	 * adClosed is returned.
	 */
	public boolean closeAdIfAllowed() {
		if (!publisher.isFirstGGDayToday()) {
			if (adShowCount > 8 || adClicked) {
				adLayout.removeAllViews();

				ConnectionHelper.getInstance().release();
				ConnectionHelper.getInstance().handler
						.removeCallbacks(ConnectionHelper.getInstance().loadTask);
				unregisterNetworkReceiver();
				adClosed = true;
			} else {
				new AlertDialog.Builder(this)
						.setTitle("友情提示")
						.setMessage("点击一次或展示八次后可关闭！")
						.setPositiveButton("确定",
								new CloseHintListener(this)).show();
				return adClosed;
			}
		}

		return false;
	}

	private void registerNetworkReceiver() {
		IntentFilter netWorkStateIntentFilter = new IntentFilter();
		// The wifi and connectivity actions go to a new NetworkStateReceiver kept in
		// mConnectivityReceiver, which unregisterNetworkReceiver needs later.
		netWorkStateIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		netWorkStateIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		netWorkStateIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mConnectivityReceiver = new NetworkStateReceiver(this);
		registerReceiver(mConnectivityReceiver, netWorkStateIntentFilter);
	}

	private void unregisterNetworkReceiver() {
		this.unregisterReceiver(mConnectivityReceiver);
	}

	/**
	 * adEnabled is set once onCreate sets up ads; adClosed is set once closeAdIfAllowed tears them
	 * down.
	 */
	public boolean adEnabled = false;
	RelativeLayout adLayout = null;
	LinearLayout adContainer = null;

	NetworkStateReceiver mConnectivityReceiver;
	public boolean adClosed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		publisher = new SoundManager();
		instance = this;
		boolean adOn = false;

		// Ads are set up only on a new day; network availability then only chooses which layout is
		// used.
		if (MainGo.instance.engine.isNewDay()) {
			if (MainGo.instance.engine.isNetworkAvailable(this)) {
				adOn = true;
				Log.v("onCreate", "Mobwin");
				setContentView(R.layout.gaomainnocard);

			} else {
				adOn = true;
				Log.v("onCreate", "KG");
				setContentView(R.layout.gaomain);
			}
		} else {
			setContentView(R.layout.gaomain);
		}

		MainGo.instance.engine.cacheSignatures(defaultMode);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adOn) {
			// The ad layout is pinned to the bottom of the ad2 container; an invisible frame is
			// also added to the content and passed to the helper.
			adContainer = (LinearLayout) findViewById(R.id.ad2);
			RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			relativeParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			adLayout = new RelativeLayout(this);
			adContainer.addView(adLayout, relativeParams2);

			FrameLayout.LayoutParams adParams;
			FrameLayout popAdLayout = new FrameLayout(this);

			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			adParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			popAdLayout.setVisibility(View.INVISIBLE);
			addContentView(popAdLayout, frameParams);

			adManager = ConnectionHelper.getInstance();
			ConnectionHelper.configFile = "gg_exerc.xml";
			adManager.init(this, adLayout, popAdLayout);
			adManager.setListener(new AdCallback(this));
			// This registration is undone either in closeAdIfAllowed or in onDestroy.
			registerNetworkReceiver();
			adEnabled = true;
		}

		initDone = false;

		bufferSize = 1024;
		dataBuffer = new byte[bufferSize];

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();


		// Screens narrower than 200 pixels get an alert and finish.
		if (screenWidth < 200) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.strabout).setMessage("此分辨率不被支持!")
					.setPositiveButton(R.string.strok,
							new ResolutionAlertListener(this)).show();
			super.finish();
		}

		// PanelView needs statusText, mainUI and the cursor owner before it draws or takes
		// touches.
		panelView = (PanelView) findViewById(R.id.panelview);
		panelView.statusText = (TextView) findViewById(R.id.text1);
		panelView.mainUI = this;

		panelView.cursorPainter.owner = this;

		Button backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new BackButtonListener(this));

		selectButton = (Button) findViewById(R.id.about);
		selectButton.setOnClickListener(new GotoButtonListener(this));

		resetButton = (Button) findViewById(R.id.reset);
		resetButton.setOnClickListener(new ResetButtonListener(this));

		studyButton = (Button) findViewById(R.id.study);
		studyButton.setOnClickListener(new StudyToggleListener(this));

		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(new NextClickListener(this));

		prevButton = (Button) findViewById(R.id.perv);
		prevButton.setOnClickListener(new PrevClickListener(this));

		// Subtracts 220 dp in pixels, e.g. at density 2.0 a 1280-pixel screen leaves 1280 - 440 =
		// 840 pixels.
		int screenCanvasHeight = screenHeight - (int) (dm.density * 220.0f);
		SetCanPaint(screenWidth, screenCanvasHeight);

		// Indeterminate and not cancelable; LoadHandler or DismissTask dismisses it.
		loadingDialog = ProgressDialog.show(this, "正在读取数据", "请稍候",
				true, false);
		// Cleared before the timeout and the loader start, so a true value left by an earlier
		// instance cannot disable the timeout.
		dataLoaded = false;
		scheduleDismiss();

		Thread loadThread = new Thread(this);
		loadThread.start();
		final View menuButton = findViewById(R.id.MenuButton);
		menuButton.setOnClickListener(new MenuClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		// Item ids 1 to 3 are matched in onOptionsItemSelected; the sound title is corrected right
		// after adding.
		menu.add(0, 1, 0, "关闭声音");
		menu.add(1, 2, 1, "关于");
		menu.add(2, 3, 2, "返回");
		updateSoundMenuTitle();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// do something about sound
			if (MainGo.instance.engine.soundOpened > 0) {
				MainGo.instance.engine.soundOpened = 0;
			} else {
				MainGo.instance.engine.soundOpened = 1;
				playSound(3);
			}
			MainGo.instance.engine.saveSoundOpened();
			updateSoundMenuTitle();
			MainGo.instance.refreshSoundItem();

			break;
		case 2:
			playSound(3);
			new AlertDialog.Builder(this)
					.setTitle(R.string.strabout)
					.setMessage("围棋练习大全 \n包含功能：\n 围棋手筋练习(适用初学者)\n 初级围棋死活练习(适用初学者)\n 中级围棋死活练习(业三段左右)\n 高级围棋死活练习(业五段以上)\n 围棋定式(各阶段均适用)")
					.setPositiveButton(R.string.strok,
									new AboutDialogListener(this)).show();

			break;
		case 3:
			playSound(3);
			finish();
			break;

		default:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStop() {
		// Progress is saved whenever the activity stops; native data is released in onDestroy.
		saveProgress();
		super.onStop();
	}

	@Override
	public void run() {

		AssetManager assetManager = getAssets();

		try (InputStream is = assetManager.open("gaofull.datp")) {
			// InitData receives the count read, at most 250000 bytes, in as many calls as needed.
			byte[] datastr = new byte[250000];
			int totalRead = 0, n;
			while (totalRead < 250000 && (n = is.read(datastr, totalRead, 250000 - totalRead)) > 0)
				totalRead += n;
			InitData(datastr, totalRead);
		} catch (IOException e) {
			// A read failure finishes the activity, and the message below is still sent.
			super.finish();
		}
		loadHandler.sendEmptyMessage(0);
	}

}
