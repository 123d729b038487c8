/*
 * Drives the joseki screen through its public board methods. GetViewchars reports which points
 * carry the book's letters, and the A and B buttons play the move at the matching lettered point.
 */
package com.lemon.gods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lemon.play.exerc.all.AppTestSupport;
import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JosekiScreenTest {

	/**
	 * On a fresh screen for each letter, the button must put stone 0 with sequence number 1 on the
	 * lettered point, change the title and leave an A on the next position.
	 */
	@Test
	public void buttonsPlayTheLetteredBookMoves() throws Exception {
		MainGo main = AppTestSupport.startMainGo().get();
		for (char letter : new char[] { 'A', 'B' }) {
			MainUI ui = (MainUI) AppTestSupport.open(main, R.id.btnds).get();
			int point = find(ui, letter);
			assertTrue(point >= 0);
			String comment = ui.getTitle().toString();
			ui.findViewById(letter == 'A' ? R.id.pieceA : R.id.pieceB).performClick();
			byte[] pieces = new byte[361];
			int[] sequence = new int[361];
			ui.GetPieces(pieces);
			ui.GetSequence(sequence);
			assertEquals(0, pieces[point]);
			assertEquals(1, sequence[point]);
			assertNotEquals(comment, ui.getTitle().toString());
			assertTrue(find(ui, 'A') >= 0);
		}
	}

	@Test
	public void atTheEndOfALineTheButtonsChangeNothing() throws Exception {
		MainUI ui = (MainUI) AppTestSupport.open(AppTestSupport.startMainGo().get(), R.id.btnds).get();
		// Presses A until no A remains, at most 100 times, so the line has reached its end.
		for (int i = 0; i < 100 && find(ui, 'A') >= 0; i++)
			ui.findViewById(R.id.pieceA).performClick();
		byte[] end = new byte[361], after = new byte[361];
		ui.GetPieces(end);
		ui.findViewById(R.id.pieceA).performClick();
		ui.findViewById(R.id.pieceB).performClick();
		ui.GetPieces(after);
		assertArrayEquals(end, after);
	}

	/**
	 * Returns the first index whose byte equals the letter's character code, or -1 if none does.
	 */
	static int find(MainUI ui, char letter) {
		byte[] letters = new byte[361];
		ui.GetViewchars(letters);
		for (int i = 0; i < 361; i++)
			if (letters[i] == letter)
				return i;
		return -1;
	}
}
