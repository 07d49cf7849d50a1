/*
 * Draws a binary clock on a phone screen and runs its menus, all on the one thread that run
 * starts. Every screen is painted into the shared off-screen buffer through bufferGraphics, and
 * repaint plus serviceRepaints then copy it to the display through paint. start sets up the static
 * state, loads images and saved settings, and enters mainLoop, which redraws the clock every
 * frame. On each frame updateTime turns the current time into six columns of bits, and drawHours,
 * drawMinutes and drawSeconds draw those bits at the rows in rowY. The menus, skin chooser, file
 * browser and text windows are loops that poll pressedKey and heldKey, which the key callbacks
 * set, while settings keeps the chosen options in a record store.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * The instance supplies painting, key events and the thread body; everything else is static state
 * that all methods read and write, so only one of the drawing loops should run at a time.
 */
public class BinClockCanvas extends GameCanvas implements Runnable {
	public static Random random;// генератор случайных чисел
	public static Image buffer;// буфер экрана
	public static BinClockCanvas canvas;// канвас
	public static Graphics bufferGraphics;// объект Graphics буфера
	/**
	 * Loops copy this value and clear it at once. A press that arrives while a frame is being
	 * drawn is still seen on the next frame, and each press moves a selection only once.
	 */
	public static int pressedKey;// код нажатой клавиши (сбрасывается после обработки)
	/**
	 * Volatile because the event thread writes it while the drawing loops read it on the clock
	 * thread, including the empty wait loops in showImage and showText. It stays non-zero for as
	 * long as the key is down, which is how the back keys are detected.
	 */
	public static volatile int heldKey;// код удерживаемой клавиши
	/**
	 * Only index 0 is used, as the loop counter in start and showText.
	 */
	public static int[] counter;// счетчик
	public static int hours;// текущее время(часы)
	public static int screenHeight;// высота дисплея телефона
	public static int digitMode;// индикатор простое/двоичное отображение времени
	public static int aboutMode;// индикатор отображения окна "О программе"
	/**
	 * Set to -1 when browseList is left with a back key instead of a selection; chooseFile resets
	 * it to 0 after reading it.
	 */
	public static int backFlag;// индикатор возврата из списка
	public static int reservedFlag;
	public static int lineHeight;// высота строки
	/**
	 * Runs between 0 and 100 in steps of highlightStep, which flips its sign at either end, so the
	 * bar behind the selected list row fades in and out.
	 */
	public static int highlightShade;// яркость подсветки выбранного элемента списка
	public static int highlightStep;// шаг изменения яркости подсветки
	public static int pulse;// значение пульсации
	public static int pulseStep;// шаг пульсации
	public static int backgroundIndex;// номер выбранного фона
	public static int clearIndex;// номер очищаемого элемента списка
	public static String folderNames;// имена папок, разделенные знаком |
	public static String fileNames;// имена файлов, разделенные знаком |
	public static Image background;// изображение фона
	/**
	 * Set to -1 when parentPath is asked for the parent of "" or "/", and to 0 for any other path;
	 * chooseFile reads it to leave the browser.
	 */
	public static int rootFlag;// индикатор выхода выше корня
	public static Image hourOff;// изображения двоичных часов - часы
	public static Image hourOn;
	public static int minutes;// текущее время(минуты)
	public static int menuIndex;// номер выводимого пункта меню
	public static int reservedCounter;
	public static int action;// действие игрового автомата телефона
	public static Image previewImage;// изображение для отображения при
										// просмотре файла
	public static String zeroString;// строка "0"
	public static int lineCount;// количество строк текста после разбивки
	public static int itemCount;// количество элементов списка
	public static int reservedValue;
	public static String[] items;// массив элементов списка текущей папки
	/**
	 * Screen y offsets of the list entries, measured from the list top; browseList shifts all of
	 * them by lineHeight to scroll.
	 */
	public static int[] itemY;// массив координат пунктов списка папки
	/**
	 * rowY[r] is the top y of bit row r. Row 0 is lowest on screen, and each higher row sits one
	 * hourOff image height above it.
	 */
	public static int[] rowY;// y0 координаты двоичных строк
	/**
	 * Indexed [column][row]. Columns 0 to 5 are hour tens, hour ones, minute tens, minute ones,
	 * second tens and second ones; row 0 holds the lowest bit, and each entry is 0 or 1.
	 */
	public static int[][] bits;// двоичные разряды цифр времени
	public static String[] menuItems;// массив элементов меню главного окна
	public static Image minuteOff;// минуты
	public static Image minuteOn;
	public static int seconds;// текущее время(секунды)
	public static int reservedIndex;
	public static Image emptyImage;// пустое изображение
	public static String currentPath;// путь к текущей папке телефона
	public static String[] skinItems;// массив элементов окна выбора скина
	public static Image menuSnapshot;// снимок меню для анимации скрытия
	/**
	 * Set to a single carriage return in start; text wrapping treats it as a forced line break.
	 */
	public static String lineBreak;// строка разделитель (перенос строки)
	public static Image secondOff;// секунды
	public static String backgroundPath;// путь к выбранному файлу изображения
										// для фона
	public static RecordStore store;// хранилище настроек
	public static Image secondOn;
	public static int screenWidth;// ширина дисплея телефона
	public static int showTime;// индикатор показать цифровые часы
	public static int selectedIndex;// номер выбранного элемента списка
	public static String[] lines;// строки текста после разбивки
	public static int pulseTick;// счетчик кадров пульсации

	/**
	 * The GameCanvas is built with key events not suppressed, so keyPressed and keyReleased below
	 * are called.
	 */
	public BinClockCanvas() {
		super(false);
		setFullScreenMode(true);
	}

	public void paint(Graphics graphics) {
		// Only copies the off-screen buffer. All drawing happens earlier through bufferGraphics,
		// and callers follow repaint with serviceRepaints to wait for this copy.
		graphics.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	public void run() {
		try {
			// start does not return while mainLoop runs. An exception thrown anywhere in the
			// clock, menus or browser ends the thread here with no message.
			start();
		} catch (Exception ignored) {
		}
	}

	public void keyPressed(int keyCode) {
		// Both fields are written: pressedKey for one-shot navigation, and heldKey for the
		// back-key checks that poll whether a key is down.
		pressedKey = keyCode;
		heldKey = keyCode;
	}

	public void keyReleased(int keyCode) {
		// Any release clears heldKey, whichever key was released.
		heldKey = 0;
	}

	// заполнение двоичных разрядов цифры в столбце
	public static void fillBits(int value, int column, int row) throws Exception {
		// Writes the digit's bits into column column-1, lowest bit in row 0. The loop writes rows 0
		// to 2, and the code after it puts the remaining top bit in row 3, so no row keeps a bit of
		// the previous digit. For 5 the rows 0 to 3 get 1, 0, 1, 0; for 9 they get 1, 0, 0, 1.
		// Callers pass row 0 and digits 0 to 9, which need at most the four rows of bits.
		while (row + 1 <= 3) {
			row++;
			if ((value & 1) != 0) {
				bits[column - 1][row - 1] = 1;
			} else {
				bits[column - 1][row - 1] = 0;
			}
			if (value == 0) {
				bits[column - 1][row - 1] = 0;
			}
			// Halving shifts the next bit down. After three rows, value holds the digit divided by
			// 8, which is 1 only for 8 and 9.
			value /= 2;
		}
		if (value == 1) {
			bits[column - 1][row + 1 - 1] = 1;
		} else {
			bits[column - 1][row + 1 - 1] = 0;
		}
	}

	// затирка экрана
	public static void clearScreen() throws Exception {
		// Uses the same grey as the menu panels and the browser background.
		bufferGraphics.setColor(100, 100, 100);
		bufferGraphics.fillRect(0, 0, screenWidth, screenHeight);
	}

	// поиск символа конца строки
	public static int findLineEnd(int start, String text) throws Exception {
		// Returns the index where the next line, starting at start, should begin. end grows while
		// three things hold: the text from start to end is narrower than screenWidth minus
		// lineHeight, end is still inside the text, and the character at end is not lineBreak.
		// Along the way it remembers the last space it passed.
		int end = start;
		int length = text.length();
		int lastSpace = end;
		while (true) {
			String part = text.substring(start, end);
			boolean fits = (bufferGraphics.getFont().stringWidth(part) < screenWidth - lineHeight) & (end < length);
			int code = Util.charCodeAt(text, end);
			if (!(fits & (String.valueOf((char) code).compareTo(lineBreak) != 0))) {
				break;
			}
			if (Util.charCodeAt(text, end) == 32) {
				lastSpace = end;
			}
			end++;
		}
		int code = Util.charCodeAt(text, end);
		// If a space was passed and the scan stopped on width rather than on a break, this finds
		// the word after lastSpace, ending at the next break, the next space or the end of the
		// text. When that word ends before the end of the text and fits on a line by itself, the
		// line is cut back to lastSpace, so the word starts the next line instead of being split.
		if ((lastSpace != end) & (String.valueOf((char) code).compareTo(lineBreak) != 0)) {
			int wordEnd = lastSpace;
			int nextCode;
			do {
				wordEnd++;
				nextCode = Util.charCodeAt(text, wordEnd);
			} while (!((String.valueOf((char) nextCode).compareTo(lineBreak) == 0)
					| (Util.charCodeAt(text, wordEnd) == 32) | (wordEnd > length)));
			if (wordEnd < length) {
				String part = text.substring(lastSpace, wordEnd);
				if (bufferGraphics.getFont().stringWidth(part) < screenWidth - lineHeight) {
					end = lastSpace;
				}
			}
		}
		// A space and then a break at the cut point are skipped, in that order, so the next line
		// does not start with them; a space followed by a break skips both.
		if (Util.charCodeAt(text, end) == 32) {
			end++;
		}
		int lastCode = Util.charCodeAt(text, end);
		if (String.valueOf((char) lastCode).compareTo(lineBreak) == 0) {
			end++;
		}
		return end;
	}

	// вывод строки с переносом
	public static void drawWrapped(String text, int left, int x, int y, int right, int bottom) throws Exception {
		// Splits text into lines and draws them from (x, y) downward, lineHeight apart. Text
		// narrower than right minus left becomes a single line; otherwise findLineEnd is called 16
		// times, so at most 16 lines are kept. left is used only in that width check.
		lineCount = 0;
		if (bufferGraphics.getFont().stringWidth(text) < right - left) {
			for (int i = 0; i <= 32; i++) {
				lines[i - 0] = "";
			}
			lines[lineCount - 0] = text;
			lineCount = 1;
		} else {
			int pos = 0;
			for (int i = 0; i <= 15; i++) {
				lines[i - 0] = "";
				int end = findLineEnd(pos, text);
				int code = Util.charCodeAt(text, end - 1);
				// When a line ends on a break, the break character is left out of the stored line.
				if (String.valueOf((char) code).compareTo(lineBreak) != 0) {
					lines[lineCount - 0] = text.substring(pos, end);
				} else {
					lines[lineCount - 0] = text.substring(pos, end - 1);
				}
				if (lines[lineCount - 0].compareTo(lineBreak) == 0) {
					lines[lineCount - 0] = "";
				}
				// A pass that makes no progress does not count as a line, so the next pass
				// overwrites its slot.
				if (pos != end) {
					lineCount++;
				}
				pos = end;
			}
		}
		// Draws slots 0 through lineCount, one more than the count, and stops as soon as the next
		// line's y reaches bottom.
		for (int i = 0; i <= lineCount; i++) {
			bufferGraphics.drawString(lines[i - 0], x, y, Graphics.LEFT | Graphics.TOP);
			y += lineHeight;
			if (y >= bottom) {
				break;
			}
		}
	}

	// получение текущего времени и заполнение двоичных разрядов
	public static void updateTime() throws Exception {
		// The time is read once and truncated to whole seconds. The hours, minutes and seconds are
		// all taken from this same instant, so they always belong to the same second.
		int now = (int) (System.currentTimeMillis() / 1000);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date((long) now * 1000));
		hours = calendar.get(Calendar.HOUR_OF_DAY);
		String tens;
		String ones;
		// Each value is split into two digit characters. Below 10, the tens is zeroString and the
		// ones is the only digit. For 17 the tens is '1' and the ones is '7', which fillBits puts
		// into columns 1 and 2, that is, array columns 0 and 1.
		if (hours < 10) {
			tens = new String(zeroString);
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(hours), 0)));
		} else {
			tens = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(hours), 0)));
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(hours), 1)));
		}
		fillBits(Util.toInt(tens), 1, 0);
		fillBits(Util.toInt(ones), 2, 0);
		minutes = calendar.get(Calendar.MINUTE);
		if (minutes < 10) {
			tens = new String(zeroString);
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(minutes), 0)));
		} else {
			tens = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(minutes), 0)));
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(minutes), 1)));
		}
		fillBits(Util.toInt(tens), 3, 0);
		fillBits(Util.toInt(ones), 4, 0);
		seconds = calendar.get(Calendar.SECOND);
		if (seconds < 10) {
			tens = new String(zeroString);
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(seconds), 0)));
		} else {
			tens = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(seconds), 0)));
			ones = new String(String.valueOf((char) Util.charCodeAt(String.valueOf(seconds), 1)));
		}
		fillBits(Util.toInt(tens), 5, 0);
		fillBits(Util.toInt(ones), 6, 0);
	}

	// вывод изображения(часы)
	public static void drawHours() throws Exception {
		// Draws the hour tens column with two rows, enough for the digits 0 to 2, and the hour
		// ones column with four rows. Each bit is drawn as the hourOn or hourOff image at the rowY
		// of its row, or as the bit's digit text when digitMode is 1.
		bufferGraphics.setColor(255, 255, 255);
		for (int i = 1; i <= 2; i++) {
			Image img;
			if (bits[1 - 1][i - 1] == 1) {
				img = hourOn;
			} else {
				img = hourOff;
			}
			if (digitMode == 1) {
				// Columns are 25 pixels apart around screenWidth / 2. The hour columns start at
				// centre minus 71 and minus 46, the minutes at minus 21 and plus 4, and the
				// seconds at plus 29 and plus 54. For screenWidth 240 that gives x values 49, 74,
				// 99, 124, 149 and 174.
				bufferGraphics.drawString("   " + bits[1 - 1][i - 1], screenWidth / 2 - 25 * 3 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 - 25 * 3 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		for (int i = 1; i <= 4; i++) {
			Image img;
			if (bits[2 - 1][i - 1] == 1) {
				img = hourOn;
			} else {
				img = hourOff;
			}
			if (digitMode == 1) {
				bufferGraphics.drawString("   " + bits[2 - 1][i - 1], screenWidth / 2 - 25 * 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 - 25 * 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		ScalingUtil.collectGarbage();
	}

	// вывод изображения(минуты)
	public static void drawMinutes() throws Exception {
		bufferGraphics.setColor(255, 255, 255);
		// The minute tens column gets three rows, enough for 0 to 5. Rows above a column's count
		// are never drawn, even though fillBits fills all four.
		for (int i = 1; i <= 3; i++) {
			Image img;
			if (bits[3 - 1][i - 1] == 1) {
				img = minuteOn;
			} else {
				img = minuteOff;
			}
			if (digitMode == 1) {
				bufferGraphics.drawString("   " + bits[3 - 1][i - 1], screenWidth / 2 - 25 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 - 25 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		for (int i = 1; i <= 4; i++) {
			Image img;
			if (bits[4 - 1][i - 1] == 1) {
				img = minuteOn;
			} else {
				img = minuteOff;
			}
			if (digitMode == 1) {
				bufferGraphics.drawString("   " + bits[4 - 1][i - 1], screenWidth / 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		ScalingUtil.collectGarbage();
	}

	// вывод изображения(секунды)
	public static void drawSeconds() throws Exception {
		bufferGraphics.setColor(255, 255, 255);
		// Same layout as the minutes, using the second images and the two rightmost columns.
		for (int i = 1; i <= 3; i++) {
			Image img;
			if (bits[5 - 1][i - 1] == 1) {
				img = secondOn;
			} else {
				img = secondOff;
			}
			if (digitMode == 1) {
				bufferGraphics.drawString("   " + bits[5 - 1][i - 1], screenWidth / 2 + 25 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 + 25 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		for (int i = 1; i <= 4; i++) {
			Image img;
			if (bits[6 - 1][i - 1] == 1) {
				img = secondOn;
			} else {
				img = secondOff;
			}
			if (digitMode == 1) {
				bufferGraphics.drawString("   " + bits[6 - 1][i - 1], screenWidth / 2 + 25 * 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			} else {
				bufferGraphics.drawImage(img, screenWidth / 2 + 25 * 2 + 4, rowY[i - 1], Graphics.LEFT | Graphics.TOP);
			}
		}
		ScalingUtil.collectGarbage();
	}

	// вывод цифровых часов
	public static void drawDigitalTime() throws Exception {
		// Builds the time as H:MM:SS, with a space instead of a leading zero for the hours, so
		// 7:05:09 becomes " 7:05:09" and every result is eight characters long. It is drawn twice:
		// first in black, 2 pixels right and down, then in white, which gives a shadow.
		String timeStr = new String();
		if (showTime == 1) {
			bufferGraphics.setColor(255, 255, 255);
			String hoursPart;
			if (hours < 10) {
				hoursPart = new String(timeStr + ' ' + hours + ':');
			} else {
				hoursPart = new String(timeStr + "" + hours + ':');
			}
			String minutesPart;
			if (minutes < 10) {
				minutesPart = new String(hoursPart + '0' + minutes + ':');
			} else {
				minutesPart = new String(hoursPart + "" + minutes + ':');
			}
			String fullTime;
			if (seconds < 10) {
				fullTime = new String(minutesPart + '0' + seconds);
			} else {
				fullTime = new String(minutesPart + "" + seconds);
			}
			bufferGraphics.setColor(0, 0, 0);
			bufferGraphics.drawString(fullTime, screenWidth / 2 - bufferGraphics.getFont().stringWidth(fullTime) / 2 + 2 + 3, screenHeight / 2 + 40 + lineHeight + 2, Graphics.LEFT | Graphics.TOP);
			bufferGraphics.setColor(255, 255, 255);
			bufferGraphics.drawString(fullTime, screenWidth / 2 - bufferGraphics.getFont().stringWidth(fullTime) / 2 + 3, screenHeight / 2 + 40 + lineHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	// настройки(запись/чтение)
	public static void settings(String mode) throws Exception {
		// Records 1 to 3 hold backgroundIndex, showTime and digitMode, and record 4 holds
		// backgroundPath ("" until a picture is chosen; rewritten only when backgroundIndex is 5).
		// On an empty store all four are added in this order, so they get ids 1 to 4, and later
		// reads and writes address them by those ids.
		store = RecordStoreUtil.openOrCreate("binclock");
		if (mode.compareTo("write") == 0) {
			if (RecordStoreUtil.getRecordCount(store) == 0) {
				RecordStoreUtil.addRecord(store, String.valueOf(backgroundIndex));
				RecordStoreUtil.addRecord(store, String.valueOf(showTime));
				RecordStoreUtil.addRecord(store, String.valueOf(digitMode));
				RecordStoreUtil.addRecord(store, backgroundPath);
				ScalingUtil.collectGarbage();
			} else {
				RecordStoreUtil.setRecord(store, String.valueOf(backgroundIndex), 1);
				RecordStoreUtil.setRecord(store, String.valueOf(showTime), 2);
				RecordStoreUtil.setRecord(store, String.valueOf(digitMode), 3);
				if (backgroundIndex == 5) {
					RecordStoreUtil.setRecord(store, backgroundPath, 4);
				}
				ScalingUtil.collectGarbage();
			}
		} else {
			// Values are stored as decimal text and read back with Util.toInt. backgroundPath
			// keeps its previous value unless the stored index is 5.
			backgroundIndex = Util.toInt(RecordStoreUtil.getRecord(store, 1));
			showTime = Util.toInt(RecordStoreUtil.getRecord(store, 2));
			digitMode = Util.toInt(RecordStoreUtil.getRecord(store, 3));
			if (backgroundIndex == 5) {
				backgroundPath = RecordStoreUtil.getRecord(store, 4);
			}
			ScalingUtil.collectGarbage();
		}
		// The store is opened and closed on every call, so no handle stays open between saves.
		RecordStoreUtil.closeRecordStore(store);
		ScalingUtil.collectGarbage();
	}

	// вывод изображения окна
	public static void showImage(String path) throws Exception {
		// Loads the file at path, draws it centred on a cleared screen and blocks until a back key
		// is held. Afterwards previewImage is pointed at emptyImage, so it no longer holds the
		// loaded picture.
		clearScreen();
		previewImage = ImageLoader.load(path);
		bufferGraphics.drawImage(previewImage, screenWidth / 2 - previewImage.getWidth() / 2, screenHeight / 2 - previewImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
		bufferGraphics.setColor(255, 255, 255);
		bufferGraphics.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - bufferGraphics.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434") - 5, screenHeight - lineHeight - 3, Graphics.LEFT | Graphics.TOP);
		bufferGraphics.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - bufferGraphics.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434") - 5, screenHeight - lineHeight - 3, Graphics.LEFT | Graphics.TOP);
		canvas.repaint();
		canvas.serviceRepaints();
		// ожидание клавиши "назад"
		while (!((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR))) {
		}
		Thread.sleep(100);
		previewImage = emptyImage;
		ScalingUtil.collectGarbage();
	}

	// разбивка строки по знаку |
	public static void splitItems(String list) throws Exception {
		// Each character is appended to items[j], so items must be cleared first, as chooseFile
		// does. The last character of list is never read; it is the trailing '|' that
		// listDirectory puts after every entry. For "a/|b.png|" this gives items "a/" and "b.png",
		// itemY 0 and lineHeight, and itemCount 2. An empty list still gives itemCount 1. Names
		// must not contain '|'. A list with more entries than items can hold gets new arrays,
		// with room for index itemCount, which chooseFile and browseList also use.
		int entries = 0;
		for (int i = 0; i < list.length(); i++) {
			if (list.charAt(i) == '|') {
				entries++;
			}
		}
		if (entries >= items.length) {
			items = new String[entries + 1];
			itemY = new int[entries + 1];
			for (int i = 0; i <= entries; i++) {
				items[i] = "";
			}
		}
		int j = 0;
		for (int i = 1; i <= list.length() - 1; i++) {
			// When a '|' is read, j moves to the next entry and i steps over the separator, so the
			// separator is never appended to a name.
			if (list.substring(i - 1, i).compareTo(String.valueOf('|')) == 0) {
				j++;
				i++;
			}
			items[j - 0] = items[j - 0] + list.substring(i - 1, i);
			itemY[j - 0] = j * lineHeight;
		}
		itemCount = j + 1;
	}

	// тип элемента: 0 - папка, 1 - изображение, 2 - прочий файл
	public static int entryType(String name) throws Exception {
		// Matching uses indexOf on the lower-cased name, so an extension may appear anywhere in
		// it: "Photo.PNG" and "a.png.txt" are both type 1. Any '/' makes the name a folder and
		// overrides the extension, so an entry can be opened as a folder only if its name contains
		// one.
		String lower = name.toLowerCase();
		int type;
		if ((lower.indexOf(".jpg") > -1) | (lower.indexOf(".png") > -1) | (lower.indexOf(".gif") > -1) | (lower.indexOf(".bmp") > -1)) {
			type = 1;
		} else {
			type = 2;
		}
		if (lower.indexOf(String.valueOf('/')) > -1) {
			type = 0;
		}
		return type;
	}

	// возвращение к предыдущей директории
	public static String parentPath(String path) throws Exception {
		// Cuts the path just after the last '/' that comes before its final character. "a/b/"
		// gives "a/", and "a/" gives "" because index 0 is never checked, which makes chooseFile
		// list the roots again. Only "" and "/" count as the root.
		if (!((path.compareTo(String.valueOf('/')) == 0) | (path.compareTo("") == 0))) {
			rootFlag = 0;
			for (int i = path.length() - 2; i >= 1; i--) {
				if (Util.charCodeAt(path, i) == 47) {
					return new String(path.substring(0, i + 1));
				}
			}
			return "";
		}
		rootFlag = -1;
		return "";
	}

	// рисование списка элементов
	public static void browseList(int left, int top, int width, int height) throws Exception {
		// Runs the list screen until FIRE is pressed or a back key is held, drawing the items at
		// itemY below top and highlighting the entry selected, which always starts at 0. height
		// bounds the visible band used for scrolling.
		int selected = 0;
		do {
			bufferGraphics.setColor(100, 100, 100);
			bufferGraphics.fillRect(left, top, screenWidth, screenHeight);
			bufferGraphics.setColor(0, 0, 0);
			bufferGraphics.drawLine(0, screenHeight - 20, screenWidth, screenHeight - 20);
			bufferGraphics.setColor(255, 255, 255);
			bufferGraphics.setColor(highlightShade, highlightShade, highlightShade);
			// The highlight bar is as wide as the selected text plus 5 pixels, and its grey level
			// is highlightShade, so it pulses as that value changes each frame.
			bufferGraphics.fillRect(left + 1, top + itemY[selected - 0] - 1, bufferGraphics.getFont().stringWidth(items[selected - 0]) + 5, lineHeight + 1);
			bufferGraphics.setColor(255, 255, 255);
			int i = 0;
			bufferGraphics.setColor(255, 255, 255);
			bufferGraphics.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - bufferGraphics.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434") - 5, screenHeight - lineHeight - 3, Graphics.LEFT | Graphics.TOP);
			do {
				bufferGraphics.drawString(items[i - 0], left + 3, top + itemY[i - 0], Graphics.LEFT | Graphics.TOP);
				i++;
			} while (i < itemCount);
			int key = pressedKey;
			pressedKey = 0;
			// Unlike the menus, which compare raw key codes, this list maps the code through
			// getGameAction, so UP, DOWN and FIRE follow the device's own mapping.
			action = key != 0 ? canvas.getGameAction(key) : 0;
			if (action == Canvas.UP && ((selected - 1 >= 0) & (selected - 1 <= itemCount))) {
				selected--;
				// When the selection leaves the visible band (above top for UP, at or below top
				// plus height for DOWN), every entry, slot itemCount included, moves by one line.
				// With lineHeight 16, top 0 and height 160, moving down to entry 10 at y 160
				// shifts all entries up by 16 and puts entry 10 at 144.
				if (itemY[selected - 0] < top) {
					for (int j = 0; j <= itemCount; j++) {
						itemY[j - 0] += lineHeight;
					}
				}
				ScalingUtil.collectGarbage();
			}
			if (action == Canvas.DOWN && ((selected + 1 > 0) & (selected + 1 < itemCount))) {
				selected++;
				if (itemY[selected - 0] >= height + top) {
					for (int j = 0; j <= itemCount; j++) {
						itemY[j - 0] -= lineHeight;
					}
				}
				ScalingUtil.collectGarbage();
			}
			// The break still reaches the assignment after the loop, so selectedIndex holds the
			// highlighted entry; backFlag tells chooseFile to ignore it. currentPath has already
			// moved up one level here.
			if ((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR)) {
				Thread.sleep(100);
				backFlag = -1;
				currentPath = parentPath(currentPath);
				break;
			}
			// An image entry can be previewed in place. Its path gets a leading '/', the same way
			// chooseFile builds backgroundPath.
			if (entryType(items[selected - 0]) == 1 && ((heldKey == -6) | (heldKey == 21) | (heldKey == Canvas.KEY_POUND))) {
				showImage(String.valueOf('/') + currentPath + items[selected - 0]);
			}
			// The shade climbs 0, 5, ... 100 and falls back, reversing at 0 and 100, and pulse
			// moves between 0 and 5 once every third frame.
			highlightShade += highlightStep;
			if ((highlightShade == 0) | (highlightShade >= 100)) {
				highlightStep = -highlightStep;
			}
			pulseTick = (pulseTick + 1) % 3;
			if (pulseTick == 0) {
				pulse += pulseStep;
				if ((pulse == 0) | (pulse == 5)) {
					pulseStep = -pulseStep;
				}
			}
			canvas.repaint();
			canvas.serviceRepaints();
		} while (action != Canvas.FIRE);
		selectedIndex = selected;
	}

	// заполнение списка папками и файлами
	public static void listDirectory(String path) throws Exception {
		// An empty path lists the roots. Folders come first, then files, each name followed by
		// '|', so folders always appear above files.
		if (path.compareTo("") == 0) {
			folderNames = RootLister.listRoots();
			fileNames = new String("");
		} else {
			folderNames = new String("");
			fileNames = new String("");
			// Entries are read with firstEntry and then nextEntry until an empty string comes
			// back, and directoryFlag is queried with each entry's full path.
			String first = FileBrowser.firstEntry(String.valueOf('/') + path);
			String next;
			for (String entry = new String(first); entry.compareTo("") != 0; entry = new String(next)) {
				if (FileBrowser.directoryFlag(String.valueOf('/') + path + entry) > 0) {
					folderNames = new String(folderNames + entry + '|');
				} else {
					fileNames = new String(fileNames + entry + '|');
				}
				next = FileBrowser.nextEntry();
			}
		}
		splitItems(folderNames + fileNames);
	}

	// выбор файла изображения для фона
	public static void chooseFile() throws Exception {
		// Runs the file browser for picking a background. It starts at the list of roots, goes
		// into chosen folders, moves up on back, and ends either by leaving from the root or by
		// picking an image. The highlight animation and the items array are reset first, because
		// browseList and splitItems keep their state in these fields.
		highlightShade = 0;
		highlightStep = 5;
		pulse = 0;
		pulseStep = 1;
		pulseTick = 0;
		clearIndex = 0;
		while (clearIndex <= itemCount) {
			items[clearIndex - 0] = "";
			clearIndex++;
		}
		ScalingUtil.collectGarbage();
		// currentPath starts empty, so a back press on the root list makes parentPath set
		// rootFlag, and the loop below leaves without changing the background. A chosen root
		// then starts the path without a leading '/', which its users put in front.
		currentPath = new String();
		rootFlag = 0;
		int result = 0;
		listDirectory("");
		browseList(0, 0, screenWidth, screenHeight);
		// Each pass handles the result of the previous browseList call and then shows the next
		// list. A back press has already changed currentPath, so it only needs backFlag cleared
		// before the new folder is listed. A non-image file keeps the same folder after a short
		// pause, and a folder adds its name to currentPath.
		do {
			if (rootFlag != 0) {
				rootFlag = 0;
				if (backFlag == -1) {
					backFlag = 0;
				}
				break;
			}
			if (backFlag == -1) {
				backFlag = 0;
			} else {
				if (entryType(items[selectedIndex - 0]) == 2) {
					Thread.sleep(100);
				}
				if (entryType(items[selectedIndex - 0]) == 0) {
					currentPath = new String(currentPath + items[selectedIndex - 0]);
				}
				if (entryType(items[selectedIndex - 0]) == 1) {
					result = -1;
					break;
				}
			}
			// items is emptied before relisting because splitItems appends characters to the
			// strings already there.
			clearIndex = 0;
			while (clearIndex <= itemCount) {
				items[clearIndex - 0] = "";
				clearIndex++;
			}
			listDirectory(currentPath);
			ScalingUtil.collectGarbage();
			browseList(0, 0, screenWidth, screenHeight);
		} while (result == 0);
		// For a picked image, the old background is released first. The file is then loaded and,
		// when wider than the screen, scaled to the screen size. backgroundIndex 5 marks it as a
		// file, so settings also saves backgroundPath.
		if (result == -1) {
			background = emptyImage;
			ScalingUtil.collectGarbage();
			backgroundIndex = 5;
			backgroundPath = new String(String.valueOf('/') + currentPath + items[selectedIndex - 0]);
			background = ImageLoader.load(backgroundPath);
			if (screenWidth < background.getWidth()) {
				background = ScalingUtil.scaleImage(background, screenWidth, screenHeight);
			}
			settings("write");
		}
		// Both outcomes go to mainLoop rather than returning to skinMenu, so the clock screen
		// comes next with no menu open.
		mainLoop();
	}

	// изменение заднего фона
	public static void setBackground(int index) throws Exception {
		// Loads the built-in background with this index from the resources, scales it like a file
		// background when it is wider than the screen, and saves it. backgroundIndex is set only
		// after the load, so a failing load does not change the saved index.
		background = emptyImage;
		ScalingUtil.collectGarbage();
		background = Image.createImage("/res/back/" + index + ".jpg");
		if (screenWidth < background.getWidth()) {
			background = ScalingUtil.scaleImage(background, screenWidth, screenHeight);
		}
		backgroundIndex = index;
		settings("write");
	}

	// меню выбора скина
	public static void skinMenu() throws Exception {
		// Shows the six skins in a panel at the bottom right over the live clock, and loops until
		// a back key is held. Entries 0 to 4 pick built-in backgrounds through setBackground,
		// which saves at once and keeps this menu open. Entry 5 opens chooseFile, which ends in
		// mainLoop instead of coming back here.
		int selected = 0;
		int shade = 0;
		int shadeStep = 5;
		int localPulse = 0;
		int localPulseStep = 1;
		int tick = 0;
		while (true) {
			drawClock();
			bufferGraphics.setColor(100, 100, 100);
			// The panel is as wide as the text of the last entry plus 5 pixels and starts six
			// lines above the bottom of the screen. The highlight bar's width follows the selected
			// entry.
			bufferGraphics.fillRect(screenWidth - bufferGraphics.getFont().stringWidth(skinItems[5 - 0]) - 5, screenHeight - lineHeight * 6, bufferGraphics.getFont().stringWidth(skinItems[5 - 0]) + 5, lineHeight * 6 + 12);
			bufferGraphics.setColor(shade, shade, shade);
			bufferGraphics.fillRect(screenWidth - bufferGraphics.getFont().stringWidth(skinItems[5 - 0]) - 5, screenHeight - lineHeight * 6 + selected * lineHeight, bufferGraphics.getFont().stringWidth(skinItems[selected - 0]) + 5, lineHeight);
			bufferGraphics.setColor(255, 255, 255);
			for (int i = 0; i <= 5; i++) {
				bufferGraphics.drawString(skinItems[i - 0], screenWidth - bufferGraphics.getFont().stringWidth(skinItems[5 - 0]) - 2, screenHeight - lineHeight * 6 + i * lineHeight, Graphics.LEFT | Graphics.TOP);
			}
			int key = pressedKey;
			pressedKey = 0;
			action = key;
			// Keys are compared as raw codes, not game actions. Up wraps with (selected + 5) % 6,
			// so 0 goes to 5; down wraps with (selected + 1) % 6, so 5 goes to 0.
			if ((action == -59) | (action == -1) | (action == Canvas.KEY_NUM2)) {
				selected = (selected + 5) % 6;
			}
			if ((action == -60) | (action == -2) | (action == -6) | (action == Canvas.KEY_NUM8)) {
				selected = (selected + 1) % 6;
			}
			if ((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR)) {
				Thread.sleep(150);
				return;
			}
			// Any of these four codes confirms the highlighted entry.
			if ((action == Canvas.KEY_NUM5) | (action == -26) | (action == -5) | (action == -20)) {
				if (selected == 0) {
					setBackground(0);
				}
				if (selected == 1) {
					setBackground(1);
				}
				if (selected == 2) {
					setBackground(2);
				}
				if (selected == 3) {
					setBackground(3);
				}
				if (selected == 4) {
					setBackground(4);
				}
				if (selected == 5) {
					chooseFile();
				}
			}
			shade += shadeStep;
			if ((shade == 0) | (shade >= 100)) {
				shadeStep = -shadeStep;
			}
			tick = (tick + 1) % 3;
			if (tick == 0) {
				localPulse += localPulseStep;
				if ((localPulse == 0) | (localPulse == 5)) {
					localPulseStep = -localPulseStep;
				}
			}
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	// вывод окна с текстом (помощь / о программе)
	public static void showText(String text, String title) throws Exception {
		// Draws a titled window between two lines, at y 20 and at screenHeight minus 20, and
		// blocks until a back key is held. With aboutMode 1 it ignores text, draws three fixed
		// centred lines and then clears aboutMode, so the next call shows text. Otherwise text is
		// wrapped from y 21, and drawing stops before screenHeight minus 42.
		String[] about = new String[3];
		counter[0] = 0;
		do {
			about[counter[0]] = new String();
			counter[0]++;
		} while (counter[0] <= 2);
		clearScreen();
		bufferGraphics.setColor(0, 0, 0);
		bufferGraphics.drawLine(0, 20, screenWidth, 20);
		bufferGraphics.drawLine(0, screenHeight - 20, screenWidth, screenHeight - 20);
		bufferGraphics.setColor(255, 255, 255);
		bufferGraphics.drawString(title, screenWidth / 2 - bufferGraphics.getFont().stringWidth(title) / 2, 2, Graphics.LEFT | Graphics.TOP);
		bufferGraphics.drawString("\u041d\u0430\u0437\u0430\u0434", screenWidth - bufferGraphics.getFont().stringWidth("\u041d\u0430\u0437\u0430\u0434") - 5, screenHeight - lineHeight - 3, Graphics.LEFT | Graphics.TOP);
		if (aboutMode == 1) {
			about[0 - 0] = "BinClock - \u0414\u0432\u043e\u0438\u0447\u043d\u044b\u0435 \u0447\u0430\u0441\u044b";
			about[1 - 0] = "\u0410\u0432\u0442\u043e\u0440: Demo_Author";
			about[2 - 0] = "http://author.example";
			int y = 23 + lineHeight;
			for (int i = 0; i <= 2; i++) {
				bufferGraphics.drawString(about[i - 0], screenWidth / 2 - bufferGraphics.getFont().stringWidth(about[i - 0]) / 2, y, Graphics.LEFT | Graphics.TOP);
				y = y + lineHeight + 2;
			}
			ScalingUtil.collectGarbage();
			canvas.repaint();
			canvas.serviceRepaints();
			aboutMode = 0;
			// The wait polls heldKey in an empty loop, and nothing is redrawn until the key
			// arrives.
			while (!((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR))) {
			}
			Thread.sleep(150);
		} else {
			drawWrapped(text, 0, 0, 21, screenWidth, screenHeight - 42);
			canvas.repaint();
			canvas.serviceRepaints();
			while (!((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR))) {
			}
		}
		Thread.sleep(100);
	}

	// главное меню
	public static void mainMenu() throws Exception {
		// Slides a six-entry panel in from the right, then runs it until a back key is held; at
		// that point it slides the panel down off the screen and returns to mainLoop. Options 1
		// and 2 switch showTime and digitMode between 0 and 1 and save them at once. The clock
		// under the panel is redrawn every frame, so a change shows immediately.
		int selected = 0;
		int shade = 0;
		int shadeStep = 5;
		int localPulse = 0;
		int localPulseStep = 1;
		int tick = 0;
		int slideX = screenWidth;
		// выезд меню справа
		while (true) {
			// slideX starts at screenWidth and drops by 4 pixels per frame until it passes the
			// panel's resting left edge: screenWidth minus the width of entry 4's text, minus 5.
			// For screenWidth 240 and a text width of 80 that edge is 155, so frames are drawn at
			// 240, 236, ... 156, and the loop stops at 152.
			if (screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 5 > slideX) {
				break;
			}
			drawClock();
			bufferGraphics.setColor(100, 100, 100);
			bufferGraphics.fillRect(slideX, screenHeight - lineHeight * 6, 100, lineHeight * 6 + 12);
			bufferGraphics.setColor(255, 255, 255);
			menuIndex = 0;
			while (menuIndex <= 5) {
				bufferGraphics.drawString(menuItems[menuIndex - 0], slideX + 3, screenHeight - lineHeight * 6 + menuIndex * lineHeight, Graphics.LEFT | Graphics.TOP);
				menuIndex++;
			}
			canvas.repaint();
			canvas.serviceRepaints();
			slideX = slideX - 3 - 1;
		}
		while (true) {
			drawClock();
			bufferGraphics.setColor(100, 100, 100);
			// The panel width follows entry 4's text, as it does during the slide.
			bufferGraphics.fillRect(screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 5, screenHeight - lineHeight * 6, bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) + 5, lineHeight * 6 + 12);
			bufferGraphics.setColor(shade, shade, shade);
			bufferGraphics.fillRect(screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 5, screenHeight - lineHeight * 6 + selected * lineHeight, bufferGraphics.getFont().stringWidth(menuItems[selected - 0]) + 5, lineHeight);
			bufferGraphics.setColor(255, 255, 255);
			menuIndex = 0;
			while (menuIndex <= 5) {
				bufferGraphics.drawString(menuItems[menuIndex - 0], screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 2, screenHeight - lineHeight * 6 + menuIndex * lineHeight, Graphics.LEFT | Graphics.TOP);
				menuIndex++;
			}
			int key = pressedKey;
			pressedKey = 0;
			action = key;
			if ((action == -59) | (action == -1) | (action == Canvas.KEY_NUM2)) {
				selected = (selected + 5) % 6;
			}
			if ((action == -60) | (action == -2) | (action == -6) | (action == Canvas.KEY_NUM8)) {
				selected = (selected + 1) % 6;
			}
			if ((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR)) {
				Thread.sleep(100);
				// The image that Util.cropBuffer returns for the panel rectangle is redrawn 4
				// pixels lower on each frame, from the panel's top line to screenHeight, over a
				// fresh clock, so the panel slides down.
				menuSnapshot = Util.cropBuffer(screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 5, screenHeight - lineHeight * 6, 100, lineHeight * 6 + 12);
				// уезд меню вниз
				for (int y = screenHeight - lineHeight * 6; y <= screenHeight; y = y + 3 + 1) {
					drawClock();
					bufferGraphics.setColor(100, 100, 100);
					bufferGraphics.drawImage(menuSnapshot, screenWidth - bufferGraphics.getFont().stringWidth(menuItems[4 - 0]) - 5, y, Graphics.LEFT | Graphics.TOP);
					canvas.repaint();
					canvas.serviceRepaints();
				}
				// The snapshot is released by pointing it at emptyImage before returning.
				menuSnapshot = emptyImage;
				ScalingUtil.collectGarbage();
				return;
			}
			if ((action == Canvas.KEY_NUM5) | (action == -26) | (action == -5) | (action == -20)) {
				if (selected == 0) {
					skinMenu();
				}
				if (selected == 1) {
					if (showTime == 0) {
						showTime = 1;
					} else {
						showTime = 0;
					}
					settings("write");
				}
				if (selected == 2) {
					if (digitMode == 0) {
						digitMode = 1;
					} else {
						digitMode = 0;
					}
					settings("write");
				}
				if (selected == 3) {
					showText("\u041a\u0430\u043a \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0447\u0430\u0441\u0430\u043c\u0438?\u041e\u0447\u0435\u043d\u044c \u043f\u0440\u043e\u0441\u0442\u043e.\u041a\u0430\u0436\u0434\u044b\u0439 \u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439 \u0441\u0442\u043e\u043b\u0431\u0435\u0446-\u0446\u0438\u0444\u0440\u0430 \u0432\u043e \u0432\u0440\u0435\u043c\u0435\u043d\u0438.\u041f\u0440\u0438\u043d\u0446\u0438\u043f \u0440\u0430\u0431\u043e\u0442\u044b - \u043f\u0440\u043e\u0441\u0442\u043e\u0439 \u0434\u0432\u043e\u0438\u0447\u043d\u044b\u0439 \u043a\u043e\u0434, \u0435\u0441\u043b\u0438 \u0433\u043e\u0440\u0438\u0442 \u0437\u043d\u0430\u0447\u0438\u0442 1, \u0435\u0441\u043b\u0438 \u043d\u0435 \u0433\u043e\u0440\u0438\u0442 \u0437\u043d\u0430\u0447\u0438\u0442 0. \u0421\u043a\u043b\u0430\u0434\u044b\u0432\u0430\u0435\u043c \u0440\u044f\u0434\u044b \u0432 \u043a\u0430\u0436\u0434\u043e\u043c \u0441\u0442\u043e\u043b\u0431\u0446\u0435.1 \u0440\u044f\u0434 \u044d\u0442\u043e 1 \u0432\u0442\u043e\u0440\u043e\u0439 \u0440\u044f\u0434 2 \u0442\u0440\u0435\u0442\u0438\u0439 \u0440\u044f\u0434 4 \u0438 4 \u0440\u044f\u0434 8.\u041a \u043f\u0440\u0438\u043c\u0435\u0440\u0443,\u0435\u0441\u043b\u0438 \u0433\u043e\u0440\u044f\u0442 3 \u043d\u0438\u0436\u043d\u0438\u0445 1+2+4=7 \u0437\u043d\u0430\u0447\u0438\u0442 7.",
							"\u041f\u043e\u043c\u043e\u0449\u044c");
				}
				if (selected == 4) {
					aboutMode = 1;
					showText("", "\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435");// О программе
				}
				if (selected == 5) {
					FW.instance.destroyApp(true);
					Thread.currentThread().join();
					Thread.sleep(1000);
				}
			}
			shade += shadeStep;
			if ((shade == 0) | (shade >= 100)) {
				shadeStep = -shadeStep;
			}
			tick = (tick + 1) % 3;
			if (tick == 0) {
				localPulse += localPulseStep;
				if ((localPulse == 0) | (localPulse == 5)) {
					localPulseStep = -localPulseStep;
				}
			}
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	// вывод фона и часов
	public static void drawClock() throws Exception {
		// The background covers the whole previous frame. Callers that draw a panel afterwards
		// therefore get a fresh clock under it every frame.
		bufferGraphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		bufferGraphics.setColor(255, 255, 255);// фон
		// drawDigitalTime runs before updateTime, so the text shows the time read on the previous
		// frame, or " 0:00:00" before the first read.
		drawDigitalTime();// вывод цифровых часов
		updateTime();// получение текущего времени
		drawHours();// вывод изображения(часы)
		drawMinutes();// вывод изображения(минуты)
		drawSeconds();// вывод изображения(секунды)
	}

	// основной цикл
	public static void mainLoop() throws Exception {
		// Redraws the clock as fast as repaint and serviceRepaints allow, with no sleep. Holding a
		// back key opens mainMenu, and the loop carries on after the menu returns; an exception is
		// its only way out.
		while (true) {
			if ((heldKey == -4) | (heldKey == -7) | (heldKey == 22) | (heldKey == Canvas.KEY_STAR)) {
				mainMenu();
			}
			drawClock();
			canvas.repaint();
			canvas.serviceRepaints();
		}
	}

	// основные переменные и запуск
	public static void start() throws Exception {
		// Resets all shared state, shows a loading message, loads the clock images and saved
		// settings, and enters mainLoop. buffer, bufferGraphics and canvas are read here but never
		// set, so they must be assigned before the thread runs.
		random = new Random();
		counter = new int[25];
		pressedKey = 0;
		heldKey = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		menuIndex = 0;
		reservedCounter = 0;
		screenWidth = 0;
		screenHeight = 0;
		showTime = 0;
		digitMode = 0;
		lineHeight = 0;
		action = 0;
		backgroundIndex = 0;
		aboutMode = 0;
		lineCount = 0;
		itemCount = 0;
		selectedIndex = 0;
		reservedIndex = 0;
		clearIndex = 0;
		reservedValue = 0;
		highlightShade = 0;
		highlightStep = 0;
		pulseTick = 0;
		pulse = 0;
		pulseStep = 0;
		previewImage = Image.createImage(1, 1);
		backFlag = 0;
		rootFlag = 0;
		currentPath = new String();
		folderNames = new String();
		fileNames = new String();
		// items and itemY hold 201 slots; splitItems replaces them only for lists of 201 or more
		// entries.
		items = new String[201];
		counter[0] = 0;
		do {
			items[counter[0]] = new String();
			counter[0]++;
		} while (counter[0] <= 200);
		itemY = new int[201];
		bits = new int[6][4];
		rowY = new int[4];
		menuItems = new String[6];
		counter[0] = 0;
		do {
			menuItems[counter[0]] = new String();
			counter[0]++;
		} while (counter[0] <= 5);
		skinItems = new String[6];
		counter[0] = 0;
		do {
			skinItems[counter[0]] = new String();
			counter[0]++;
		} while (counter[0] <= 5);
		lines = new String[33];
		counter[0] = 0;
		do {
			lines[counter[0]] = new String();
			counter[0]++;
		} while (counter[0] <= 32);
		hourOff = Image.createImage(1, 1);
		hourOn = Image.createImage(1, 1);
		minuteOff = Image.createImage(1, 1);
		minuteOn = Image.createImage(1, 1);
		secondOff = Image.createImage(1, 1);
		secondOn = Image.createImage(1, 1);
		emptyImage = Image.createImage(1, 1);
		background = Image.createImage(1, 1);
		menuSnapshot = Image.createImage(1, 1);
		zeroString = new String();
		backgroundPath = new String();
		lineBreak = new String();
		reservedFlag = 0;
		// The screen size is taken from the buffer, so all layout follows the buffer's dimensions.
		screenWidth = buffer.getWidth();
		screenHeight = buffer.getHeight();
		clearScreen();
		bufferGraphics.setColor(255, 255, 255);
		// The loading message is pushed to the screen before the slower image and settings loads
		// begin.
		bufferGraphics.drawString("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...", screenWidth / 2 - bufferGraphics.getFont().stringWidth("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...") / 2, screenHeight / 2, Graphics.LEFT | Graphics.TOP);
		canvas.repaint();
		canvas.serviceRepaints();
		hourOff = Image.createImage("/res/clock/h_off.png");
		hourOn = Image.createImage("/res/clock/h_on.png");
		minuteOff = Image.createImage("/res/clock/m_off.png");
		minuteOn = Image.createImage("/res/clock/m_on.png");
		secondOff = Image.createImage("/res/clock/s_off.png");
		secondOn = Image.createImage("/res/clock/s_on.png");
		lineBreak = new String(String.valueOf('\r'));
		// The font must be set before lineHeight is read, because lineHeight drives every list,
		// menu and text layout.
		bufferGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		lineHeight = bufferGraphics.getFont().getHeight();
		// Settings are read before the background is chosen, because backgroundIndex decides
		// between a resource and a file, which is used for index 5 and loaded from backgroundPath.
		settings("read");
		if (backgroundIndex == 5) {
			background = ImageLoader.load(backgroundPath);
			ScalingUtil.collectGarbage();
		} else {
			background = Image.createImage("/res/back/" + backgroundIndex + ".jpg");
		}
		// Backgrounds wider than the screen are scaled to the full screen size; narrower ones are
		// drawn as they are from the top left.
		if (screenWidth < background.getWidth()) {
			background = ScalingUtil.scaleImage(background, screenWidth, screenHeight);
		}
		zeroString = new String(String.valueOf('0'));
		// Rows are stacked upward from screenHeight / 2 + 15, one hourOff image height apart, so
		// all columns share the hour image's row spacing. For screenHeight 320 and an image height
		// of 20, the rows start at y 175, 155, 135 and 115.
		rowY[1 - 1] = screenHeight / 2 + 15;
		rowY[2 - 1] = screenHeight / 2 - hourOff.getHeight() + 15;
		rowY[3 - 1] = screenHeight / 2 - hourOff.getHeight() * 2 + 15;
		rowY[4 - 1] = screenHeight / 2 - hourOff.getHeight() * 3 + 15;
		menuItems[0 - 0] = "\u0421\u043a\u0438\u043d";
		menuItems[1 - 0] = "\u0426\u0438\u0444\u0440. \u0447\u0430\u0441\u044b";
		menuItems[2 - 0] = "\u0414\u0432. \u043a\u043e\u0434";
		menuItems[3 - 0] = "\u041f\u043e\u043c\u043e\u0449\u044c";
		menuItems[4 - 0] = "\u041e \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0435";
		menuItems[5 - 0] = "\u0412\u044b\u0445\u043e\u0434";
		skinItems[0 - 0] = "\u0421\u0442\u0430\u043d\u0434\u0430\u0440\u0442";
		skinItems[1 - 0] = "\u0427\u0435\u0440\u0435\u043f";
		skinItems[2 - 0] = "\u041f\u0435\u043d\u0442\u043e\u0433\u0440\u0430\u043c\u043c\u0430 1";
		skinItems[3 - 0] = "\u041f\u0435\u043d\u0442\u043e\u0433\u0440\u0430\u043c\u043c\u0430 2";
		skinItems[4 - 0] = "\u041a\u0440\u0443\u0433";
		skinItems[5 - 0] = "\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0438\u0437 \u0444\u0441";
		mainLoop();
		FW.instance.destroyApp(true);
	}
}
