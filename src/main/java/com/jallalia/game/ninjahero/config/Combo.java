/*
 * Static state shared by every caller and cleared by resetCombo(). setCombo() advances count in
 * capped steps and raises the flags; once count reaches 7 it only sets comboFinish.
 */
package com.jallalia.game.ninjahero.config;

import com.jallalia.game.ninjahero.actor.ComboX;

/**
 * The combo gauge's state. Kills fill it step by step up to 7 (the "bac" frames 0 to 7), a step
 * stopping at the next mark, 3, 5 or 7; from 3 it can be used, and reaching a mark asks ComboX for
 * its banner. A kill while it is full finishes the chain, which GameScreen fires as a level-7
 * combo.
 */
public class Combo {
	public static final int MAX = 7;
	public static int count;
	public static boolean hasCombo;
	public static boolean comboFinish;

	/**
	 * id names what was destroyed (2 enemy, 3 crate, 4 arrow or other bullet, 5 propeller thrower,
	 * 6 shape-shifter); step is what the kill adds: 1 by sword or jump, 2 by dart.
	 */
	public static void setCombo(int id, int step) {
		if (count >= MAX) {
			comboFinish = true;
			return;
		}
		// For example, count 2 with step 2 gives mark 3 and count min(3, 4) = 3, which reaches the
		// mark; the extra point is dropped.
		int mark = count < 3 ? 3 : count < 5 ? 5 : MAX;
		count = Math.min(mark, count + step);
		hasCombo = count >= 3;
		if (count == mark)
			ComboX.hasCombo = true;
	}

	public static void resetCombo() {
		count = 0;
		hasCombo = false;
		comboFinish = false;
	}
}
