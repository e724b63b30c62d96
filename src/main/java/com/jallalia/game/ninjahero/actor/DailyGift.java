/*
 * A static flag, false at start, that any screen can read or set.
 */
package com.jallalia.game.ninjahero.actor;

/** The daily gift's flag: whether it has been shown in this run of the game. */
public class DailyGift {
	public static boolean isShow;
}
