/*
 * Checks MainGo's own screen: button sizing from the display width, the pressed-state background,
 * which screen and request code each button starts, and the options menu's sound toggle, about box
 * and exit confirmation.
 */
package com.lemon.play.exerc.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainGoTest {

	/**
	 * Width is 2/5 of the display and height is that width * 90 / 225; a 480-pixel display gives
	 * 192 by 76. Touch down shows button1 and touch up shows button0.
	 */
	@Test
	public void buttonsAreSizedAndShowTheirPressedState() {
		MainGo main = AppTestSupport.startMainGo().get();
		int width = main.getWindowManager().getDefaultDisplay().getWidth();
		Button shou = main.findViewById(R.id.btnShou);
		assertEquals(width * 2 / 5, shou.getLayoutParams().width);
		assertEquals(width * 2 / 5 * 90 / 225, shou.getLayoutParams().height);
		long now = SystemClock.uptimeMillis();
		shou.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(R.drawable.button1, shadowOf(shou.getBackground()).getCreatedFromResId());
		shou.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(R.drawable.button0, shadowOf(shou.getBackground()).getCreatedFromResId());
	}

	/**
	 * Each button starts its own screen with a request code equal to its position, 0 to 4.
	 */
	@Test
	public void eachButtonOpensItsScreen() {
		MainGo main = AppTestSupport.startMainGo().get();
		int[] ids = { R.id.btnShou, R.id.btnChu, R.id.btnMid, R.id.btnGao, R.id.btnds };
		Class<?>[] screens = { com.lemon.go.shou.MainUI.class, com.lemon.go.chufull.MainUI.class,
				com.lemon.go.midfull.MainUI.class, com.lemon.go.gaofull.MainUI.class, com.lemon.gods.MainUI.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
			assertEquals(i, started.requestCode);
		}
	}

	@Test
	public void optionsMenuTogglesSoundShowsAboutAndConfirmsExit() {
		MainGo main = AppTestSupport.startMainGo().get();
		main.findViewById(R.id.MenuButton).performClick();
		assertEquals("关闭声音", main.optionsMenu.getItem(0).getTitle());
		shadowOf(main).clickMenuItem(1);
		// Turning sound off is stored in the preferences, so a newly started MainGo reads 0 and
		// the next toggle sets it back to 1.
		assertEquals(0, main.getSharedPreferences(MainGo.prefsName, 0).getInt("SoundOpened", 1));
		assertEquals("打开声音", main.optionsMenu.getItem(0).getTitle());
		MainGo again = AppTestSupport.startMainGo().get();
		assertEquals(0, again.engine.soundOpened);
		shadowOf(again).clickMenuItem(1);
		assertEquals(1, again.engine.soundOpened);

		shadowOf(again).clickMenuItem(2);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().contains("围棋手筋练习(适用初学者)"));
		// On MainGo, item 3 asks for confirmation in a dialog titled "退出" instead of closing at
		// once.
		shadowOf(again).clickMenuItem(3);
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
