package com.jallalia.game.ninjahero.config;

/** The combo gauge's state. */
public class Combo {
	public static int count;
	public static boolean hasCombo;
	public static boolean comboFinish;

	public static void setCombo(int id, int step) {
	}

	public static void resetCombo() {
		count = 0;
		hasCombo = false;
		comboFinish = false;
	}
}
