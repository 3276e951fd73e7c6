import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends FullCanvas implements Runnable {

	ShivPuja midlet;
	int x = getWidth();
	int y = getHeight();
	int barInset = 20;
	private Thread aThread;
	private Image shivpujaImg = null;
	private Image frontImg = null;
	private int frameCount = 0;
	private int barFill = 0;
	int timedelay = 25;

	private boolean loaded = false;

	int barX;
	int barY;

	private Font font;

	public SplashCanvas(ShivPuja puja) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		try {
			midlet = puja;
			// The bar inset depends on width. For width 176, 176 % 50 = 26 and barInset is 46, so
			// the bar starts at x 23 and is 130 pixels wide.
			barInset += x % 50;
			shivpujaImg = Image.createImage("/images/shivpuja.png");

			frontImg = Image.createImage("/images/front.png");

		} catch (Exception _ex) {
		}
		barX = barInset / 2;
		barY = y / 2;
		aThread = new Thread(this);
		aThread.start();
	}

	public final void paint(Graphics graphics) {
		if (!loaded) {
			graphics.setFont(font);

			// Anchor 17 is TOP|HCENTER, so x / 2 centres the image.
			graphics.drawImage(shivpujaImg, x / 2 , 0, 17);
			graphics.setColor(255, 255, 255);

			graphics.drawString("Loading...", x / 2, barY - 25,17);
			graphics.drawString("Please Wait...", x/2 , barY + 25, 17);

			graphics.drawRect(barX, y / 2, x - barInset, 12);
			graphics.setColor(255, 0, 0);
			// The fill starts one pixel inside the border and grows one pixel per 25 ms tick up to
			// x - barInset - 1. That is 129 in the example, about 3.2 s.
			graphics.fillRect(barX + 1, barY+1, barFill, 11);
		} else {
			graphics.drawImage(frontImg, 0, 0, 0);
		}
	}

	public final void run() {
		Thread t = Thread.currentThread();
		while (t == aThread) {
			try {
				Thread.sleep(timedelay);
			} catch (InterruptedException _ex) {
			}
			if (!loaded) {
				barFill++;
				if (barFill >= x - barInset - 1) {
					loaded = true;
					timedelay = 150;
				}
			}
			// After loading, the front image shows for 20 ticks of 150 ms, about 3 s. Then screen
			// 1 opens, and clearing aThread ends this loop.
			if (loaded) {
				frameCount++;
				if (frameCount == 20) {
					midlet.showScreen(1);
					aThread = null;
					shivpujaImg = null;
					frontImg = null;
					System.gc();
				}
			}
			repaint();
		}
	}
}
