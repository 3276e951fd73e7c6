/*
 * Boots the MIDlet once in a headless MicroEmulator and then drives its puja screen directly,
 * calling the canvas's keyPressed and paint and reading its fields. Keys and paints go through
 * onEvents so they run on the emulator's event thread, in turn with the app's own painting, and
 * any failure there is carried back to the test thread. Pixels are checked against the first pixel
 * of each placeholder image, and frame counters and state are read straight from the canvas. All
 * tests share one canvas, so most first press -7, which the Back test shows resets the ritual
 * state. Timing checks poll the marquee text from the test thread.
 */
import static org.junit.Assert.*;

import static java.util.concurrent.TimeUnit.SECONDS;
import static javax.microedition.lcdui.Canvas.KEY_NUM1;
import static javax.microedition.lcdui.Canvas.KEY_NUM2;
import static javax.microedition.lcdui.Canvas.KEY_NUM3;
import static javax.microedition.lcdui.Canvas.KEY_NUM4;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, headless and in process, and drives the puja screen that it
 * shows.
 */
public class ShivPujaTest {

	static ShivPuja midlet;
	static Displayable first;

	/** Bounds the waits for the header and for the splash. */
	@Rule
	public Timeout timeout = Timeout.seconds(40);

	@BeforeClass
	public static void start() throws Exception {
		// The record store is kept in memory, and the MIDlet class is loaded by the system class
		// loader, so the test can cast it to ShivPuja.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ShivPuja"});
		midlet = (ShivPuja) MIDletBridge.getCurrentMIDlet();
		// The first screen is kept, polling every 10 ms, because the splash moves on to the puja
		// screen soon after and could no longer be seen later.
		while ((first = Display.getDisplay(midlet).getCurrent()) == null) {
			Thread.sleep(10);
		}
	}

	/** Waits, as long as the splash may take, for the puja screen to be current. */
	static GameCanvas puja() throws Exception {
		// Polls for up to 400 × 50 ms = 20 s, within the 40 s rule; if the puja screen never
		// becomes current, the assertSame fails.
		for (int i = 0; i < 400 && Display.getDisplay(midlet).getCurrent() != midlet.screen; i++) {
			Thread.sleep(50);
		}
		assertSame(midlet.screen, Display.getDisplay(midlet).getCurrent());
		return midlet.screen;
	}

	/**
	 * Runs keys and paints on MicroEmulator's event thread, the one that paints the screen, so no
	 * paint of the running app falls in between.
	 */
	static void onEvents(final Runnable r) throws Exception {
		// A one-slot array, because the lambda can capture only effectively final locals.
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		// Fails instead of hanging if the event thread never runs the task.
		assertTrue(done.await(10, SECONDS));
		if (failure[0] != null) {
			// Rethrows on the test thread, because an assertion thrown on the event thread would
			// not fail the test.
			throw new AssertionError(failure[0]);
		}
	}

	/** Paints the canvas frames times on black and returns the last frame. */
	static Image paint(GameCanvas c, int frames) {
		Image img = Image.createImage(c.getWidth(), c.getHeight());
		for (int i = 0; i < frames; i++) {
			Graphics g = img.getGraphics();
			// Each frame gets a new Graphics, whose colour starts black, so this clears the frame
			// before the canvas paints it.
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			c.paint(g);
		}
		return img;
	}

	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so results compare with opaque colours written as 0xRRGGBB.
		return rgb[0] & 0xffffff;
	}

	/** The colour of a placeholder image. */
	static int color(String name) {
		try {
			// Each placeholder is taken to be one flat colour, so its pixel (0,0) stands for the
			// whole image.
			return pixel(Image.createImage(name), 0, 0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Counts the white pixels of a strip, where labels and the header text are drawn. */
	static int white(Image img, int x, int y, int w, int h) {
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < rgb.length; i++) {
			n += (rgb[i] & 0xffffff) == 0xffffff ? 1 : 0;
		}
		return n;
	}

	@Test
	public void splashRunsToThePujaScreen() throws Exception {
		assertTrue(first instanceof SplashCanvas);
		assertNotNull(puja());
	}

	@Test
	public void idleScreenAnimatesAndScrollsTheHeader() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			for (int i = 0; i < 6; i++) {
				// Read before painting, because each paint moves the counters on: chakra and stick
				// toggle 1↔2 (3 − 1 = 2), and water cycles 1, 2, 3, 1.
				byte chakra = c.chakraFrame, water = c.waterFrame, stick = c.stickFrame;
				boolean blink = c.blink;
				Image img = paint(c, 1);
				assertEquals(color("/chakra" + chakra + ".png"), pixel(img, 170, 100));
				// One sample point for each water frame, indexed by water − 1.
				int[][] at = {{87, 57}, {71, 69}, {69, 97}};
				assertEquals(color("/water" + water + ".png"), pixel(img, at[water - 1][0], at[water - 1][1]));
				assertEquals(color("/" + stick + ".png"), pixel(img, 124, 112));
				assertEquals(color(blink ? "/low2.png" : "/low1.png"), pixel(img, 30, 160));
				assertEquals(3 - chakra, c.chakraFrame);
				assertEquals(water % 3 + 1, c.waterFrame);
				assertEquals(3 - stick, c.stickFrame);
			}
		});
		long reset = System.currentTimeMillis();
		// The marquee must first shift at least 350 ms and under 2 s after this moment; after
		// that, each shift moves "Press" one character left, at least 150 ms apart.
		int at = c.marquee.toString().indexOf("Press");
		while (c.marquee.toString().indexOf("Press") == at) {
			Thread.sleep(5);
		}
		long started = System.currentTimeMillis() - reset;
		assertTrue("scrolled after " + started + " ms", started >= 350 && started < 2000);
		for (int i = 1; i < 4; i++) {
			long tick = System.currentTimeMillis();
			while (c.marquee.toString().indexOf("Press") == at - i) {
				Thread.sleep(5);
			}
			assertEquals(at - i - 1, c.marquee.toString().indexOf("Press"));
			assertTrue(System.currentTimeMillis() - tick >= 150);
		}
	}

	@Test
	public void panchamritPoursFiveOfferingsWithTheKeysLocked() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			c.keyPressed(KEY_NUM1);
			String[] offerings = {"jal", "ghee", "doodh", "dahi", "sahad"};
			// The image number for each of the five pour frames; frames 3 and 4 both show image 4,
			// sampled at the same point.
			int[] image = {1, 3, 4, 4, 5};
			int[][] at = {{86, 17}, {64, 68}, {64, 88}, {64, 88}, {63, 126}};
			for (int i = 0; i < 25; i++) {
				assertTrue(c.busy);
				// At i = 12, i / 5 = 2 and i % 5 = 2, which is the third offering and the third
				// frame, matching the asserted offeringIndex 3 and pourFrame 3 after keys 1–4
				// changed nothing.
				if (i == 12) {
					for (int key = KEY_NUM1; key <= KEY_NUM4; key++) {
						c.keyPressed(key);
					}
					assertEquals(1, c.state);
					assertEquals(3, c.offeringIndex);
					assertEquals(3, c.pourFrame);
				}
				int f = i % 5;
				assertEquals(color("/" + offerings[i / 5] + image[f] + ".png"), pixel(paint(c, 1), at[f][0], at[f][1]));
			}
			assertFalse(c.busy);
			c.keyPressed(KEY_NUM2);
			assertEquals(2, c.state);
		});
	}

	@Test
	public void secondPanchamritPoursWaterFirst() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			c.keyPressed(KEY_NUM1);
			// Twenty-five paints, five offerings of five frames each, finish the first run before
			// key 1 starts a second.
			paint(c, 25);
			c.keyPressed(KEY_NUM1);
			assertEquals(color("/jal1.png"), pixel(paint(c, 1), 86, 17));
		});
	}

	@Test
	public void flowersFallTenFramesAndStay() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			c.keyPressed(KEY_NUM2);
			// The flowers fall for ten paints with flowersShown still false, then stay on screen
			// and leave the canvas no longer busy.
			for (int i = 0; i < 10; i++) {
				assertFalse(c.flowersShown);
				paint(c, 1);
			}
			assertFalse(c.busy);
			for (int i = 0; i < 2; i++) {
				Image img = paint(c, 1);
				assertEquals(color("/flower.png"), pixel(img, 132, 181));
				assertEquals(color("/billpatra.png"), pixel(img, 150, 115));
			}
		});
	}

	@Test
	public void bellsSwingUntilTheEleventhRingThenRest() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			int bell = color("/bell1.png");
			// The second run starts from where the first one stopped, after Back.
			for (int run = 0; run < 2; run++) {
				c.keyPressed(-7);
				c.keyPressed(KEY_NUM3);
				int paints = 0;
				// The 100-paint cap keeps a stuck animation from looping forever; each run must
				// take exactly 23 paints.
				while (c.state == 3 && paints < 100) {
					Image img = paint(c, 1);
					if (paints++ == 0) {
						assertNotEquals(bell, pixel(img, 143, 18));
					}
					assertTrue(c.bellSwingFrame >= 1 && c.bellSwingFrame <= 3);
				}
				assertEquals(23, paints);
				assertFalse(c.busy);
				assertEquals(bell, pixel(paint(c, 1), 143, 18));
			}
		});
	}

	@Test
	public void aartiCirclesFiveTimesThenShowsTheMenu() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> c.keyPressed(-7));
		// Polled off the event thread so the app's own thread can set textDone before key 4 is
		// pressed.
		while (!c.textDone) {
			Thread.sleep(20);
		}
		onEvents(() -> {
			c.keyPressed(KEY_NUM4);
			Image img = paint(c, 1);
			assertEquals(color("/hand.png"), pixel(img, 55, 171));
			// Before the aarti ends the top 15 rows hold white header text and the 40 × 12
			// bottom-left label strip holds none; once the menu opens, the two swap.
			assertTrue(white(img, 0, 0, c.getWidth(), 15) > 0);
			assertEquals(0, white(img, 0, c.getHeight() - 12, 40, 12));
			// This paint and the 29 after it keep the canvas busy; the 31st opens the menu.
			for (int i = 1; i < 30; i++) {
				paint(c, 1);
				assertTrue(c.busy);
				assertFalse(c.menuOpen);
			}
			img = paint(c, 1);
			assertTrue(c.menuOpen);
			assertFalse(c.busy);
			assertEquals(0, white(img, 0, 0, c.getWidth(), 15));
			assertTrue(white(img, 0, c.getHeight() - 12, 40, 12) > 0);
		});
	}

	@Test
	public void menuKeyResetsOnlyInMenuMode() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			c.keyPressed(KEY_NUM3);
			while (c.state == 3) {
				paint(c, 1);
			}
			c.keyPressed(KEY_NUM2);
			paint(c, 10);
			// Outside menu mode -6 leaves the flowers shown; once the menu is open it clears them
			// and returns to state 0.
			c.keyPressed(-6);
			assertTrue(c.flowersShown);
			c.keyPressed(KEY_NUM4);
			paint(c, 31);
			// With the menu open, key 1 does not start a pour and the state stays 4.
			c.keyPressed(KEY_NUM1);
			assertEquals(4, c.state);
			c.keyPressed(-6);
			assertFalse(c.menuOpen);
			assertFalse(c.flowersShown);
			assertEquals(0, c.state);
			assertEquals(1, c.aartiFrame);
			c.keyPressed(KEY_NUM3);
			paint(c, 1);
			assertEquals(2, c.bellSwingFrame);
		});
		assertSame(c, Display.getDisplay(midlet).getCurrent());
	}

	@Test
	public void backResetsDuringARitualAndClosesTheMenu() throws Exception {
		final GameCanvas c = puja();
		onEvents(() -> {
			c.keyPressed(-7);
			c.keyPressed(KEY_NUM2);
			paint(c, 10);
			c.keyPressed(KEY_NUM1);
			paint(c, 12);
			// Back in the middle of a pour resets the state, the flags, the offering and frame
			// back to 1, and the header back to "Press" at index 35.
			c.keyPressed(-7);
			assertEquals(0, c.state);
			assertFalse(c.busy);
			assertFalse(c.flowersShown);
			assertEquals(1, c.offeringIndex);
			assertEquals(1, c.pourFrame);
			assertFalse(c.textDone);
			assertEquals(35, c.marquee.toString().indexOf("Press"));
			c.keyPressed(KEY_NUM4);
			paint(c, 31);
			c.keyPressed(-7);
			assertFalse(c.menuOpen);
			assertEquals(0, c.state);
			assertEquals(1, c.aartiFrame);
		});
		// Back outside menu mode called showScreen(1): the puja screen stays current and animates.
		assertSame(c, Display.getDisplay(midlet).getCurrent());
		String marquee = c.marquee.toString();
		// The marquee has to move within 1.2 s, which shows the screen's thread was not parked.
		Thread.sleep(1200);
		assertNotEquals(marquee, c.marquee.toString());
	}

	@Test
	public void hiddenScreenParksAndGoesOnWhenShownAgain() throws Exception {
		GameCanvas c = puja();
		// Showing another screen hides the canvas; after 500 ms it must be inactive and its
		// marquee frozen for a further second.
		Display.getDisplay(midlet).setCurrent(new Form("other"));
		Thread.sleep(500);
		assertFalse(c.active);
		String marquee = c.marquee.toString();
		Thread.sleep(1000);
		assertEquals(marquee, c.marquee.toString());
		// showScreen(1) brings back the same canvas, so it must become active and scroll again.
		midlet.showScreen(1);
		assertSame(c, puja());
		Thread.sleep(1200);
		assertTrue(c.active);
		assertNotEquals(marquee, c.marquee.toString());
	}

	@Test
	public void saveDataKeepsStringRecords() throws Exception {
		SaveData.openStore("JainTirthankar", 0, 0);
		assertEquals("0", SaveData.readRecord(1));
		// After the store is reopened, the write with index 1 reads back from record 1 and the
		// write with index 0 and true from record 2, while record 3 reads as an empty string.
		SaveData.writeRecord("108", 0, true);
		SaveData.writeRecord("om", 1, false);
		SaveData.openStore("JainTirthankar", 0, 0);
		assertEquals("om", SaveData.readRecord(1));
		assertEquals("108", SaveData.readRecord(2));
		assertEquals("", SaveData.readRecord(3));
	}
}
