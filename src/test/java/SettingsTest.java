/*
 * Uses the menu to change the skin, the digital clock and the binary code. For each change it
 * checks the canvas field and the record written to the binclock store: record 1 holds the
 * background index, 2 showTime and 3 digitMode, each as decimal text. Each wait polls the field
 * and the record together, so it ends only once both agree.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SettingsTest {
	@BeforeClass
	public static void start() throws Exception {
		Harness.start("settings");
	}

	/** The record, or null while the store or the record is not there yet. */
	static String record(int id) {
		try {
			// false means no store is created, so the open throws until the MIDlet has made one,
			// and any such failure reads as not there yet.
			RecordStore store = RecordStore.openRecordStore("binclock", false);
			String value = new String(store.getRecord(id));
			store.closeRecordStore();
			return value;
		} catch (Exception notYet) {
			return null;
		}
	}

	@Test
	public void aBuiltInSkinBecomesTheBackgroundAndIsSaved() throws Exception {
		Harness.openMenu();
		Harness.choose(0);// Скин
		// Inside the skin list, two steps down picks the third skin, index 2.
		Harness.choose(2);
		Harness.waitFor(() -> BinClockCanvas.backgroundIndex == 2 && "2".equals(record(1)));
		// 240 x 320, wider than the screen: scaled to it
		assertEquals(BinClockCanvas.screenWidth, BinClockCanvas.background.getWidth());
		assertEquals(BinClockCanvas.screenHeight, BinClockCanvas.background.getHeight());
		assertEquals(Harness.pixel(Image.createImage("/res/back/2.jpg"), 0, 0), Harness.pixel(BinClockCanvas.background, 0, 0));
		Harness.press(Harness.BACK);// leaves the skins for the menu
		Harness.closeMenu();
	}

	@Test
	public void digitalClockAndBinaryCodeToggleAndAreSaved() throws Exception {
		Harness.openMenu();
		Harness.choose(1);// Цифр. часы
		Harness.waitFor(() -> BinClockCanvas.showTime == 1 && "1".equals(record(2)));
		// FIRE on the same highlighted item toggles it back.
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.showTime == 0 && "0".equals(record(2)));
		// The highlight is still on Цифр. часы, so one DOWN reaches the next item.
		Harness.choose(1);// Дв. код
		Harness.waitFor(() -> BinClockCanvas.digitMode == 1 && "1".equals(record(3)));
		Harness.press(Harness.FIRE);
		Harness.waitFor(() -> BinClockCanvas.digitMode == 0 && "0".equals(record(3)));
		Harness.closeMenu();
	}
}
