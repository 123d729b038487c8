/*
 * Launcher activity for a set of Go exercise modes. onCreate builds the shared SoundManager, wires
 * five buttons that each start a mode activity, sizes them from the screen width, and starts
 * InitThread to trigger the update check through updateHandler. The options menu toggles sound,
 * shows an About box or asks before exiting, and the sound entry's title tracks
 * engine.soundOpened. The back key ends the process instead of finishing the activity.
 */
package com.lemon.play.exerc.all;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class MainGo extends Activity {
	public com.lemon.publish.SoundManager engine;
	/**
	 * Set in onCreate to the most recently created activity.
	 */
	public static MainGo instance = null;
	final int boardSize = 7;
	public static String appTag=	"com.lemon.go.exerc.all";
	public static String prefsName = "com.lemon.play.exerc.all";
	/**
	 * Held so refreshSoundItem can retitle the sound entry. It is null until onCreateOptionsMenu
	 * runs, and while it is null the refresh is skipped.
	 */
	Menu optionsMenu = null;
	
	/**
	 * Item 0 is the sound entry, added first with id 1. Its title offers to turn sound off when
	 * soundOpened is 1, and to turn it on otherwise.
	 */
	public void refreshSoundItem() {
		if (optionsMenu != null) {
			if (1 == engine.soundOpened)
				optionsMenu.getItem(0).setTitle("关闭声音");
			else
				optionsMenu.getItem(0).setTitle("打开声音");	
		}
	}
	public void playSound(int soundID) {
		engine.playSound(soundID);
	}
	

	/**
	 * Created when the activity is constructed on the main thread, so messages from InitThread are
	 * handled there.
	 */
	Handler updateHandler = new UpdateHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maingo);
		instance = this;
		// Engine setup order: signatures, the stored sound switch, sounds, then the new-day check.
		// The button listeners below reach playSound through engine.
		engine = new com.lemon.publish.SoundManager();
		engine.cacheSignatures(boardSize);
		engine.loadSoundOpened();
		engine.initSounds();		
		engine.isNewDay();
		
		Button btn = (Button) findViewById(R.id.btnShou);
		btn.setOnTouchListener(touchListener);
		btn.setOnClickListener(new ShouStartListener(this));	
	
		Button btn1 = (Button) findViewById(R.id.btnChu);
		btn1.setOnTouchListener(touchListener);
		btn1.setOnClickListener(new ChuStartListener(this));	
		
		Button btn2 = (Button) findViewById(R.id.btnMid);
		btn2.setOnTouchListener(touchListener);
		btn2.setOnClickListener(new MidStartListener(this));	
		
		Button btn3 = (Button) findViewById(R.id.btnGao);
		btn3.setOnTouchListener(touchListener);
		btn3.setOnClickListener(new GaoStartListener(this));	
		
		Button btn4 = (Button) findViewById(R.id.btnds);
		btn4.setOnTouchListener(touchListener);
		btn4.setOnClickListener(new DsStartListener(this));	
		
		//计算按钮大小
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 		
		int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();

		//button 宽是屏幕宽2/5， 高 = 宽*90/225
		ViewGroup.LayoutParams lp = btn.getLayoutParams();
		lp.width = screenWidth*2/5;
		lp.height = lp.width*90/225;
		btn.setLayoutParams(lp);		
		btn3.setLayoutParams(lp);
		btn2.setLayoutParams(lp);						
		btn4.setLayoutParams(lp);
		btn1.setLayoutParams(lp);
			
		//添加menu按钮
		View menubtn = findViewById(R.id.MenuButton);
		menubtn.setOnClickListener(new MenuClickListener(this)); 
		
		InitThread thread = new InitThread(this);
		thread.start();
	}

	/**
	 * Field initializers run before onCreate, so this is already set when the buttons use it.
	 */
	View.OnTouchListener touchListener = new ButtonTouchListener(this);

	@Override
	protected void onDestroy() {
		// Releases the sound pool before the activity is torn down.
		engine.soundPool.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 1, 2 and 3 match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, "关闭声音");
		menu.add(1, 2, 1, "关于");
		menu.add(2, 3, 2, "退出");
		optionsMenu = menu;
		this.refreshSoundItem();
		return true;
	}

	// 返回键直接退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 打开/关闭声音
		case 1:
			// Turning sound on sets the flag before playing, so the confirmation sound is heard;
			// turning it off plays nothing. The new value is then saved and the menu title
			// updated.
			if (engine.soundOpened > 0)
			{
				engine.soundOpened = 0;
			} else {
				engine.soundOpened = 1;
				playSound(3);
			}
			engine.saveSoundOpened();
			refreshSoundItem();
			break;
		//退出程序
		case 3:
			playSound(3);
			new AlertDialog.Builder(this)
					.setTitle("退出")
					.setMessage("您真的要退出吗？")
					.setPositiveButton("退出",
							new ExitConfirmListener(this))
					.setNegativeButton("取消",
							new ExitCancelListener(this))
					.show();
			break;
		case 2:
			playSound(3);
			new AlertDialog.Builder(this)
			.setTitle(R.string.strabout)
			.setMessage("围棋练习大全 \n"
			+ "包含功能：\n"
			+ " 围棋手筋练习(适用初学者)\n"
			+ " 初级围棋死活练习(适用初学者)\n"
			+ " 中级围棋死活练习(业三段左右)\n"
			+ " 高级围棋死活练习(业五段以上)\n"
			+ " 围棋定式(各阶段均适用)"
			)
			.setPositiveButton(R.string.strok,
								new AboutOkListener(this)).show();
			break;
		}
		// Every item still goes on to the default handling.
		return super.onOptionsItemSelected(item);
	}

}
