/*
 * Two static counters that any class may read or change; reset() zeroes both.
 */
package com.jallalia.game.ninjahero.config;

/** The current run's distance score and the coins collected in it. */
public class Score {
	public static float score;
	public static int coin;

	public static void reset() {
		score = 0;
		coin = 0;
	}
}
