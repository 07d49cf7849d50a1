/*
 * Calls the canvas's static helpers and the utility classes straight from the test, with no key
 * presses. The MIDlet is started, given test files and exited once, and then gets a fresh
 * off-screen buffer with the small proportional font for text measurement. The tests cover bit
 * filling, line wrapping, list splitting and entry kinds, parent paths, scaling and cropping, and
 * what the record store, file and image helpers return on failure.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on, called directly once the MIDlet has exited and its thread waits for good. */
public class RulesTest {
	static int limit;// the width a line of text must stay below

	@BeforeClass
	public static void startAndExit() throws Exception {
		Harness.start("rules");
		FileBrowserTest.makeFiles();
		Harness.exit();
		// A new buffer and its Graphics, so that width and drawWrapped measure with a known font
		// once the MIDlet's own thread has stopped.
		BinClockCanvas.buffer = Image.createImage(BinClockCanvas.screenWidth, BinClockCanvas.screenHeight);
		BinClockCanvas.bufferGraphics = BinClockCanvas.buffer.getGraphics();
		BinClockCanvas.bufferGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// The screen width less one lineHeight; every wrapping check compares measured widths with
		// it.
		limit = BinClockCanvas.screenWidth - BinClockCanvas.lineHeight;
	}

	@Test
	public void fillBitsWritesAllFourRowsOfADigit() throws Exception {
		// 9 is binary 1001, so rows 0 to 3, lowest bit first, read 1, 0, 0, 1.
		BinClockCanvas.fillBits(9, 1, 0);
		assertArrayEquals(new int[] { 1, 0, 0, 1 }, BinClockCanvas.bits[0]);
		BinClockCanvas.fillBits(0, 1, 0);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, BinClockCanvas.bits[0]);
		// a jump from 5 to 2, as after a while in help: no bit of the 5 may stay
		BinClockCanvas.fillBits(5, 2, 0);
		// 5 is 0101 and 2 is 0010: rows 0 and 2 must fall back to 0, so every row is written, not
		// only the set ones.
		BinClockCanvas.fillBits(2, 2, 0);
		assertArrayEquals(new int[] { 0, 1, 0, 0 }, BinClockCanvas.bits[1]);
	}

	static int width(String s) {
		return BinClockCanvas.bufferGraphics.getFont().stringWidth(s);
	}

	/** The piece repeated until the text is two lines wide. */
	static String repeated(String piece) {
		String text = "";
		// Grows until the text is at least twice limit wide, so it needs at least two lines.
		while (width(text) < 2 * limit) {
			text += piece;
		}
		return text;
	}

	/** drawWrapped gives firstLine, then the rest of the text. */
	static void assertWrapped(String text, String firstLine) throws Exception {
		// The concatenation check below shows that the line breaks neither drop nor add any
		// character.
		BinClockCanvas.drawWrapped(text, 0, 0, 21, BinClockCanvas.screenWidth, BinClockCanvas.screenHeight);
		assertTrue(BinClockCanvas.lineCount >= 2);
		assertEquals(firstLine, BinClockCanvas.lines[0]);
		String all = "";
		for (int i = 0; i < BinClockCanvas.lineCount; i++) {
			all += BinClockCanvas.lines[i];
		}
		assertEquals(text, all);
	}

	@Test
	public void wrappingMovesAWordToTheNextLineAndCutsOneWiderThanALine() throws Exception {
		String words = repeated("wrapping ");
		// The end lies just past the last space that fits: the words before it stay below limit,
		// while adding the next word would reach it.
		int end = BinClockCanvas.findLineEnd(0, words);
		assertEquals(' ', words.charAt(end - 1));
		assertTrue(width(words.substring(0, end - 1)) < limit);
		assertTrue(width(words.substring(0, end + "wrapping".length())) >= limit);
		assertWrapped(words, words.substring(0, end));

		String word = repeated("w");
		// A word wider than a line has no space to break at, so the cut falls just after the first
		// character that brings the width to limit.
		end = BinClockCanvas.findLineEnd(0, word);
		assertTrue(width(word.substring(0, end - 1)) < limit);
		assertTrue(width(word.substring(0, end)) >= limit);
		assertWrapped(word, word.substring(0, end));
	}

	@Test
	public void theBrowsersListKindsAndParent() throws Exception {
		// Blanks the first slots so that no item left from the browser can pass for a result.
		for (int i = 0; i < 3; i++) {
			BinClockCanvas.items[i] = "";
		}
		// The trailing separator yields no empty third item, and the rows are placed one
		// lineHeight apart.
		BinClockCanvas.splitItems("a/|b.png|");
		assertEquals(2, BinClockCanvas.itemCount);
		assertEquals("a/", BinClockCanvas.items[0]);
		assertEquals("b.png", BinClockCanvas.items[1]);
		assertEquals(BinClockCanvas.lineHeight, BinClockCanvas.itemY[1]);

		assertEquals(0, BinClockCanvas.entryType("pics/"));
		assertEquals(1, BinClockCanvas.entryType("A.JPG"));
		assertEquals(2, BinClockCanvas.entryType("readme.txt"));
		// A picture extension followed by .txt still counts as a picture.
		assertEquals(1, BinClockCanvas.entryType("a.png.txt"));

		// From a folder, the last segment is dropped. From a root such as e:/ the result is empty
		// with rootFlag left at 0, and only "/" or an empty path sets it to -1.
		assertEquals("e:/", BinClockCanvas.parentPath("e:/pics/"));
		assertEquals(0, BinClockCanvas.rootFlag);
		assertEquals("", BinClockCanvas.parentPath("e:/"));
		assertEquals(0, BinClockCanvas.rootFlag);
		assertEquals("", BinClockCanvas.parentPath("/"));
		assertEquals(-1, BinClockCanvas.rootFlag);
		// Resets the flag, so the last case shows that the empty path sets it itself.
		BinClockCanvas.rootFlag = 0;
		assertEquals("", BinClockCanvas.parentPath(""));
		assertEquals(-1, BinClockCanvas.rootFlag);
	}

	@Test
	public void scalingAndCropping() throws Exception {
		// 4 x 2: red, green, blue, white on top, black below
		int[] argb = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000 };
		Image source = Image.createRGBImage(argb, 4, 2, false);
		// The expected colours are those at source column x * 4 / 2 and row y * 2 / 4: (1, 1)
		// reads (2, 0), blue, and (1, 2) reads (2, 1), black.
		Image scaled = ScalingUtil.scaleImage(source, 2, 4);
		assertEquals(2, scaled.getWidth());
		assertEquals(4, scaled.getHeight());
		assertEquals(0xFF0000, Harness.pixel(scaled, 0, 0));
		assertEquals(0x0000FF, Harness.pixel(scaled, 1, 1));
		assertEquals(0x000000, Harness.pixel(scaled, 1, 2));

		// Columns 1 and 2 of the top row: green, then blue.
		Image crop = Util.cropImage(source, 1, 0, 2, 2);
		assertEquals(0x00FF00, Harness.pixel(crop, 0, 0));
		assertEquals(0x0000FF, Harness.pixel(crop, 1, 0));
		// A zero width gives a 1 x 1 image instead.
		Image fallback = Util.cropImage(source, 0, 0, 0, 2);
		assertEquals(1, fallback.getWidth());
		assertEquals(1, fallback.getHeight());
	}

	@Test
	public void helpersAnswerFailures() throws Exception {
		// With a null store each helper returns a plain value instead of throwing: -1 for the add,
		// an empty string, and a count of 0.
		assertEquals(-1, RecordStoreUtil.addRecord(null, "x"));
		assertEquals("", RecordStoreUtil.getRecord(null, 1));
		assertEquals(0, RecordStoreUtil.getRecordCount(null));
		assertEquals("", FileBrowser.firstEntry("/e/missing/"));
		assertNull(ImageLoader.load("/e/missing.png"));// nothing loaded yet
		// a.png exists because makeFiles ran in startAndExit.
		Image a = ImageLoader.load("/e/pics/a.png");
		assertEquals(30, a.getWidth());
		assertSame(a, ImageLoader.load("/e/missing.png"));// the last good one
	}
}
