/*
 * Starts the MIDlet, pauses it and starts it again through FW.instance, and checks that appState
 * goes to -1 and back to 0 while the same canvas stays in place and just one clock thread keeps
 * running.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class LifeCycleTest {
	/**
	 * Counts stack frames, not threads: any frame of BinClockCanvas.run in any live thread adds
	 * one.
	 */
	static int clockThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals("BinClockCanvas") && frame.getMethodName().equals("run")) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void pauseThenStartKeepsTheCanvasAndItsThread() throws Exception {
		Harness.start("lifecycle");
		BinClockCanvas canvas = BinClockCanvas.canvas;
		assertEquals(1, clockThreads());
		FW.instance.pauseApp();
		assertEquals(-1, FW.appState);
		FW.instance.startApp();
		assertEquals(0, FW.appState);
		assertSame(canvas, BinClockCanvas.canvas);
		assertSame(canvas, FW.instance.canvas);
		assertEquals(1, clockThreads());
	}
}
