import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileBrowserTest {
	static final List<String> PICS_FILES = Arrays.asList("readme.txt", "b.jpg", "a.png");
	static final List<String> ROOTS = Arrays.asList("c/", "e/");// the folders of Harness.files

	@BeforeClass
	public static void start() throws Exception {
		Harness.start("browser");
		makeFiles();
	}

	/**
	 * c/many/ with 250 files, and e/pics/ with a folder sub/, readme.txt, b.jpg (500 x 20, wider
	 * than the screen) and a.png (30 x 40).
	 */
	static void makeFiles() throws Exception {
		// mkdirs also creates e/ and e/pics.
		File pics = new File(Harness.files, "e/pics");
		new File(pics, "sub").mkdirs();
		new File(Harness.files, "c/many").mkdirs();
		for (int i = 0; i < 250; i++) {
			new File(Harness.files, "c/many/" + i + ".txt").createNewFile();
		}
		new FileWriter(new File(pics, "readme.txt")).append("text").close();
		picture(pics, "b.jpg", 500, 20, 0x00C000);
		picture(pics, "a.png", 30, 40, 0xC00000);
	}

	static void picture(File folder, String name, int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		// The format is the name after its first two characters, so "b.jpg" gives "jpg". Names
		// need a one-letter stem.
		ImageIO.write(image, name.substring(2), new File(folder, name));
	}

	static List<String> listed() {
		// Only the first itemCount slots of items count as the list.
		return Arrays.asList(BinClockCanvas.items).subList(0, BinClockCanvas.itemCount);
	}

	/** Waits for a list of these folders, in this order, above these files, in any order. */
	static void waitForList(List<String> folders, List<String> files) throws Exception {
		// Folders are checked in order, files only as a set. listed() is read again on each poll.
		Harness.waitFor(() -> listed().size() == folders.size() + files.size()
				&& listed().subList(0, folders.size()).equals(folders)
				&& new HashSet<>(listed().subList(folders.size(), listed().size())).equals(new HashSet<>(files)));
	}

	static void highlight(String name) throws Exception {
		// Counts down from the first item, so the highlight must start there. A missing name gives
		// -1 and no presses.
		for (int i = listed().indexOf(name); i > 0; i--) {
			Harness.press(Harness.DOWN);
		}
	}

	/** Menu, Скин, "Загрузить из фс" (up from the first item wraps to it), then the list of roots. */
	static void openRoots() throws Exception {
		Harness.openMenu();
		Harness.choose(0);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		waitForList(Arrays.asList(), ROOTS);
	}

	/** The roots, then e/ and pics/. */
	static void openPics() throws Exception {
		openRoots();
		highlight("e/");
		Harness.press(Harness.FIRE);
		waitForList(Arrays.asList("pics/"), Arrays.asList());
		Harness.press(Harness.FIRE);
		waitForList(Arrays.asList("sub/"), PICS_FILES);
	}

	/** The clock's frames start with the background; the browser's with grey. */
	static boolean clockShows() {
		return Harness.pixel(BinClockCanvas.buffer, 1, 1) == Harness.pixel(BinClockCanvas.background, 1, 1);
	}

	/** Back from a folder in a root: that root's list, the roots, then the clock. */
	static void backToClock(String folder) throws Exception {
		Harness.back();
		waitForList(Arrays.asList(folder), Arrays.asList());
		Harness.back();
		waitForList(Arrays.asList(), ROOTS);
		Harness.back();
		Harness.waitFor(FileBrowserTest::clockShows);
	}

	@Test
	public void browseFoldersAndBackOut() throws Exception {
		openPics();
		// FIRE on a file that is no picture keeps the folder: its parent is still e/
		highlight("readme.txt");
		Harness.press(Harness.FIRE);
		// press returns only once the key is taken, so this shows the list still reads keys.
		Harness.press(Harness.DOWN);
		backToClock("pics/");
	}

	@Test
	public void previewAndChooseTheHighlightedPicture() throws Exception {
		openPics();
		highlight("b.jpg");
		// Held while the preview is checked. The preview keeps the picture's own size, 500 x 20,
		// not the screen's.
		BinClockCanvas.canvas.keyPressed(Harness.HASH);
		Harness.waitFor(() -> BinClockCanvas.previewImage.getWidth() == 500 && BinClockCanvas.previewImage.getHeight() == 20);
		BinClockCanvas.canvas.keyReleased(Harness.HASH);
		Harness.back();
		Harness.waitFor(() -> BinClockCanvas.previewImage == BinClockCanvas.emptyImage);
		// b.jpg is still highlighted, so FIRE chooses it.
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.background != BinClockCanvas.emptyImage && clockShows());
		// A picture from the files gives index 5, here and in RestartTest.
		assertEquals(5, BinClockCanvas.backgroundIndex);
		assertEquals("/e/pics/b.jpg", BinClockCanvas.backgroundPath);
		// scaled to the screen, as a built-in picture or one loaded at the start is
		assertEquals(BinClockCanvas.screenWidth, BinClockCanvas.background.getWidth());
		assertEquals(BinClockCanvas.screenHeight, BinClockCanvas.background.getHeight());
	}

	@Test
	public void openAFolderOfMoreThan200Files() throws Exception {
		openRoots();
		// The wait below passes only when the first root listed is c/.
		Harness.press(Harness.FIRE);
		waitForList(Arrays.asList("many/"), Arrays.asList());
		Harness.press(Harness.FIRE);
		// All 250 entries are listed, not a list cut at 200.
		Harness.waitFor(() -> BinClockCanvas.itemCount == 250);
		backToClock("many/");
	}
}
