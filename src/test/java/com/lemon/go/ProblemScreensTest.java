/*
 * Runs each of the four problem screens through the same scenarios by looping over SCREENS and
 * opening each screen from MainGo, either from a freshly started MainGo via open or from one
 * shared MainGo via the Screen constructor. Screen wraps the launched Activity and reads its state
 * back through the window title, the text1 view and public engine methods (GetPieces, GetSequence,
 * GetFixX and others), which it invokes by name through reflection. Because of that, one helper
 * serves every screen class without a compile-time type. Board arrays have 361 entries indexed col
 * * 19 + row, where values below 2 are stones and 2 is an empty point. Every click, touch or
 * broadcast is followed by idling the main looper, so work it posted has run before anything is
 * asserted.
 */
package com.lemon.go;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.play.exerc.all.AppTestSupport;
import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;

/** The four problem screens (shou, chufull, midfull, gaofull), each opened from MainGo and driven through its views. */
@RunWith(RobolectricTestRunner.class)
public class ProblemScreensTest {
	/** MainGo's button, the title up to the problem number, the count, the first problem's right move. */
	static final Object[][] SCREENS = {
			{ R.id.btnShou, "围棋手筋练习[", 3, new int[] { 5, 3 } },
			{ R.id.btnChu, "围棋死活练习[初级", 735, new int[] { 1, 0 } },
			{ R.id.btnMid, "围棋死活练习[中级", 735, new int[] { 0, 0 } },
			{ R.id.btnGao, "围棋死活练习[高级", 735, new int[] { 1, 0 } } };

	/**
	 * Each screen must start on problem 1 of its full count, with the loading dialog already gone
	 * and a position on the board.
	 */
	@Test
	public void opensOnTheFirstProblemWithTitleAndDescription() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			// The Screen constructor returns only once the title holds "[", and by that point the
			// ProgressDialog has been created and dismissed.
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// For shou this expects "围棋手筋练习[" + "1/" + 3 + "]", which is the first of its three
			// problems.
			assertEquals(s[1] + "1/" + s[2] + "]", screen.title());
			assertFalse(screen.text().isEmpty());
			assertTrue(screen.stones() > 0);
		}
	}

	/**
	 * Sound checks rely on tap clearing the SoundPool record first, so each assertion refers only
	 * to the tap just made.
	 */
	@Test
	public void tapPlaysTheAnswerAndRejectsWrongOrOccupiedPoints() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			byte[] start = screen.pieces();
			String description = screen.text();
			// The empty point lies outside a 7 by 7 square around every stone, so it cannot be the
			// right move; the stone point is the first occupied index.
			int[] empty = screen.emptyPoint(), stone = screen.stonePoint();

			// A wrong empty point leaves the position untouched and shows the rejection text
			// together with the wrong sound.
			screen.tap(empty[0], empty[1]);
			assertEquals("你一定有更好的可走！", screen.text());
			assertArrayEquals(start, screen.pieces());
			assertTrue(screen.played(R.raw.wrong));

			// An occupied point is also rejected and must not play the move sound.
			screen.tap(stone[0], stone[1]);
			assertTrue(screen.played(R.raw.wrong));
			assertFalse(screen.played(R.raw.go));

			int[] answer = (int[]) s[3];
			screen.tap(answer[0], answer[1]);
			assertTrue(screen.played(R.raw.go));
			// With shou's answer {5, 3} the index is 5 * 19 + 3 = 98; the answer becomes move 1,
			// and the screen's reply lifts the highest sequence number to at least 2.
			assertEquals(1, screen.sequence()[answer[0] * 19 + answer[1]]);
			assertTrue(screen.sequenceMax() >= 2);
			assertNotEquals(description, screen.text());
			// The point with the largest sequence number must be the same point that GetFixX and
			// GetFixY report as the last move.
			assertEquals(screen.lastMove(), (int) screen.call("GetFixX") * 19 + (int) screen.call("GetFixY"));
		}
	}

	@Test
	public void nextAndPreviousChangeTheProblem() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			byte[] first = screen.pieces();
			// Going to the previous problem from problem 1 stays on problem 1.
			screen.click(R.id.perv);
			assertEquals(s[1] + "1/" + s[2] + "]", screen.title());
			screen.click(R.id.next);
			assertEquals(s[1] + "2/" + s[2] + "]", screen.title());
			// Problem 2 must load a different position, and going back must restore problem 1 byte
			// for byte.
			assertFalse(java.util.Arrays.equals(first, screen.pieces()));
			screen.click(R.id.perv);
			assertEquals(s[1] + "1/" + s[2] + "]", screen.title());
			assertArrayEquals(first, screen.pieces());
		}
	}

	@Test
	public void resetAndBackUndoTheAnswer() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			byte[] start = screen.pieces();
			int[] answer = (int[]) s[3];
			screen.tap(answer[0], answer[1]);
			screen.click(R.id.reset);
			assertArrayEquals(start, screen.pieces());
			// After a reset GetFixX returns -1, so no move is marked.
			assertEquals(-1, screen.call("GetFixX"));

			screen.tap(answer[0], answer[1]);
			// Back also returns to the starting position, which takes back the answer together
			// with any reply.
			screen.click(R.id.back);
			assertArrayEquals(start, screen.pieces());
		}
	}

	@Test
	public void studyModePlaysAnyLegalMove() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			int[] empty = screen.emptyPoint();
			// Study mode relabels its button and appends a suffix to the title.
			screen.click(R.id.study);
			assertEquals("做题", ((Button) screen.ui.findViewById(R.id.study)).getText().toString());
			assertEquals(s[1] + "1/" + s[2] + "][研究中.]", screen.title());
			// The point that problem mode rejects is accepted here and gets a stone.
			screen.tap(empty[0], empty[1]);
			assertTrue(screen.played(R.raw.go));
			assertTrue(screen.pieces()[empty[0] * 19 + empty[1]] < 2);
			// The outlined ring drawn on the last move is white when that point holds 0 and black
			// otherwise.
			assertEquals(screen.pieces()[empty[0] * 19 + empty[1]] == 0 ? Color.WHITE : Color.BLACK, screen.ringColor());
			// Leaving study mode restores the problem's starting position, so the studied point is
			// empty (2) again.
			screen.click(R.id.study);
			assertEquals(s[1] + "1/" + s[2] + "]", screen.title());
			assertEquals(2, screen.pieces()[empty[0] * 19 + empty[1]]);

			// Study mode is switched on again and then a new screen is opened; the same tap is
			// rejected there, so study mode does not carry over into a newly opened screen.
			screen.click(R.id.study);
			screen = open(s);
			screen.tap(empty[0], empty[1]);
			assertEquals("你一定有更好的可走！", screen.text());
		}
	}

	@Test
	public void jumpDialogGoesToTheTypedProblemOrSaysItIsWrong() throws Exception {
		for (Object[] s : SCREENS) {
			Screen screen = open(s);
			// The about button opens a number dialog; "3" moves to problem 3.
			screen.jump("3");
			assertEquals(s[1] + "3/" + s[2] + "]", screen.title());
			// Both "0" and a non-number bring up the error alert and leave the screen on problem
			// 3.
			screen.jump("0");
			assertEquals("选择题目错误!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			screen.jump("x");
			assertEquals("选择题目错误!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(s[1] + "3/" + s[2] + "]", screen.title());
		}
	}

	@Test
	public void optionsMenuSharesTheSoundSettingWithMainGo() throws Exception {
		MainGo main = AppTestSupport.startMainGo().get();
		// Opening MainGo's menu first creates its options menu, which the shared-title check below
		// reads.
		main.findViewById(R.id.MenuButton).performClick();
		for (Object[] s : SCREENS) {
			Screen screen = new Screen(main, (Integer) s[0]);
			screen.ui.findViewById(R.id.MenuButton).performClick();
			// soundOpened is 0 or 1, and menu item 1 flips it: 1 becomes 0, and the new value is
			// written under "SoundOpened".
			int before = main.engine.soundOpened;
			shadowOf(screen.ui).clickMenuItem(1);
			assertEquals(1 - before, main.engine.soundOpened);
			assertEquals(1 - before, main.getSharedPreferences(MainGo.prefsName, 0).getInt("SoundOpened", -1));
			// The first item then offers the opposite action, and both the screen's menu and
			// MainGo's menu show the same title.
			String title = before == 1 ? "打开声音" : "关闭声音";
			assertEquals(title, shadowOf(screen.ui).getOptionsMenu().getItem(0).getTitle());
			assertEquals(title, shadowOf(main).getOptionsMenu().getItem(0).getTitle());

			shadowOf(screen.ui).clickMenuItem(2);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("围棋定式"));
			// Item 3 finishes the problem screen directly, whereas on MainGo the same item opens
			// an exit confirmation.
			shadowOf(screen.ui).clickMenuItem(3);
			assertTrue(screen.ui.isFinishing());
		}
	}

	@Test
	public void problemIndexIsSavedOnStopAndOnBack() throws Exception {
		MainGo main = AppTestSupport.startMainGo().get();
		for (Object[] s : SCREENS) {
			Screen screen = new Screen(main, (Integer) s[0]);
			// The screen moves to problem 2, and a stop and restart must keep a position on the
			// board.
			screen.click(R.id.next);
			screen.controller.pause().stop().restart().resume();
			assertTrue(screen.stones() > 0);
			screen.click(R.id.next);
			// Reaching problem 3 after the restart shows that the index survived it.
			assertEquals(s[1] + "3/" + s[2] + "]", screen.title());
			screen.controller.pause().stop();
			// Stopping the screen saves the index, so a newly opened screen starts on problem 3.
			assertEquals(s[1] + "3/" + s[2] + "]", new Screen(main, (Integer) s[0]).title());

			screen = new Screen(main, (Integer) s[0]);
			screen.click(R.id.perv);
			// The Back key saves the index as well: after going back to 2, a new screen opens on
			// 2.
			screen.ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(s[1] + "2/" + s[2] + "]", new Screen(main, (Integer) s[0]).title());
		}
	}

	@Test
	public void adBannerClosesOnlyAfterAClickAndRestartsOnReconnect() throws Exception {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainGo.prefsName, 0);
		// Both the "First" and "FirstGG" keys get Year, Month and Day entries set to two days ago
		// before MainGo starts; Calendar months count from 0, hence the + 1.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -2);
		for (String key : new String[] { "First", "FirstGG" })
			prefs.edit().putInt(key + "Year", day.get(Calendar.YEAR)).putInt(key + "Month", day.get(Calendar.MONTH) + 1)
					.putInt(key + "Day", day.get(Calendar.DAY_OF_MONTH)).commit();
		MainGo main = AppTestSupport.startMainGo().get();
		for (Object[] s : SCREENS) {
			Screen screen = new Screen(main, (Integer) s[0]);
			// ad2's first child is the layout the ad helper fills; it holds one ad view whose
			// first child is the text label and whose second is the close control.
			ViewGroup banner = (ViewGroup) ((ViewGroup) screen.ui.findViewById(R.id.ad2)).getChildAt(0);
			assertEquals(1, banner.getChildCount());
			ViewGroup ad = (ViewGroup) banner.getChildAt(0);
			assertEquals("广告", ((TextView) ad.getChildAt(0)).getText().toString());

			// The first CONNECTED broadcast replaces the ad. A repeated CONNECTED with no
			// disconnect in between leaves it alone, and DISCONNECTED followed by CONNECTED
			// replaces it again.
			screen.connectivity(NetworkInfo.State.CONNECTED);
			assertNotEquals(ad, banner.getChildAt(0));
			ad = (ViewGroup) banner.getChildAt(0);
			screen.connectivity(NetworkInfo.State.CONNECTED);
			assertEquals(ad, banner.getChildAt(0));
			screen.connectivity(NetworkInfo.State.DISCONNECTED);
			screen.connectivity(NetworkInfo.State.CONNECTED);
			assertNotEquals(ad, banner.getChildAt(0));
			ad = (ViewGroup) banner.getChildAt(0);

			// Pressing close before any click only shows the alert and keeps the banner.
			ad.getChildAt(1).performClick();
			assertEquals("点击一次或展示八次后可关闭！",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(1, banner.getChildCount());
			// After a click on the ad text, close removes the banner and unregisters exactly one
			// broadcast receiver.
			int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
			ad.getChildAt(0).performClick();
			ad.getChildAt(1).performClick();
			assertEquals(0, banner.getChildCount());
			assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
			screen.controller.pause().stop().destroy();

			screen = new Screen(main, (Integer) s[0]);
			// Four idle minutes let the helper's 30-second reload run eight times, so close now
			// works without a click.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
			banner = (ViewGroup) ((ViewGroup) screen.ui.findViewById(R.id.ad2)).getChildAt(0);
			((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
			assertEquals(0, banner.getChildCount());
			screen.controller.pause().stop().destroy();
		}

		// The joseki screen also restarts its ad on reconnect, and it unregisters its receiver
		// when destroyed.
		ActivityController<? extends Activity> joseki = AppTestSupport.open(main, R.id.btnds);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup banner = (ViewGroup) ((ViewGroup) joseki.get().findViewById(R.id.ad2)).getChildAt(0);
		View ad = banner.getChildAt(0);
		connectivity(joseki.get(), NetworkInfo.State.CONNECTED);
		assertNotEquals(ad, banner.getChildAt(0));
		int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		joseki.pause().stop().destroy();
		assertEquals(receivers - 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	/**
	 * Each call starts a new MainGo, so no screen state is shared between iterations.
	 */
	static Screen open(Object[] s) throws Exception {
		return new Screen(AppTestSupport.startMainGo().get(), (Integer) s[0]);
	}

	/** One problem screen, read through its views, its title and the engine's public methods. */
	static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Activity ui;
		/**
		 * Sounds are read from the SoundPool of MainGo.instance's engine, which is the one used by
		 * the MainGo that opened this screen.
		 */
		final ShadowSoundPool sounds = shadowOf(MainGo.instance.engine.soundPool);

		Screen(MainGo main, int button) throws Exception {
			controller = AppTestSupport.open(main, button);
			ui = controller.get();
			// Polls for up to five seconds until the title holds "[". If it never does, the
			// constructor still returns and the title assertions fail later.
			await(() -> title().contains("["));
		}

		String title() {
			return String.valueOf(ui.getTitle());
		}

		String text() {
			return ((TextView) ui.findViewById(R.id.text1)).getText().toString();
		}

		void click(int id) {
			ui.findViewById(id).performClick();
			// Idling runs anything the click posted to the main looper before the caller asserts.
			shadowOf(Looper.getMainLooper()).idle();
		}

		/**
		 * Picks the first public method with a matching name, whatever its parameter types, and
		 * passes the arguments through unchanged; array arguments are filled in place by the
		 * callee.
		 */
		Object call(String name, Object... args) throws Exception {
			for (Method m : ui.getClass().getMethods())
				if (m.getName().equals(name))
					return m.invoke(ui, args);
			throw new NoSuchMethodException(name);
		}

		/**
		 * The engine writes the position into the supplied 361-byte array.
		 */
		byte[] pieces() throws Exception {
			byte[] pieces = new byte[361];
			call("GetPieces", pieces);
			return pieces;
		}

		int[] sequence() throws Exception {
			int[] sequence = new int[361];
			call("GetSequence", sequence);
			return sequence;
		}

		/**
		 * Counts the points whose value is below 2, which are the stones.
		 */
		int stones() throws Exception {
			int n = 0;
			for (byte p : pieces())
				n += p < 2 ? 1 : 0;
			return n;
		}

		int sequenceMax() throws Exception {
			int max = 0;
			for (int n : sequence())
				max = Math.max(max, n);
			return max;
		}

		/**
		 * Returns the index with the largest sequence number; a tie keeps the earlier index, and
		 * an all-zero sequence gives 0.
		 */
		int lastMove() throws Exception {
			int[] sequence = sequence();
			int last = 0;
			for (int i = 0; i < 361; i++)
				last = sequence[i] > sequence[last] ? i : last;
			return last;
		}

		/** A stone of the position, and an empty point far from all stones (no problem's answer). */
		int[] stonePoint() throws Exception {
			byte[] pieces = pieces();
			for (int i = 0; i < 361; i++)
				if (pieces[i] < 2)
					return new int[] { i / 19, i % 19 };
			throw new AssertionError("no stone");
		}

		/**
		 * A point qualifies only if every stone lies more than three columns or three rows away.
		 * The point itself must also be empty, because j == i would otherwise fail the test. For
		 * example, a single stone at index 0 rules out columns 0 to 3 combined with rows 0 to 3.
		 */
		int[] emptyPoint() throws Exception {
			byte[] pieces = pieces();
			for (int i = 0; i < 361; i++) {
				boolean far = true;
				for (int j = 0; j < 361; j++)
					far &= pieces[j] > 1 || Math.abs(i / 19 - j / 19) > 3 || Math.abs(i % 19 - j % 19) > 3;
				if (far)
					return new int[] { i / 19, i % 19 };
			}
			throw new AssertionError("no empty point");
		}

		/**
		 * Converts board coordinates to pixels as left + col * grid width and top + row * grid
		 * width, then sends only an ACTION_DOWN to the board view.
		 */
		void tap(int col, int row) throws Exception {
			int g = (Integer) call("GetGrideWidth");
			float x = (Integer) call("GetLeft") + col * g, y = (Integer) call("GetTop") + row * g;
			sounds.clearPlayed();
			long now = SystemClock.uptimeMillis();
			ui.findViewById(R.id.panelview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		}

		/** Draws the board and returns the colour of its outlined circle, the last move's ring. */
		int ringColor() {
			View board = ui.findViewById(R.id.panelview);
			int[] ring = { 0 };
			board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawCircle(float x, float y, float radius, Paint paint) {
					if (paint.getStyle() == Paint.Style.STROKE)
						ring[0] = paint.getColor();
				}
			});
			return ring[0];
		}

		boolean played(int sound) {
			return sounds.wasResourcePlayed(sound);
		}

		/**
		 * Opens the jump dialog, types the number into etname and confirms with the positive
		 * button.
		 */
		void jump(String number) {
			click(R.id.about);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.etname)).setText(number);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}

		void connectivity(NetworkInfo.State state) {
			ProblemScreensTest.connectivity(ui, state);
		}
	}

	/**
	 * Sends the CONNECTIVITY_ACTION broadcast with a Wi-Fi NetworkInfo in the given state, then
	 * idles so the receivers run.
	 */
	static void connectivity(Activity ui, NetworkInfo.State state) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
		ui.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper every 20 ms until the condition holds or five seconds pass, and
	 * returns silently on timeout.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}
}
