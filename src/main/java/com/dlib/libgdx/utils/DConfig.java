/*
 * Static, mutable settings read across the game. The frame size drives the cameras, the stage and
 * the touch mapping.
 */
package com.dlib.libgdx.utils;

/** The game's frame and its switches. */
public class DConfig {
	public static int SCREEN_WIDTH = 720;
	public static int SCREEN_HEIGHT = 1280;
	/** Music and sound play only while this is true. */
	public static boolean musicEnable = true;
	public static boolean vibrateEnable = true;
	public static boolean hasShapeRender;

	/**
	 * Must run before any screen is built, since BaseScreen reads the size in its constructor.
	 */
	public static void setSize(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
	}
}
