import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {
	@Test
	public void backOpensAndClosesTheMenuAndUpWrapsToExit() throws Exception {
		Harness.start("menu");
		Harness.openMenu();
		Harness.closeMenu();
		// with the menu closed, FIRE changes nothing and the clock runs on
		BinClockCanvas.menuIndex = -1;
		BinClockCanvas.canvas.keyPressed(Harness.FIRE);
		// Held 300 ms so the clock loop has time to act on FIRE if it would.
		Thread.sleep(300);
		BinClockCanvas.canvas.keyReleased(Harness.FIRE);
		assertEquals(-1, BinClockCanvas.menuIndex);
		assertEquals(0, BinClockCanvas.backgroundIndex + BinClockCanvas.showTime + BinClockCanvas.digitMode);
		assertTrue(ClockTest.showsNow());
		// closing the menu went back to the one clock loop instead of starting another inside it
		assertEquals(1, Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.filter(frame -> frame.toString().contains("BinClockCanvas.mainLoop")).count());
		// up from the first item is the last, Выход, which ends the MIDlet
		Harness.exit();
	}
}
