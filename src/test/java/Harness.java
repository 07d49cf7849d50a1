import java.io.File;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Runs FW in MicroEmulator's headless mode inside the test's JVM and presses its keys, as
 * ../shared/HOST.md describes. Each test class starts with a home folder of its own under target/.
 */
public class Harness {
	/**
	 * Key codes as given to keyPressed. HASH is the character code of '#'.
	 */
	public static final int UP = -1, DOWN = -2, FIRE = -5, BACK = -7, HASH = 35;
	public static File files;// the JSR-75 file system: one folder per root

	/** Empties target/home-name, points user.home at it and starts the MIDlet. */
	public static void start(String name) throws Exception {
		File home = new File("target/home-" + name).getAbsoluteFile();
		// A fresh home, so no record store or files from an earlier run are left.
		delete(home);
		files = new File(home, ".microemulator/filesystem");
		System.setProperty("java.awt.headless", "true");
		// files assumes the emulator's file system lives under user.home, so this is set before
		// the MIDlet starts.
		System.setProperty("user.home", home.getPath());
		restart();
	}

	/** Starts the MIDlet (again) and waits until start() has filled its menus and entered the clock. */
	public static void restart() throws Exception {
		// Cleared first, so the wait sees this start's menus and not an earlier run's.
		BinClockCanvas.skinItems = null;
		Thread t = new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--impl",
				"org.microemu.cldc.file.FileSystem", "FW" }));
		// A daemon thread, so a MIDlet still running cannot keep the test JVM alive.
		t.setDaemon(true);
		t.start();
		waitFor(() -> BinClockCanvas.skinItems != null && BinClockCanvas.skinItems[5].length() > 0);
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void waitFor(Condition condition) throws Exception {
		// Ten seconds, then the assertion fails with "timed out". The condition is tried once
		// before any sleep.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** A key that a menu or the browser reads: held until it is taken. */
	public static void press(int key) throws Exception {
		BinClockCanvas.canvas.keyPressed(key);
		// pressedKey back at 0 means the key was taken. Releasing earlier could lose it.
		waitFor(() -> BinClockCanvas.pressedKey == 0);
		BinClockCanvas.canvas.keyReleased(key);
	}

	/** Leaves help, about, the preview or a file list. */
	public static void back() throws Exception {
		BinClockCanvas.canvas.keyPressed(BACK);
		// Nothing waits on back, so the key is held for a fixed 30 ms.
		Thread.sleep(30);
		BinClockCanvas.canvas.keyReleased(BACK);
	}

	/** From the clock: holds back until the menu's slide-in has begun (it numbers its items in menuIndex). */
	public static void openMenu() throws Exception {
		// Reset so the wait cannot pass on a menuIndex left from an earlier menu.
		BinClockCanvas.menuIndex = -1;
		BinClockCanvas.canvas.keyPressed(BACK);
		waitFor(() -> BinClockCanvas.menuIndex >= 0);
		BinClockCanvas.canvas.keyReleased(BACK);
	}

	/** Closes the open menu and waits until the panel has slid away (menuSnapshot is dropped then). */
	public static void closeMenu() throws Exception {
		// Set to null first so the wait cannot pass on an emptyImage left from an earlier close.
		BinClockCanvas.menuSnapshot = null;
		press(BACK);
		waitFor(() -> BinClockCanvas.menuSnapshot == BinClockCanvas.emptyImage);
	}

	/** Moves the highlight of the open menu down from the first item and chooses that item. */
	public static void choose(int item) throws Exception {
		for (int i = 0; i < item; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** From the clock: menu, up from the first item (wraps to Выход), FIRE; waits until the MIDlet has ended. */
	public static void exit() throws Exception {
		openMenu();
		press(UP);
		press(FIRE);
		waitFor(() -> FW.instance == null);
	}

	public static int pixel(javax.microedition.lcdui.Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is dropped, so comparisons ignore transparency.
		return rgb[0] & 0xFFFFFF;
	}

	static void delete(File f) {
		// null for a plain file or a missing folder, which ends the recursion.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
