/*
 * Static flags and a death counter that last across screens. The two kill-method flags start true,
 * and the rest start false or zero.
 */
package com.jallalia.game.ninjahero.obj;

/** What the current run has done so far, read by the missions' checks. */
public class ListMission {
	public static boolean isKillByShuriken = true;
	public static boolean isKill;
	/**
	 * Raised by Ninja.setDie on each new death.
	 */
	public static int countDieInLevel;
	public static boolean isKillBySword = true;
	public static boolean isSubmitScore;
	public static boolean isStoryMode;
	public static boolean isChallengeMode;
}
