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
import static org.junit.Assert.assertTrue;

public class FileBrowserTest {
	static final List<String> PICS_FILES = Arrays.asList("readme.txt", "b.jpg", "a.png");
	static final List<String> ROOTS = Arrays.asList("c/", "e/");// the folders of Harness.files

	@BeforeClass
	public static void start() throws Exception {
		Harness.start("browser");
		makeFiles();
	}

	/** c/ and e/pics/ with a folder sub/, readme.txt, b.jpg (50 x 20) and a.png (30 x 40). */
	static void makeFiles() throws Exception {
		File pics = new File(Harness.files, "e/pics");
		new File(pics, "sub").mkdirs();
		new File(Harness.files, "c").mkdir();
		new FileWriter(new File(pics, "readme.txt")).append("text").close();
		picture(pics, "b.jpg", 50, 20, 0x00C000);
		picture(pics, "a.png", 30, 40, 0xC00000);
	}

	static void picture(File folder, String name, int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(image, name.substring(2), new File(folder, name));
	}

	static List<String> listed() {
		return Arrays.asList(BinClockCanvas.items).subList(0, BinClockCanvas.itemCount);
	}

	/** Waits for a list of these folders, in this order, above these files, in any order. */
	static void waitForList(List<String> folders, List<String> files) throws Exception {
		Harness.waitFor(() -> listed().size() == folders.size() + files.size()
				&& listed().subList(0, folders.size()).equals(folders)
				&& new HashSet<>(listed().subList(folders.size(), listed().size())).equals(new HashSet<>(files)));
	}

	static void highlight(String name) throws Exception {
		for (int i = listed().indexOf(name); i > 0; i--) {
			Harness.press(Harness.DOWN);
		}
	}

	/** Menu, Скин, "Загрузить из фс" (up from the first item wraps to it), then e/ and pics/. */
	static void openPics() throws Exception {
		Harness.openMenu();
		Harness.choose(0);
		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		waitForList(Arrays.asList(), ROOTS);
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

	@Test
	public void browseFoldersAndBackOut() throws Exception {
		openPics();
		// FIRE on a file that is no picture keeps the folder: its parent is still e/
		highlight("readme.txt");
		Harness.press(Harness.FIRE);
		Harness.press(Harness.DOWN);
		Harness.back();
		waitForList(Arrays.asList("pics/"), Arrays.asList());
		Harness.back();
		waitForList(Arrays.asList(), ROOTS);
		Harness.back();
		Harness.waitFor(FileBrowserTest::clockShows);
	}

	@Test
	public void previewAndChooseTheHighlightedPicture() throws Exception {
		openPics();
		highlight("b.jpg");
		BinClockCanvas.canvas.keyPressed(Harness.HASH);
		Harness.waitFor(() -> BinClockCanvas.previewImage.getWidth() == 50 && BinClockCanvas.previewImage.getHeight() == 20);
		BinClockCanvas.canvas.keyReleased(Harness.HASH);
		Harness.back();
		Harness.waitFor(() -> BinClockCanvas.previewImage == BinClockCanvas.emptyImage);
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.background != BinClockCanvas.emptyImage && clockShows());
		assertEquals(5, BinClockCanvas.backgroundIndex);
		assertTrue(BinClockCanvas.backgroundPath, BinClockCanvas.backgroundPath.endsWith("/e/pics/b.jpg"));
		assertEquals(50, BinClockCanvas.background.getWidth());
		assertEquals(20, BinClockCanvas.background.getHeight());
	}
}
