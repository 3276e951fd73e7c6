import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the splash, which opens screen 1, the puja screen. The canvases report showing, hiding
 * and painting here, and draw their soft-key labels through drawLabel.
 */
public final class ShivPuja extends MIDlet {

	boolean active;
	short labelX;
	GameCanvas screen;

	public final void startApp() {
		// After pauseApp a screen is already current, so the splash runs only once.
		if (Display.getDisplay(this).getCurrent() == null) {
			Display.getDisplay(this).setCurrent(new SplashCanvas(this));
		}
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
	}

	public final void showScreen(int id) {
		if (id == 1) {
			if (screen == null) {
				screen = new GameCanvas(this);
			}
			// Setting the current screen again would send it hideNotify, which parks its thread.
			if (Display.getDisplay(this).getCurrent() != screen) {
				Display.getDisplay(this).setCurrent(screen);
			}
		}
	}

	public final void onShow() {
		active = true;
		screen.active = true;
	}

	public final void onHide() {
	}

	public final void onRepaint() {
	}

	public final void drawLabel(Graphics g, String label, int x, int y) {
		// Anchor 20 is TOP|LEFT.
		g.drawString(label, x, y, 20);
	}
}
