/*
 * Activity for the tesuji exercises, where a native library holds the question data and the board
 * state. onCreate shows the loading dialog, posts a 5-second timeout and starts this class's run
 * on a new thread; run reads the asset into InitData and messages LoadHandler, which calls
 * initQuestion on the main thread. The buttons and board touches call the native navigation
 * methods and then refreshQuestion, which rebuilds the board bounds, the title and the
 * description. When the engine reports a new day, an ad area and a connectivity receiver are set
 * up, and tryExit decides whether the ad may be removed.
 */
package com.lemon.go.shou;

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
		// The library loads when the class initializes, before any native method below can be
		// called.
		System.loadLibrary("dymshou");
	}

	public static MainUI instance = null;
	/**
	 * Reset to false in onCreate, set to true by LoadHandler and read by TimeoutCloser.
	 */
	static boolean resourcesLoaded = false;
	/**
	 * Shared with ConnectivityReceiver, which counts connections with it; onDestroy resets it to
	 * 0.
	 */
	public static int connectCount = 0;
	
	ProgressDialog loadingDialog;
	PanelView panelView;
	int screenWidth;
	int screenHeight;
	
	/**
	 * Receives description bytes from GetCurrDesc; bufferSize is passed as the limit.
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
	 * Item 0 is the sound item because onCreateOptionsMenu adds it first; optionsMenu must already
	 * be set when this runs.
	 */
	private void updateSoundItem() {
		if(MainGo.instance.engine.soundOpened == 1) {
			optionsMenu.getItem(0).setTitle("关闭声音");
		} else {
			optionsMenu.getItem(0).setTitle("打开声音");
		}
	}
	
	/**
	 * The receiver is kept in a field so that tryExit or onDestroy can unregister it later.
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
	/**
	 * The order matters here: the ad setup runs before the views are wired, and the loading flag,
	 * the timeout and the loader thread start last.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		publisher = new SoundManager();
		instance = this;
		boolean hasAd = false;
		
		// On a new day both layouts get ads, and only the layout chosen depends on the network; on
		// any other day the plain layout is used with no ads.
		if(MainGo.instance.engine.isNewDay()) {
			if(MainGo.instance.engine.isNetworkAvailable(this)) {
				Log.v("onCreate", "Mobwin");
				setContentView(R.layout.shoumainnocard);
			} else {
				Log.v("onCreate", "KG");
				setContentView(R.layout.shoumain);
			}
			hasAd = true;
		} else {
			setContentView(R.layout.shoumain);
		}
		if(hasAd) {
			adContainer = (LinearLayout)this.findViewById(R.id.ad2);
			LayoutParams fillWrap = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			fillWrap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			adLayout = new RelativeLayout(this);
			adContainer.addView(adLayout, fillWrap);
			FrameLayout adFrame = new FrameLayout(this);
			FrameLayout.LayoutParams fillFill = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The invisible frame sits above the content and is handed to the helper's init
			// together with adLayout.
			adFrame.setVisibility(View.INVISIBLE);
			this.addContentView(adFrame, fillFill);
			adHelper = ConnectionHelper.getInstance();
			
			// The config file name is set before init.
			ConnectionHelper.configFile = "gg_exerc.xml";
			
			adHelper.init(this, adLayout, adFrame);
			
			adHelper.setListener(new AdCallback(this));
			registerNetworkReceiver();
			// Marks the network receiver as registered, so onDestroy knows whether it may
			// unregister it.
			adEnabled = true;
		}		

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MainGo.instance.engine.cacheSignatures(7);
		bufferSize = 1024;
		dataBuffer = new byte[bufferSize];
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// A screen narrower than 200 pixels shows the notice and calls finish; the rest of
		// onCreate still runs after that.
		if (screenWidth < 200) {
			new AlertDialog.Builder(this).setTitle(R.string.strabout)
				.setMessage("此分辨率不被支持!")
				.setPositiveButton(R.string.strok, new EmptyDialogListener(this)).show();
			super.finish();
		}
		
		// PanelView and its painter need these links before the first draw, because drawing calls
		// back into MainUI.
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
		
		// 220 dp is removed from the drawable height; at density 2.0 with a screen 1280 pixels
		// high, SetCanPaint gets 1280-440=840.
		int deltaH = (int) (220.0f * dm.density);		
		this.SetCanPaint(screenWidth, screenHeight - deltaH);
		// The last two arguments make the dialog indeterminate and not cancelable by the user.
		loadingDialog = ProgressDialog.show(this,"正在读取数据", "请稍候", true, false);
		// The flag is reset before the timeout is posted and before the loader thread starts, so a
		// value left over from an earlier run cannot hide a slow load.
		resourcesLoaded = false;
		startTimeout();
		new Thread(this).start();
		findViewById(R.id.MenuButton).setOnClickListener(new MenuClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 1, 2 and 3 match the cases in onOptionsItemSelected.
		super.onCreateOptionsMenu(menu);
		optionsMenu = menu;
		menu.add(0, 1, 0, "关闭声音");
		menu.add(1, 2, 1, "关于");
		menu.add(2, 3, 2, "返回");
		updateSoundItem();
		return true;
	}

	/**
	 * If tryExit already unregistered the receiver, exited is true, so it is not unregistered a
	 * second time.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnInitData();
		Logger.log("onDestroy", "onDestroy" + ConnectionHelper.getInstance().getStatus());
		ConnectionHelper.getInstance().release();
		ConnectionHelper.getInstance().handler.removeCallbacks(ConnectionHelper.getInstance().loadTask);
		if(adEnabled && (!exited)) {
			unregisterNetworkReceiver();
		}
		connectCount = 0;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The index is saved before the default Back handling ends the activity.
		case KeyEvent.KEYCODE_BACK:
			saveQuestionIndex();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item 1 toggles sound between off and on; the new value is saved and both this menu and
		// MainGo's menu are relabelled.
		case 1:
			if(MainGo.instance.engine.soundOpened > 0) {
				MainGo.instance.engine.soundOpened = 0;
			} else {
				MainGo.instance.engine.soundOpened = 1;
				playSound(3);
			}
			MainGo.instance.engine.saveSoundOpened();
			updateSoundItem();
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
		// Saving here keeps the current question when the activity leaves the screen.
		saveQuestionIndex();
		super.onStop();
	}
	
	/**
	 * Runs on the loader thread; the message is sent after the read whether or not it succeeded.
	 */
	@Override
	public void run() {
		AssetManager am = getAssets();
		try (InputStream is = am.open("shou.datp")) {
			byte[] data = new byte[200000];
			// One read may return less than the file holds, so it is repeated until the end.
			int l = 0, n;
			// read returns -1 at end of file, which ends the loop; a 150000-byte file gives
			// l=150000, and any file larger than 200000 bytes is cut off at 200000.
			while (l < 200000 && (n = is.read(data, l, 200000 - l)) > 0)
				l += n;
			InitData(data, l);
		} catch (IOException e) {
			super.finish();
		}
		loadHandler.sendEmptyMessage(0);
	}
	
	/**
	 * After 5000 ms TimeoutCloser closes the activity if the data has not finished loading.
	 */
	public void startTimeout() {
		loadHandler.postDelayed(timeoutTask, 5000);
	}
	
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
	/**
	 * Caps the navigation and gives the denominator shown in the title.
	 */
	int questionCount = 3;
	
	/**
	 * Field initializers run as the activity is constructed on the main thread, so LoadHandler is
	 * bound to the main looper.
	 */
	Runnable timeoutTask = new TimeoutCloser(this);
	private Handler loadHandler = new LoadHandler(this);
	
	/**
	 * exitAllowed is set by an ad click, and adShowCount is raised on each display, both through
	 * AdCallback.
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
	
	/**
	 * GetCurrDesc returns the number of bytes it wrote, and only that many are decoded as GB2312.
	 */
	public void showDescription() {
		int l = GetCurrDesc(dataBuffer, bufferSize);
		try {
			String stringGB2312=new String(dataBuffer, 0, l, "GB2312");
			panelView.messageView.setText(stringGB2312);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The board bounds come from the native layout; the title shows a 1-based index, so
	 * questionIndex 0 with 3 questions shows [1/3], with a marker added while the study button
	 * does not read "研究".
	 */
	public void refreshQuestion() {
		panelView.boardBounds.left = GetLayOutLeft();
		panelView.boardBounds.top = GetLayOutTop();
		panelView.boardBounds.right = panelView.boardBounds.left + GetLayOutWidth();
		panelView.boardBounds.bottom = panelView.boardBounds.top + GetLayOutHeight();
		if(studyButton.getText().toString().compareTo("研究") == 0) {
			setTitle("围棋手筋练习[" + (panelView.questionIndex + 1) + "/" + questionCount + "]");
		} else {
			setTitle("围棋手筋练习[" + (panelView.questionIndex + 1) + "/" + questionCount + "][研究中.]");
		}
		showDescription();
		panelView.invalidate();
	}
	
	/**
	 * Out-of-range stored values fall back to 0; with questionCount 3 a stored 5 or -1 becomes 0.
	 */
	public void loadQuestionIndex() {
		SharedPreferences sp = this.getSharedPreferences("com.lemon.go.shou", Context.MODE_PRIVATE);
		int qindex = sp.getInt("questionIndex", 0);
		if(qindex >= questionCount || qindex < 0) qindex = 0;
		panelView.questionIndex = qindex;
	}
	
	/**
	 * commit writes synchronously, so the index is stored before the activity goes away.
	 */
	public void saveQuestionIndex() {
		SharedPreferences sp = this.getSharedPreferences("com.lemon.go.shou", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("questionIndex", panelView.questionIndex);
		editor.commit();
	}
	
	/**
	 * If the native side rejects the saved index, the first question is loaded instead.
	 */
	public void initQuestion() {
		loadQuestionIndex();
		if(!SetToIndex(panelView.questionIndex)) {
			panelView.questionIndex = 0;
			SetToIndex(panelView.questionIndex);
		}
		refreshQuestion();
	}
	
	/**
	 * Returns true, so NextClickListener and PrevClickListener always take their navigation
	 * branch.
	 */
	public boolean isUnlocked() {
		return true;
	}
	
	/**
	 * Nothing happens on the first ad day. Otherwise a click, or more than eight displays, removes
	 * the ad views, releases the helper, cancels its load task and unregisters the receiver; if
	 * neither holds, the user gets a hint dialog.
	 */
	public boolean tryExit() {
		boolean result = false;
		if(!publisher.isFirstGGDayToday()) {
			if (adShowCount > 8 || exitAllowed) {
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
