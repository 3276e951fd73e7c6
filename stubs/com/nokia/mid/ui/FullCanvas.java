/*
 * Stand-in for Nokia's UI API, which no registry serves: only what the canvases use, a Canvas
 * that turns full-screen mode on.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
