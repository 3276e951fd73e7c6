/*
 * Draws an animated worship scene on a full-screen canvas and runs four key-triggered rituals over
 * it. A background thread wakes about every 200 ms while the canvas is visible, scrolls the
 * marquee one character and asks for a repaint. Each paint draws the whole scene and moves every
 * running animation on by one frame through the draw helpers, which advance their own frame
 * counters. keyPressed starts a ritual by setting state and busy, and the ritual's draw code
 * clears busy when its sequence ends, so new ritual keys are ignored while one runs. showNotify
 * wakes the thread that run blocks while the canvas is hidden.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable {

	ShivPuja midlet;
	private boolean visible;
	Thread thread;
	/**
	 * Read once when the object is built; paint uses them to place the soft-key labels.
	 */
	int screenHeight = this.getHeight();
	int screenWidth = this.getWidth();

	/**
	 * drawRitual dispatches on this value. Only state 3 returns to 0 by itself; states 1, 2 and 4
	 * stay set after their animation ends until the back or menu key resets them.
	 */
	int state = 0; // 0 = idle, 1 = panchamrit, 2 = flowers, 3 = bells,
					// 4=aarti
	boolean backPending;
	/**
	 * Flipped on every paint so the two flame images alternate.
	 */
	boolean blink;
	/**
	 * Set by run on its third visible tick (textTick goes 0, 1, 2 and then passes 1); it gates
	 * both scrolling and drawing of the marquee.
	 */
	boolean textDone;
	/**
	 * Set when the aarti ends. It hides the marquee, shows the MENU label and makes keyPressed
	 * listen only for the menu key.
	 */
	boolean menuOpen;
	/**
	 * True while a ritual animation runs; keyPressed ignores ritual keys and the menu key until
	 * the ritual's draw code clears it.
	 */
	boolean busy;
	/**
	 * Direction of the bell swing: false while bellSwingFrame climbs, true while it falls.
	 */
	boolean bellSwingDown = false;
	boolean flowersShown;
	boolean paused;
	boolean active;
	byte textTick = 0;
	/**
	 * Counts only the falling swing steps, so it rises by two per full swing.
	 */
	byte ringCount;

	/**
	 * Cycles 1, 2, 3 and back to 1, one step per paint.
	 */
	byte waterFrame = 1;
	/**
	 * Alternates 1 and 2 on each paint.
	 */
	byte chakraFrame = 1;
	int bellX = 0;
	int bellXRight = 0;
	/**
	 * Frame within the current offering's pour, 1 to 5.
	 */
	byte pourFrame = 1;
	/**
	 * Counts finished hand circuits; the aarti ends once it passes 5.
	 */
	byte aartiFrame = 1;
	byte bellSwingFrame = 1;
	byte handFrame = 1;
	byte flowerFrame = 1;
	byte stickFrame = 1;
	/**
	 * Chooses which image set (jalWater, ghee, doodh, dahi, sahad) drawPanchamrit copies into the
	 * jal fields, 1 to 5 in that order.
	 */
	byte offeringIndex = 1;

	Image shivLingImage = null;
	Image bellImage = null;
	Image diya1Image = null;
	Image chakra1Image = null;
	Image chakra2Image = null;
	Image baseImage = null;
	Image stickImage = null;
	Image stickFrame1Image = null;
	Image stickFrame2Image = null;
	Image bellLeftRightImage = null;
	Image bellRightLeftImage = null;
	Image flowerImage = null;
	Image billpatraImage = null;
	Image low1Image = null;
	Image low2Image = null;
	Image handImage = null;
	/**
	 * The images drawPanchamrit actually draws; they are reassigned on every pour frame.
	 */
	Image jal1Image = null;
	Image jal3Image = null;
	Image jal4Image = null;
	Image jal5Image = null;
	// The water set. Offerings 2 to 5 point the jal fields at their own images.
	Image jalWater1Image = null;
	Image jalWater3Image = null;
	Image jalWater4Image = null;
	Image jalWater5Image = null;
	Image ghee1Image = null;
	Image ghee3Image = null;
	Image ghee4Image = null;
	Image ghee5Image = null;
	Image doodh1Image = null;
	Image doodh3Image = null;
	Image doodh4Image = null;
	Image doodh5Image = null;
	Image dahi1Image = null;
	Image dahi3Image = null;
	Image dahi4Image = null;
	Image dahi5Image = null;
	Image sahad1Image = null;
	Image sahad3Image = null;
	Image sahad4Image = null;
	Image sahad5Image = null;
	Image water1Image = null;
	Image water2Image = null;
	Image water3Image = null;
	Image kalashImage = null;
	/**
	 * Rotated in place by run. keyPressed replaces it with a fresh buffer on back or menu, so
	 * scrolling restarts from the first character.
	 */
	public StringBuffer marquee = new StringBuffer(
			"                                Press keys:-  1:  Panchamrit Abhishek   2:  Offer Flowers & Bel leaves    3:  Ring the Bells    4:  Aarti                                   ");

	/**
	 * The thread starts before the images load, but visible is still false, so run blocks in wait
	 * until showNotify. An exception from any load skips the loads after it and leaves those
	 * fields null.
	 */
	public GameCanvas(ShivPuja puja) {
		midlet = puja;
		thread = new Thread(this);
		thread.start();
		try {
			chakra1Image = Image.createImage("/chakra1.png");
			chakra2Image = Image.createImage("/chakra2.png");
			shivLingImage = Image.createImage("/shivLing.png");
			baseImage = Image.createImage("/base.png");
			diya1Image = Image.createImage("/diya1.png");
			low1Image = Image.createImage("/low1.png");
			low2Image = Image.createImage("/low2.png");
			stickImage = Image.createImage("/stick.png");
			stickFrame1Image = Image.createImage("/1.png");
			stickFrame2Image = Image.createImage("/2.png");
			bellImage = Image.createImage("/bell1.png");
			jal1Image = Image.createImage("/jal1.png");
			jal3Image = Image.createImage("/jal3.png");
			jal4Image = Image.createImage("/jal4.png");
			jal5Image = Image.createImage("/jal5.png");
			jalWater1Image = jal1Image;
			jalWater3Image = jal3Image;
			jalWater4Image = jal4Image;
			jalWater5Image = jal5Image;
			ghee1Image = Image.createImage("/ghee1.png");
			ghee3Image = Image.createImage("/ghee3.png");
			ghee4Image = Image.createImage("/ghee4.png");
			ghee5Image = Image.createImage("/ghee5.png");
			doodh1Image = Image.createImage("/doodh1.png");
			doodh3Image = Image.createImage("/doodh3.png");
			doodh4Image = Image.createImage("/doodh4.png");
			doodh5Image = Image.createImage("/doodh5.png");
			dahi1Image = Image.createImage("/dahi1.png");
			dahi3Image = Image.createImage("/dahi3.png");
			dahi4Image = Image.createImage("/dahi4.png");
			dahi5Image = Image.createImage("/dahi5.png");
			sahad1Image = Image.createImage("/sahad1.png");
			sahad3Image = Image.createImage("/sahad3.png");
			sahad4Image = Image.createImage("/sahad4.png");
			sahad5Image = Image.createImage("/sahad5.png");
			water1Image = Image.createImage("/water1.png");
			water2Image = Image.createImage("/water2.png");
			water3Image = Image.createImage("/water3.png");
			kalashImage = Image.createImage("/kalash.png");
			flowerImage = Image.createImage("/flower.png");
			billpatraImage = Image.createImage("/billpatra.png");
			bellLeftRightImage = Image.createImage("/bellLeftRight.png");
			bellRightLeftImage = Image.createImage("/bellRightLeft.png");
			handImage = Image.createImage("/hand.png");
		} catch (Exception e) {}
	}

	/**
	 * The notify wakes run if it is blocked in its untimed wait while hidden.
	 */
	public final void showNotify() {
		visible = true;
		midlet.onShow();

		try {
			synchronized (this) {
				this.notify();
			}
		} catch (Exception _ex) {
		}
	}

	/**
	 * Clearing visible makes run's next pass block in wait instead of repainting.
	 */
	public final void hideNotify() {
		visible = false;
		paused = false;
		midlet.active = false;
		midlet.screen.active = false;
		midlet.onHide();
		try {
			this.wait();
		} catch (Exception e) {
		}
	}

	/**
	 * Draw order sets layering: the background chakra first, then the scene, the ritual animation,
	 * and the title bar and labels last so they stay on top. Each paint also advances the frame
	 * counters, so animation speed follows the repaint rate driven by run.
	 */
	public final void paint(Graphics g) {
		try {
			midlet.onRepaint();
			drawChakra(g);
			g.drawImage(kalashImage, 69, 14, 0);
			g.drawImage(baseImage, 0, 167, 0);
			g.drawImage(shivLingImage, 22, 65, 0);// Shivlingimage
			drawWater(g);
			g.drawImage(diya1Image, 4, 146, 0);
			drawStick(g);
			if (!blink) {

				g.drawImage(low1Image, 27, 156, 0);
				blink = true;
			} else {
				g.drawImage(low2Image, 25, 155, 0);
				blink = false;
			}
			// During the bells, drawBells draws the moving bells, so the resting ones are left
			// out.
			if (state != 3) {

				g.drawImage(bellImage, 12, 6, 0);
				g.drawImage(bellImage, 139, 6, 0);
			}

			// After the flower ritual, its final layout, the same as flower frame 10, is redrawn
			// on every paint until a reset clears flowersShown.
			if (flowersShown) {
				g.drawImage(flowerImage, 21, 123, 0);
				g.drawImage(billpatraImage, 71, 53, 0);
				g.drawImage(flowerImage, 74, 50, 0);
				g.drawImage(billpatraImage, 137, 113, 0);
				g.drawImage(flowerImage, 128, 116, 0);
				g.drawImage(flowerImage, 65, 147, 0);
				g.drawImage(flowerImage, 128, 177, 0);
			}
			drawRitual(g);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

			g.setColor(0x0464c6);
			// Blue strip 15 pixels tall across the top, behind the marquee.
			g.fillRect(0, 0, getWidth(), 15);
			g.setColor(0xffffff);
			if (textDone && !menuOpen) {
				// Anchor 20 is TOP | LEFT, so the rotating text is drawn from the screen's left
				// edge.
				g.drawString(marquee.toString(), 0, 1, 20);
			}
			if (menuOpen) {
				midlet.labelX = 1;
				midlet.drawLabel(g, "MENU", midlet.labelX, screenHeight - 12);
			}

			if (!backPending) {

				// Right-aligns BACK, leaving 12 pixels between its end and the screen edge.
				midlet.labelX = (short) (screenWidth - g.getFont().stringWidth(
						"BACK") - 12);

				midlet.drawLabel(g, "BACK", midlet.labelX, screenHeight - 12);
			} else {
				backPending = false;
			}
		} catch (Exception __ex) {
		}
	}

	/**
	 * Also redraws the stick base, then shows one of three water images in turn, one step per
	 * call.
	 */
	public final void drawWater(Graphics g) {
		g.drawImage(stickImage, 120, 160, 0);
		switch (waterFrame) {
			case 1 :
				g.drawImage(water1Image, 83, 53, 0);
				waterFrame++;
				break;
			case 2 :
				g.drawImage(water2Image, 67, 65, 0);
				waterFrame++;
				break;
			case 3 :
				g.drawImage(water3Image, 65, 93, 0);
				waterFrame = 1;
				break;
		}
	}

	/**
	 * Alternates the two stick frames on each call.
	 */
	public final void drawStick(Graphics g) {

		g.drawImage(stickImage, 120, 160, 0);
		switch (stickFrame) {
			case 1 :
				g.drawImage(stickFrame1Image, 120, 108, 0);
				stickFrame++;

				break;
			case 2 :
				g.drawImage(stickFrame2Image, 120, 108, 0);
				stickFrame--;
				break;
		}
	}

	/**
	 * Alternates the two background images on each call; key 3 restarts it at frame 1.
	 */
	public final void drawChakra(Graphics g) {
		switch (chakraFrame) {
			case 1 :
				g.drawImage(chakra1Image, 0, 0, 0);
				chakraFrame++;
				break;

			case 2 :
				g.drawImage(chakra2Image, 0, 0, 0);
				chakraFrame--;
				break;
		}

	}

	public final void drawRitual(Graphics g) {
		switch (state) {
			case 1 :
				drawPanchamrit(g);
				break;
			case 2 :
				drawFlowers(g);
				break;
			case 3 :
				// ringCount is checked after drawing, so the paint whose swing lifts it to 11 also
				// ends the ritual. Tracing drawBells from frame 1, ringCount reaches 11 on the
				// 23rd bell paint.
				if (ringCount <= 10) {
					drawBells(g);
				}
				if (ringCount > 10) {
					state = 0;
					busy = false;
					ringCount = 0;
				}
				break;

			case 4 :
				// drawHand raises aartiFrame once per 6 paints, so five circuits take 30 paints
				// and the 31st opens the menu. The menuOpen guard keeps this from re-running on
				// later paints.
				if (aartiFrame <= 5) {
					drawHand(g);
				} else if (!menuOpen) {
					menuOpen = true;
					busy = false;
				}
				break;
		}
	}

	/**
	 * Moves the hand through six fixed positions, one per paint; the sixth closes a circuit and
	 * counts it in aartiFrame.
	 */
	public final void drawHand(Graphics g) {
		switch (handFrame) {
			case 1 :
				g.drawImage(handImage, 51, 167, 0);
				handFrame++;
				break;
			case 2 :
				g.drawImage(handImage, 32, 154, 0);
				handFrame++;
				break;
			case 3 :
				g.drawImage(handImage, 34, 134, 0);
				handFrame++;
				break;
			case 4 :
				g.drawImage(handImage, 52, 126, 0);
				handFrame++;
				break;
			case 5 :
				g.drawImage(handImage, 82, 134, 0);
				handFrame++;
				break;
			case 6 :
				g.drawImage(handImage, 82, 161, 0);
				handFrame = 1;
				aartiFrame++;
				break;
		}
	}

	/**
	 * The first switch points the jal fields at the current offering's images, and the second
	 * draws the current pour frame with them. Five offerings of five frames make the whole
	 * sequence 25 paints, and busy clears on the last one.
	 */
	public final void drawPanchamrit(Graphics g) {
		switch (offeringIndex) {
			case 1 :
				// Restores the water images from their saved copies, because offerings 2 to 5
				// overwrote the jal fields on any earlier run.
				jal1Image = jalWater1Image;
				jal3Image = jalWater3Image;
				jal4Image = jalWater4Image;
				jal5Image = jalWater5Image;

				break;
			case 2 :
				jal1Image = ghee1Image;
				jal3Image = ghee3Image;
				jal4Image = ghee4Image;
				jal5Image = ghee5Image;
				break;
			case 3 :
				jal1Image = doodh1Image;
				jal3Image = doodh3Image;
				jal4Image = doodh4Image;
				jal5Image = doodh5Image;
				break;
			case 4 :
				jal1Image = dahi1Image;
				jal3Image = dahi3Image;
				jal4Image = dahi4Image;
				jal5Image = dahi5Image;
				break;
			case 5 :
				jal1Image = sahad1Image;
				jal3Image = sahad3Image;
				jal4Image = sahad4Image;
				jal5Image = sahad5Image;
				break;
		}

		// There are five pour frames per offering, and frame 4 repeats frame 3's image to hold it
		// one more tick. After offering 5, pourFrame becomes 6, which matches no case, so nothing
		// more is drawn until key 1 resets it.
		switch (pourFrame) {
			case 1 :
				g.drawImage(jal1Image, 82, 13, 0);
				pourFrame++;

				break;

			case 2 :
				g.drawImage(jal3Image, 60, 64, 0);
				pourFrame++;
				break;
			case 3 :
				g.drawImage(jal4Image, 60, 84, 0);
				pourFrame++;
				break;
			case 4 :
				g.drawImage(jal4Image, 60, 84, 0);
				pourFrame++;
				break;
			case 5 :
				g.drawImage(jal5Image, 59, 122, 0);

				// Offerings 1 to 4 move on to the next set and restart the pour at frame 1.
				if (offeringIndex < 5) {
					offeringIndex++;
					pourFrame = 1;
				} else {
					pourFrame++;
					busy = false;
				}
				break;
		}
	}

	public final void drawBells(Graphics g) {
		// Frames 1 to 3 are bell positions, and bellSwingDown makes them ping-pong 1, 2, 3, 2, 1, 2
		// and so on.
		switch (bellSwingFrame) {
			case 1 :
				bellX = 1;
				bellXRight = 151;
				g.drawImage(bellLeftRightImage, bellX, 5, 0);
				g.drawImage(bellRightLeftImage, bellXRight, 6, 0);
				break;
			case 2 :
				bellX = 12;
				bellXRight = 139;
				g.drawImage(bellImage, bellX, 6, 0);
				g.drawImage(bellImage, bellXRight, 6, 0);
				break;
			case 3 :
				bellX = 24;
				bellXRight = 128;
				g.drawImage(bellRightLeftImage, bellX, 6, 0);
				g.drawImage(bellLeftRightImage, bellXRight, 5, 0);
				break;
		}
		// Only falling steps count as rings, which makes one full swing (1, 2, 3, 2, 1) add two to
		// ringCount.
		if (!bellSwingDown) {
			bellSwingFrame++;
			if (bellSwingFrame >= 3) {
				bellSwingDown = true;
			}
		} else {
			bellSwingFrame--;
			if (bellSwingFrame <= 1) {
				bellSwingDown = false;
			}
			ringCount++;
		}
	}

	/**
	 * Ten frames move the flowers and leaves down from the top onto the scene. Frame 10 sets
	 * flowersShown so paint keeps the final layout. flowerFrame then becomes 11, which matches no
	 * case, so nothing more is drawn here until key 2 resets it.
	 */
	public final void drawFlowers(Graphics g) {
		try {
			switch (flowerFrame) {
				case 1 :
					g.drawImage(flowerImage, 62, 7, 0);

					g.drawImage(billpatraImage, 62, 17, 0);// billpatraImage

					g.drawImage(billpatraImage, 82, 20, 0);
					g.drawImage(flowerImage, 71, 12, 0);
					g.drawImage(flowerImage, 86, 10, 0);
					flowerFrame++;
					break;
				case 2 :
					g.drawImage(flowerImage, 62, 17, 0);

					g.drawImage(billpatraImage, 62, 27, 0);
					g.drawImage(billpatraImage, 82, 30, 0);
					g.drawImage(flowerImage, 71, 22, 0);
					g.drawImage(flowerImage, 86, 20, 0);
					flowerFrame++;
					break;
				case 3 :
					g.drawImage(flowerImage, 62, 27, 0);

					g.drawImage(billpatraImage, 62, 37, 0);

					g.drawImage(billpatraImage, 82, 40, 0);
					g.drawImage(flowerImage, 71, 32, 0);
					g.drawImage(flowerImage, 86, 30, 0);
					flowerFrame++;
					break;
				case 4 :
					g.drawImage(flowerImage, 39, 64, 0);
					g.drawImage(billpatraImage, 71, 39, 0);
					g.drawImage(billpatraImage, 111, 50, 0);
					g.drawImage(flowerImage, 74, 34, 0);
					g.drawImage(flowerImage, 118, 46, 0);
					flowerFrame++;
					break;
				case 5 :
					g.drawImage(flowerImage, 31, 84, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 120, 65, 0);
					g.drawImage(flowerImage, 118, 46, 0);
					g.drawImage(flowerImage, 68, 75, 0);
					flowerFrame++;
					break;
				case 6 :
					g.drawImage(flowerImage, 21, 108, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 135, 99, 0);
					g.drawImage(flowerImage, 128, 108, 0);
					g.drawImage(flowerImage, 132, 102, 0);
					g.drawImage(flowerImage, 68, 100, 0);
					flowerFrame++;
					break;
				case 7 :
					g.drawImage(flowerImage, 21, 123, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 137, 113, 0);
					g.drawImage(flowerImage, 68, 137, 0);
					g.drawImage(flowerImage, 128, 137, 0);
					g.drawImage(flowerImage, 128, 117, 0);
					flowerFrame++;

					break;
				case 8 :
					g.drawImage(flowerImage, 21, 123, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 137, 113, 0);
					g.drawImage(flowerImage, 128, 116, 0);
					g.drawImage(flowerImage, 65, 147, 0);
					g.drawImage(flowerImage, 128, 147, 0);
					flowerFrame++;
					break;
				case 9 :
					g.drawImage(flowerImage, 21, 123, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 137, 113, 0);
					g.drawImage(flowerImage, 128, 116, 0);
					g.drawImage(flowerImage, 65, 147, 0);
					g.drawImage(flowerImage, 128, 167, 0);
					flowerFrame++;

					break;
				case 10 :
					g.drawImage(flowerImage, 21, 123, 0);
					g.drawImage(billpatraImage, 71, 53, 0);
					g.drawImage(flowerImage, 74, 50, 0);
					g.drawImage(billpatraImage, 137, 113, 0);
					g.drawImage(flowerImage, 128, 116, 0);
					g.drawImage(flowerImage, 65, 147, 0);
					g.drawImage(flowerImage, 128, 177, 0);
					flowersShown = true;
					flowerFrame++;
					busy = false;
					break;
			}
		} catch (Exception e) {

		}
	}

	public final void run() {
		Thread t = Thread.currentThread();
		// The loop runs only while thread still refers to this thread, so assigning the field
		// anything else ends it after the current pass.
		while (t == thread) {
			if (visible) {
				try {
					synchronized (this) {
						// A timed wait rather than a sleep, so a notify can cut the 200 ms delay
						// short.
						this.wait(200);
					}
				} catch (Exception _ex) {
				}
				if (textTick > 1) {
					textDone = true;
				} else {
					textTick++;
				}
				if (textDone && marquee.length() > 1) {
					// Moving the first character to the end scrolls the text left by one character
					// per tick while it is drawn at x 0.
					char c = marquee.charAt(0);
					marquee.deleteCharAt(0);
					marquee.append(c);
				}
				repaint();
			} else {
				try {
					synchronized (this) {
						this.wait();
					}
				} catch (Exception _ex) {
				}
			}
		}
	}

	public final void keyPressed(int keyCode) {

		// Back
		if (keyCode == (-7)) {
			paused = false;

			if (!menuOpen) {
				midlet.showScreen(1);
			}
			menuOpen = false;
			// With textDone and textTick also cleared, the new text waits three ticks before it
			// shows and scrolls again.
			marquee = new StringBuffer(
					"                                   Press keys:-  1:  Panchamrit Abhishek   2:  Offer Flowers & Bel leaves    3:  Ring the Bells    4:  Aarti                                   ");
			state = 0;
			bellSwingFrame = 1;
			busy = false;
			textDone = false;
			textTick = 0;
			offeringIndex = 1;
			pourFrame = 1;
			aartiFrame = 1;
			flowersShown = false;
		}
		if (!busy) {
			// Menu
			if (menuOpen) {
				// The menu key repeats the back reset and then leaves to screen 1.
				if (keyCode == (-6)) {
					paused = false;
					marquee = new StringBuffer(
							"                                 Press keys:-  1:  Panchamrit Abhishek   2:  Offer Flowers & Bel leaves    3:  Ring the Bells    4:  Aarti                                   ");
					state = 0;
					bellSwingFrame = 1;
					offeringIndex = 1;
					aartiFrame = 1;
					textDone = false;
					textTick = 0;
					busy = false;
					menuOpen = false;
					flowersShown = false;
					midlet.showScreen(1);
				}
			} else {
				if (keyCode == KEY_NUM1) {
					// Panchamrit Abhishek
					offeringIndex = 1;
					pourFrame = 1;
					state = 1;
					busy = true;
				} else if (keyCode == KEY_NUM2) {
					// Flowers offer
					flowerFrame = 1;
					state = 2;
					busy = true;
				} else if (keyCode == KEY_NUM3) {
					// Bells
					chakraFrame = 1;
					// Starts the swing at the left position, moving upward, with no rings counted.
					bellSwingFrame = 1;
					bellSwingDown = false;
					ringCount = 0;
					state = 3;
					busy = true;
				} else if (keyCode == KEY_NUM4) {
					// Aarti
					state = 4;
					busy = true;
				}

			}

		}

	}
}
