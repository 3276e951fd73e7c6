import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, headless and in process, and drives the puja screen that it
 * shows.
 */
public class ShivPujaTest {

	static ShivPuja midlet;
	static Displayable first;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ShivPuja"});
		midlet = (ShivPuja) MIDletBridge.getCurrentMIDlet();
		while ((first = Display.getDisplay(midlet).getCurrent()) == null) {
			Thread.sleep(10);
		}
	}

	/** Waits, as long as the splash may take, for the puja screen to be current. */
	static GameCanvas puja() throws Exception {
		for (int i = 0; i < 400 && Display.getDisplay(midlet).getCurrent() != midlet.screen; i++) {
			Thread.sleep(50);
		}
		assertSame(midlet.screen, Display.getDisplay(midlet).getCurrent());
		return midlet.screen;
	}

	@Test
	public void splashRunsToThePujaScreen() throws Exception {
		assertTrue(first instanceof SplashCanvas);
		assertNotNull(puja());
	}
}
