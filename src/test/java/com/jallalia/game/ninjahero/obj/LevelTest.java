/*
 * Checks every table in Level.lv against the rules its readers keep. Empty tables must be exactly
 * the bonus levels, and other tables need at least two rows. Rows must hold whole triples,
 * optionally followed by a speed index, object ids must run from 0 to 21, and each empty table
 * must be followed by one that has rows.
 */
package com.jallalia.game.ninjahero.obj;

import static org.junit.Assert.*;

import com.jallalia.game.ninjahero.level.Level;

import org.junit.Test;

/** The level tables as GameScreen.addGround and the world map read them. */
public class LevelTest {
	/**
	 * Bonus slots are 7, 13, 19 and 25, then every multiple of 5 from 30 to 100: 30 and 35 count,
	 * 101 and 105 do not.
	 */
	static boolean bonus(int level) {
		return level == 7 || level == 13 || level == 19 || level == 25 || level >= 30 && level <= 100 && level % 5 == 0;
	}

	@Test
	public void tablesFitTheWorldMapAndTheRowReader() {
		// Story levels 1..100, and the table after the last bonus for endless mode's fall-through.
		assertTrue(Level.lv.length > 101);
		for (int l = 0; l < Level.lv.length; l++) {
			byte[][] rows = Level.lv[l];
			assertEquals("level " + l, bonus(l), rows.length == 0);
			// Endless mode goes on at row 1 of a picked table.
			assertTrue(rows.length == 0 || rows.length >= 2);
			for (byte[] row : rows) {
				// A remainder of 2 would leave two bytes that are neither a triple nor a speed
				// index.
				assertNotEquals(2, row.length % 3);
				for (int j = 0; j + 2 < row.length; j += 3)
					assertTrue("level " + l + " id " + row[j], row[j] >= 0 && row[j] <= 21);
				if (row.length % 3 == 1)
					assertTrue(Math.abs(row[row.length - 1]) < Level.speeds.length);
			}
		}
		// An empty pick falls through to the next table, which must have rows.
		for (int l = 25; l < Level.lv.length; l++)
			if (Level.lv[l].length == 0)
				assertTrue(Level.lv[l + 1].length > 0);
	}
}
