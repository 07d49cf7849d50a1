import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClockTest {
	@BeforeClass
	public static void start() throws Exception {
		Harness.start("clock");
	}

	/** The six columns of bits for the digits of hh mm ss, lowest bit in row 0. */
	static int[][] bitsOfNow() {
		Calendar c = Calendar.getInstance();
		int[] fields = { c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND) };
		int[][] bits = new int[6][4];
		for (int column = 0; column < 6; column++) {
			// Even columns take the tens digit and odd columns the units, so 14:07:35 gives digits
			// 1, 4, 0, 7, 3, 5.
			int digit = column % 2 == 0 ? fields[column / 2] / 10 : fields[column / 2] % 10;
			for (int row = 0; row < 4; row++) {
				// Row r holds bit r, so digit 9 gives 1, 0, 0, 1 from row 0 up.
				bits[column][row] = (digit >> row) & 1;
			}
		}
		return bits;
	}

	/** True when bits holds the time read just before or just after it, tried a few times. */
	static boolean showsNow() throws Exception {
		// The pause between attempts gives the canvas time to catch up with a tick.
		for (int attempt = 0; attempt < 10; attempt++, Thread.sleep(20)) {
			int[][] before = bitsOfNow();
			int[][] seen = new int[6][];
			for (int i = 0; i < 6; i++) {
				// Each column is copied so the canvas cannot change the snapshot while it is
				// compared.
				seen[i] = BinClockCanvas.bits[i].clone();
			}
			// Reading the time before and after the copy covers a second that ends during it.
			if (Arrays.deepEquals(seen, before) || Arrays.deepEquals(seen, bitsOfNow())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startShowsTheCurrentTimeOverPictureZero() throws Exception {
		// two seconds apart, so that no digits that happen to agree can hide a wrong column
		assertTrue(showsNow());
		Thread.sleep(1100);
		assertTrue(showsNow());
		assertEquals(0, BinClockCanvas.backgroundIndex);
		assertEquals(Harness.pixel(Image.createImage("/res/back/0.jpg"), 0, 0), Harness.pixel(BinClockCanvas.background, 0, 0));
		assertEquals(BinClockCanvas.screenWidth, BinClockCanvas.background.getWidth());// scaled to the screen
	}
}
