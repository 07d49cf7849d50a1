/*
 * Checks that the settings outlive an exit: it turns the digital clock on, picks a.png from the
 * browser as background, exits, and then starts the MIDlet again in the same home folder.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RestartTest {
	@Test
	public void aPictureFromTheFilesIsStillTheBackgroundAfterExitAndStart() throws Exception {
		Harness.start("restart");
		FileBrowserTest.makeFiles();
		// the first write of the settings, while backgroundIndex is still 0
		Harness.openMenu();
		// Item 1 is Цифр. часы.
		Harness.choose(1);
		Harness.waitFor(() -> BinClockCanvas.showTime == 1);
		Harness.closeMenu();
		FileBrowserTest.openPics();
		FileBrowserTest.highlight("a.png");
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.background != BinClockCanvas.emptyImage && FileBrowserTest.clockShows());
		String path = BinClockCanvas.backgroundPath;
		Harness.exit();

		// After the restart, the values must come from what was saved: showTime 1, backgroundIndex
		// 5, the same path and a.png's own 30 x 40 size.
		Harness.restart();
		assertTrue(ClockTest.showsNow());
		assertEquals(1, BinClockCanvas.showTime);
		assertEquals(5, BinClockCanvas.backgroundIndex);
		assertEquals(path, BinClockCanvas.backgroundPath);
		assertEquals(30, BinClockCanvas.background.getWidth());
		assertEquals(40, BinClockCanvas.background.getHeight());
	}
}
