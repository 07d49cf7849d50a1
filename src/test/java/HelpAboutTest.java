import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpAboutTest {
	@BeforeClass
	public static void start() throws Exception {
		Harness.start("help");
	}

	/** Help and about draw a black line under their title, at y 20. */
	static boolean textScreenShows() {
		// 0 is black once pixel has dropped the alpha.
		return Harness.pixel(BinClockCanvas.buffer, 1, 20) == 0;
	}

	@Test
	public void helpIsWrappedAndBackReturnsToTheMenu() throws Exception {
		Harness.openMenu();
		// Item 3 is help.
		Harness.choose(3);
		Harness.waitFor(() -> textScreenShows() && BinClockCanvas.lineCount > 1);// the text is wrapped
		Thread.sleep(500);// read for a while: the wait has long been compiled then
		Harness.back();
		// the menu takes keys again: up twice to Цифр. часы, which toggles showTime
		int showTime = BinClockCanvas.showTime;
		Harness.press(Harness.UP);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.showTime != showTime);
		Harness.closeMenu();
	}

	@Test
	public void aboutReturnsOnBack() throws Exception {
		Harness.openMenu();
		// Item 4 is about.
		Harness.choose(4);
		Harness.waitFor(HelpAboutTest::textScreenShows);
		Thread.sleep(500);
		Harness.back();
		// The line at y 20 has gone, so the screen has left about.
		Harness.waitFor(() -> !textScreenShows());
		assertEquals(0, BinClockCanvas.aboutMode);
		Harness.closeMenu();
	}
}
