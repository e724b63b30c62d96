/*
 * Wraps one Preferences store, which prefs() opens on first use if load() has not run. Each setter
 * flushes straight away, so the write is persisted at once. Getters fall back to defaults when a
 * key is missing: 1 for the current level, 0 for the score and false for every flag. Each level is
 * stored as its own boolean key ("level" + n), and a "currentlevel" integer holds the highest
 * level reached.
 */
package com.jallalia.game.ninjahero.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored progress (levels, bonus slots, high score, intro) and its switches.
 */
public class Settings {
	public static boolean version_pro;
	public static boolean version_test = false;
	public static int number_darts;

	private static Preferences prefs;

	private static Preferences prefs() {
		if (prefs == null)
			load();
		return prefs;
	}

	/** Reads the store of the app being started (MainGame.init). */
	public static void load() {
		// The store name is built from this class's package, so the same store is opened on every
		// launch.
		prefs = Gdx.app.getPreferences(Settings.class.getPackage().getName() + ".settings");
	}

	/** The stored licence flag; nothing in the game writes it. */
	public static boolean getLicense() {
		return prefs().getBoolean("license", false);
	}

	public static int getHightScore() {
		return prefs().getInteger("hightscore", 0);
	}

	/** Keeps the better of the stored score and this one. */
	public static void saveHightScore(int score) {
		if (score > getHightScore()) {
			prefs().putInteger("hightscore", score);
			prefs().flush();
		}
	}

	/** The highest level opened so far; level 1 is open from the start. */
	public static int getCurrentLevel() {
		return prefs().getInteger("currentlevel", 1);
	}

	public static boolean getLevelOpen(int level) {
		// Level 1 answers true without reading the store.
		return level == 1 || prefs().getBoolean("level" + level, false);
	}

	/** Opens a level won to; it becomes the current level if it is past it. */
	public static void setLevelOpen(int level) {
		setLevelOpen_newadd(level);
		if (level > getCurrentLevel()) {
			prefs().putInteger("currentlevel", level);
			prefs().flush();
		}
	}

	/** Opens a level bought with its map; the current level stays. */
	public static void setLevelOpen_newadd(int level) {
		prefs().putBoolean("level" + level, true);
		prefs().flush();
	}

	public static boolean getOpenBonus(int id) {
		return prefs().getBoolean("bonus" + id, false);
	}

	public static void setOpenBonus(int id, boolean open) {
		prefs().putBoolean("bonus" + id, open);
		prefs().flush();
	}

	/** A map (1 to 4, 25 levels each) is open once its first level is. */
	public static boolean getMapOpen(int id) {
		// Map n starts at level (n - 1) * 25 + 1, so map 3 checks level 51.
		return getLevelOpen((id - 1) * 25 + 1);
	}

	public static boolean checkIntro() {
		return prefs().getBoolean("intro", false);
	}

	public static void setIntro() {
		prefs().putBoolean("intro", true);
		prefs().flush();
	}
}
