/*
 * Activity for the Go puzzle screen: it loads a puzzle data asset into native code on a background
 * thread, then shows and navigates questions whose layout, stones and text all come from native
 * methods. onCreate may set up an ad banner and a network receiver, wires the button listeners,
 * sizes the native canvas, and starts both the loader thread and a 5-second timeout; LoadHandler
 * and TimeoutCloser race on the static resourcesLoaded flag. The current question index lives in
 * PanelView.questionIndex and is saved to shared preferences on Back and on onStop. Sound settings
 * and the sound menu item go through MainGo's engine.
 */
package com.lemon.go.chufull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import ads.sdk.core.ConnectionHelper;
import ads.sdk.core.Logger;

import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;
import com.lemon.publish.SoundManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class MainUI extends Activity implements Runnable {
	static {
		// Loads the native library behind every native method declared below; it runs once, when
		// the class is initialized.
		System.loadLibrary("dymchufull");
	}

	/**
	 * Set in onCreate to the most recently created activity; because it is static, it stays set
	 * after that activity is destroyed.
	 */
	public static MainUI instance = null;
	public static String packageName = "com.lemon.go.chufull";
	/**
	 * onCreate resets it to false before starting the load, and LoadHandler sets it to true;
	 * TimeoutCloser reads it to decide whether to close the screen.
	 */
	static boolean resourcesLoaded = false;
	public static int connectCount = 0;
	
	ProgressDialog loadingDialog;
	PanelView panelView;
	boolean initialized;
	int screenWidth;
	int screenHeight;
	
	/**
	 * Receives description bytes from GetCurrDesc; showDescription passes bufferSize (1024) as the
	 * limit.
	 */
	byte[] dataBuffer;
	int bufferSize;
	
	Button selectButton;
	Button resetButton; 
	Button nextButton; 
	Button prevButton;
	public Signature m_playid;
	Button studyButton; 

	Menu optionsMenu;
	public SoundManager publisher;
	ConnectionHelper adHelper;
	ConnectivityReceiver networkReceiver;
	
	/**
	 * Keeps the first menu item's title in step with the engine's soundOpened: 1 shows the
	 * turn-off title, any other value shows the turn-on title. It uses optionsMenu, so it must run
	 * after onCreateOptionsMenu.
	 */
	private void updateSoundItem() {
		if(MainGo.instance.engine.soundOpened == 1) {
			optionsMenu.getItem(0).setTitle("关闭声音");
		} else {
			optionsMenu.getItem(0).setTitle("打开声音");
		}
	}
	
	/**
	 * Listens for Wi-Fi and connectivity changes through ConnectivityReceiver; it is registered
	 * only during ad setup and must be unregistered exactly once, either by tryExit or by
	 * onDestroy.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);  
	    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);  
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new ConnectivityReceiver(this);
	    registerReceiver(networkReceiver, filter);
	}
	
	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		publisher = new SoundManager();
		instance = this;
		boolean hasAd = false;
		
		// Ad setup happens only when the engine reports a new day; network availability only
		// chooses the layout, and both new-day branches set hasAd.
		if(MainGo.instance.engine.isNewDay()) {
			if(MainGo.instance.engine.isNetworkAvailable(this)) {
				Log.v("onCreate", "Mobwin");
				setContentView(R.layout.chumainnocard);
			} else {
				Log.v("onCreate", "KG");
				setContentView(R.layout.chumain);
			}
			hasAd = true;
		} else {
			setContentView(R.layout.chumain);
		}
		if(hasAd) {
			// ad banner container at the bottom of the layout
			adContainer = (LinearLayout)this.findViewById(R.id.ad2);
			LayoutParams fillWrap = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			fillWrap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			adLayout = new RelativeLayout(this);
			adContainer.addView(adLayout, fillWrap);
			FrameLayout adFrame = new FrameLayout(this);
			FrameLayout.LayoutParams fillFill = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			FrameLayout.LayoutParams wrapWrap = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			adFrame.setVisibility(View.INVISIBLE);
			this.addContentView(adFrame, fillFill);
			adHelper = ConnectionHelper.getInstance();
			
			// ad configuration file name
			ConnectionHelper.configFile = "gg_exerc.xml";
			
			// init receives the banner layout and the hidden frame created just above, so both
			// must already exist; configFile is a static field set just before this call.
			adHelper.init(this, adLayout, adFrame);
			
			// callback for ad clicks, displays and exit requests
			adHelper.setListener(new AdCallback(this));
			registerNetworkReceiver();
			// Records that the receiver was registered; onDestroy checks this before
			// unregistering.
			adEnabled = true;
		}		

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Stores this screen's signing certificate in m_playid, with the same value as MainGo.
		MainGo.instance.engine.cacheSignatures(7);
		initialized = false;
		bufferSize = 1024;
		dataBuffer = new byte[bufferSize];
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// Widths below 200 pixels get an alert and a finish request, but onCreate keeps going and
		// sets up the views below, because finish does not return early.
		if (screenWidth < 200) {
			new AlertDialog.Builder(this).setTitle(R.string.strabout)
				.setMessage("此分辨率不被支持!")
				.setPositiveButton(R.string.strok, new EmptyDialogListener(this)).show();
			super.finish();
		}
		
		// The view and its painter get a reference back to this activity; the painter needs it to
		// call GetFixX/GetFixY while drawing.
		panelView = (PanelView)findViewById(R.id.panelview);
		panelView.messageView = (TextView)findViewById(R.id.text1);
		panelView.activity = this;
		panelView.painter.mainUI = this;
		
		Button back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(new BackClickListener(this));

		selectButton = (Button)this.findViewById(R.id.about);
		selectButton.setOnClickListener(new SelectQuestionClickListener(this));
		resetButton = (Button)this.findViewById(R.id.reset);		
		resetButton.setOnClickListener(new ResetClickListener(this));
		studyButton = (Button)this.findViewById(R.id.study);
		studyButton.setOnClickListener(new StudyClickListener(this));
		nextButton = (Button)this.findViewById(R.id.next);
		nextButton.setOnClickListener(new NextClickListener(this));		
		prevButton = (Button)this.findViewById(R.id.perv);
		prevButton.setOnClickListener(new PrevClickListener(this));
		
		// Subtracts 220 dp from the height given to native code: on a 1280-pixel-high screen with
		// density 2.0, the canvas gets 1280 − 440 = 840 pixels.
		int deltaH = (int) (220.0f * dm.density);		
		this.SetCanPaint(screenWidth, screenHeight - deltaH);
		// The progress dialog cannot be cancelled by the user; only LoadHandler or TimeoutCloser
		// dismisses it.
		loadingDialog = ProgressDialog.show(this,"正在读取数据", "请稍候", true, false);
		resourcesLoaded = false;
		// The timeout is armed before the loader thread starts, so a load that has not finished
		// within 5000 ms closes the activity.
		startTimeout();
		new Thread(this).start();
		findViewById(R.id.MenuButton).setOnClickListener(new MenuClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		menu.add(0, 1, 0, "关闭声音");
		menu.add(1, 2, 1, "关于");
		menu.add(2, 3, 2, "返回");
		updateSoundItem();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Native data is released first; the receiver is unregistered here only if ads were set up
		// and tryExit has not already unregistered it by setting exited.
		UnInitData();
		Logger.log("onDestroy", "onDestroy" + ConnectionHelper.getInstance().getStatus());
		ConnectionHelper.getInstance().release();
		ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
		if(adEnabled && (!exited)) {
			unregisterNetworkReceiver();
		}
		// connectCount is static, so it is reset here for the next instance.
		connectCount = 0;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The index is saved before the default Back handling finishes the activity.
			saveQuestionIndex();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Toggles soundOpened between 0 and 1; the confirmation sound is played only when
			// turning sound on, after the value has become 1.
			if(MainGo.instance.engine.soundOpened > 0) {
				MainGo.instance.engine.soundOpened = 0;
			} else {
				MainGo.instance.engine.soundOpened = 1;
				playSound(3);
			}
			MainGo.instance.engine.saveSoundOpened();
			updateSoundItem();
			// Both this menu and MainGo's menu are refreshed so that they agree.
			MainGo.instance.refreshSoundItem();
			break;
		case 2:
			playSound(3);
			new AlertDialog.Builder(this).
				setTitle(R.string.strabout).setMessage("围棋练习大全 \n包含功能：\n 围棋手筋练习(适用初学者)\n 初级围棋死活练习(适用初学者)\n 中级围棋死活练习(业三段左右)\n 高级围棋死活练习(业五段以上)\n 围棋定式(各阶段均适用)")
				.setPositiveButton(R.string.strok, new AboutDialogListener(this)).show();
			break;
		case 3:
			playSound(3);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onStop() {
		// Stores the current index every time the activity stops; the native puzzle data stays
		// until onDestroy, so the screen still works when it is shown again.
		saveQuestionIndex();
		super.onStop();
	}
	
	@Override
	public void run() {
		AssetManager am = getAssets();
		// Runs on the thread started in onCreate; the asset is read into a fixed 200000-byte
		// array, so any bytes beyond that are never passed to InitData.
		try (InputStream is = am.open("chufull.datp")) {
			byte[] data = new byte[200000];
			// One read may return less than the file holds, so it is repeated until the end.
			int l = 0, n;
			while (l < 200000 && (n = is.read(data, l, 200000 - l)) > 0)
				l += n;
			InitData(data, l);
		} catch (IOException e) {
			super.finish();
		}
		// The message is sent after either outcome; LoadHandler then sets resourcesLoaded and
		// dismisses the dialog.
		loadHandler.sendEmptyMessage(0);
	}
	
	public void startTimeout() {
		// Posted on the same handler that receives the load-done message.
		loadHandler.postDelayed(timeoutTask, 5000);
	}
	
	/**
	 * These native methods work on the data given to InitData; ToNext and ToPerv return the new
	 * question index, which the listeners store in PanelView.questionIndex.
	 */
	public native void SetCanPaint(int w, int h);
	public native boolean InitData(byte[] pData, int datSize);
	public native boolean UnInitData();
	public native int GetCurrDesc(byte[] pbuff, int brsize);
	public native int GetFixX();
	public native int GetFixY();
	public native int GetLayOutLeft();
	public native int GetLayOutTop();
	public native int GetLayOutWidth();
	public native int GetLayOutHeight();
	public native void GetPieces(byte[] pPeasec);
	public native int GetGrideWidth();
	public native int GetLeft();
	public native int GetTop();
	public native int GetHalfWidth();
	public native void GetSequence(int[] pSeqArr);
	public native int PutDown(int x, int y);
	public native int SetState(int state);
	public native void ToRoot();
	public native boolean SetToIndex(int index);
	public native int ToPerv();
	public native int ToNext();
	public native void ToParent();
	final int mode = 7;
	/**
	 * Number of questions; it bounds the saved index, Next, the go-to dialog and the title
	 * counter.
	 */
	int questionCount = 735;
	
	Handler uiHandler = new Handler();
	Runnable timeoutTask = new TimeoutCloser(this);
	private Handler loadHandler = new LoadHandler(this);
	
	private boolean dataLoaded = false;
	/**
	 * Set by AdCallback.onClicked; once true, tryExit goes straight to teardown.
	 */
	boolean exitAllowed = false;
	int adShowCount = 0;
	LinearLayout adContainer = null;
	RelativeLayout adLayout = null;
	public boolean adEnabled = false;
	public boolean exited = false;
	

	public void playSound(int sound) {
		MainGo.instance.engine.playSound(sound);
	}
	
	public void showDescription() {
		// GetCurrDesc fills dataBuffer and returns the byte count, which is decoded as GB2312; the
		// count must lie between 0 and bufferSize.
		int l = GetCurrDesc(dataBuffer, bufferSize);
		try {
			String stringGB2312=new String(dataBuffer, 0, l, "GB2312");
			panelView.messageView.setText(stringGB2312);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void refreshQuestion() {
		// Board bounds come from native layout values: left 10, top 40, width 300 and height 300
		// give the rect (10, 40, 310, 340), which PanelView uses for both drawing and hit-testing.
		panelView.boardBounds.left = GetLayOutLeft();
		panelView.boardBounds.top = GetLayOutTop();
		panelView.boardBounds.right = panelView.boardBounds.left + GetLayOutWidth();
		panelView.boardBounds.bottom = panelView.boardBounds.top + GetLayOutHeight();
		// The study button's label shows the mode: the label 研究 gives the plain title, any other
		// label adds the study suffix. The counter is 1-based, so index 0 shows 1/735.
		if(studyButton.getText().toString().compareTo("研究") == 0) {
			setTitle("围棋死活练习[初级" + (panelView.questionIndex + 1) + "/" + questionCount + "]");
		} else {
			setTitle("围棋死活练习[初级" + (panelView.questionIndex + 1) + "/" + questionCount + "][研究中.]");
		}
		showDescription();
		panelView.invalidate();
	}
	
	public void loadQuestionIndex() {
		SharedPreferences sp = this.getSharedPreferences("com.lemon.go.chufull", Context.MODE_PRIVATE);
		int qindex = sp.getInt("questionIndex", 0);
		// A saved value outside 0..questionCount-1 falls back to the first question.
		if(qindex >= questionCount || qindex < 0) qindex = 0;
		panelView.questionIndex = qindex;
	}
	
	public void saveQuestionIndex() {
		SharedPreferences sp = this.getSharedPreferences("com.lemon.go.chufull", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("questionIndex", panelView.questionIndex);
		// commit writes synchronously, so the index is stored before the caller continues.
		editor.commit();
	}
	
	public void initQuestion() {
		loadQuestionIndex();
		// If the native side rejects the saved index, the screen falls back to question 0.
		if(!SetToIndex(panelView.questionIndex)) {
			panelView.questionIndex = 0;
			SetToIndex(panelView.questionIndex);
		}
		refreshQuestion();
	}
	
	public boolean isUnlocked() {
		// Always true, so the Next and Prev listeners never show their locked-notice dialogs.
		return true;
	}
	
	/**
	 * Under the > 8 test, adShowCount must reach 9. exitAllowed, set by AdCallback.onClicked,
	 * passes at once. Teardown returns false; only the refusal path can return true, and only if
	 * an earlier call already set exited.
	 */
	public boolean tryExit() {
		boolean result = false;
		// When the publisher reports today as the first ad day, nothing happens and false is
		// returned.
		if(!publisher.isFirstGGDayToday()) {
			// the ad may be closed after one click or eight displays
			if (adShowCount > 8 || exitAllowed) {
				// Teardown removes the banner, releases the helper and its pending load task, and
				// unregisters the receiver; exited then stops onDestroy from unregistering it a
				// second time.
				adLayout.removeAllViews();
				ConnectionHelper.getInstance().release();
				ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
				unregisterNetworkReceiver();
				exited = true;
			} else {
				new AlertDialog.Builder(this).setTitle("友情提示").setMessage("点击一次或展示八次后可关闭！")
				.setPositiveButton("确定", new AdDialogListener(this)).show();
				result = exited;
			}
		}
		return result;
	}
}
