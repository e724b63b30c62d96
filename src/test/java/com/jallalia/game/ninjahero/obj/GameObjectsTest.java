/*
 * Drives one challenge run through Device from the menu into GameScreen, then uses reflection on
 * GameScreen's private fields and addGround to clear the board, place single objects and check how
 * they act on the ninja. The sections run in order on one shared screen, ninja and RegionControl,
 * so each one starts from the ninja state the previous one left. The jump leaves the ninja running
 * on the other wall, and most later sections clear the board first. The spearman section ends the
 * run in REQUEST_RELIVE, and the final victory check then calls addGround directly.
 */
package com.jallalia.game.ninjahero.obj;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Array;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.level.Level;
import com.jallalia.game.ninjahero.obj.EBullet.BType;
import com.jallalia.game.ninjahero.obj.Enemy.EnemyState;
import com.jallalia.game.ninjahero.obj.Enemy.EnemyType;
import com.jallalia.game.ninjahero.obj.Ninja.NState;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.jallalia.game.ninjahero.screen.MenuScreen;
import com.jallalia.game.ninjahero.screen.RegionControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The objects' rules inside a challenge run started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest {
	/**
	 * Set once in rulesOfARun after GameScreen is shown; the helpers below read them and must not
	 * be called before that.
	 */
	GameScreen g;
	Ninja ninja;
	RegionControl rc;

	/**
	 * Reads a private GameScreen field from the shown screen g; a misspelt name throws
	 * NoSuchFieldException instead of giving null.
	 */
	Object get(String name) throws ReflectiveOperationException {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(g);
	}

	/**
	 * Unchecked cast: T is whatever the caller names, so a wrong element type only fails when an
	 * element is used.
	 */
	@SuppressWarnings("unchecked")
	<T> Array<T> arr(String name) throws ReflectiveOperationException {
		return (Array<T>) get(name);
	}

	/** Drops everything the level rows made, so only what a test places is there. */
	void clearBoard() throws ReflectiveOperationException {
		// Only these seven arrays are emptied; arrGarnish and the ground segments are left as they
		// are.
		for (String a : new String[] {"arrEnemy", "arrArch", "arrBullet", "arrObs", "arrItems", "arrRefugees", "arrDarts"})
			arr(a).clear();
	}

	/** A ground segment whose foot is at y, for placing objects (a = 0 puts them at y). */
	Ground groundAt(float y) {
		Ground gr = new Ground();
		gr.setData(y);
		return gr;
	}

	Enemy enemy(int id, float y) throws ReflectiveOperationException {
		// With 0 as the third argument, per groundAt's note, the enemy stands at y. The fourth
		// argument follows ninja.left, 0 when it is true and 1 otherwise. Adding it to arrEnemy
		// lets GameScreen update it and test it for collisions from the next frame.
		Enemy e = new Enemy(id, groundAt(y), 0, ninja.left ? 0 : 1, ninja, rc.arrEnemyAnimtion, rc.arrGarnish);
		arr("arrEnemy").add(e);
		return e;
	}

	@Test
	public void rulesOfARun() throws Exception {
		// One tap at (360, 300) reveals the modes and one at (360, 275) picks Challenge; the frame
		// counts let the menu's animations finish between taps.
		Device d = Device.start();
		d.framesUntil(MenuScreen.class, 600);
		d.frames(60);
		d.tap(360, 300);
		d.frames(40);
		d.tap(360, 275); // Challenge
		d.framesUntil(GameScreen.class, 600);
		g = (GameScreen) d.screen();
		// 100 frames let the ready image hide itself and start the run, as the next assert checks.
		d.frames(100);
		assertEquals("RUNNING", get("state").toString());
		ninja = (Ninja) get("ninja");
		rc = (RegionControl) get("regionControl");
		// Cleared before any check, so objects from the level's first row cannot touch the ninja
		// during the sections below.
		clearBoard();

		// A tap jumps across: the ninja lands on the other wall.
		float x0 = ninja.getX();
		d.tap(360, 640);
		assertEquals(NState.JUMP, ninja.getState());
		d.frames(30);
		assertEquals(NState.RUN, ninja.getState());
		// Landing mirrors x across the 720-wide screen: with x0 = 40 and a width of 100 the ninja
		// ends at 720 - 40 - 100 = 580, give or take 1.
		assertEquals(720 - x0 - ninja.getWidth(), ninja.getX(), 1);

		// The sword reaches an enemy above that does not touch the ninja yet.
		Combo.resetCombo();
		// Placed 60 above the ninja's top, clear of its body, so only the sword's reach can kill
		// it.
		Enemy e = enemy(0, ninja.getY() + ninja.getHeight() + 60);
		ninja.doHit();
		d.frames(1);
		assertEquals(EnemyState.DIE, e.getState());
		// Combo was reset just before, so this single sword kill counts exactly 1.
		assertEquals(1, Combo.count);
		d.frames(30);
		// contains with identity true compares references, so this checks that this very enemy has
		// left arrEnemy.
		assertFalse(arr("arrEnemy").contains(e, true)); // fallen off the screen

		// Running into an enemy with a shield spends the shield and kills the enemy.
		assertEquals(NState.RUN, ninja.getState());
		ninja.hasSheid = true;
		// Id 14 at ninja.getY() + 10 overlaps the ninja at once; the section relies on the RUN
		// state the earlier frames left.
		e = enemy(14, ninja.getY() + 10);
		d.frames(1);
		assertFalse(ninja.hasSheid);
		assertEquals(EnemyState.DIE, e.getState());
		assertEquals(NState.RUN, ninja.getState());

		// A house hung in the middle (type 1) is broken by the shield, which is kept.
		ninja.hasSheid = true;
		// The third argument is the type 1 the section note names; the obstruction is then moved
		// to the ninja's x so the two overlap on the next frame.
		Obstructions o = new Obstructions(groundAt(ninja.getY()), 0, 1, rc.house1);
		o.setPosition(ninja.getX(), o.getY());
		arr("arrObs").add(o);
		d.frames(1);
		assertFalse(o.isVisible());
		assertTrue(ninja.hasSheid);
		// Cleared so that a leftover shield cannot change the collisions in the later sections.
		ninja.hasSheid = false;

		// A dart flies up the wall and kills the first enemy it meets.
		clearBoard();
		// 600 above the ninja, far beyond the sword's reach, so only the dart can reach it; the
		// loop gives it up to 30 frames.
		e = enemy(14, ninja.getY() + 600);
		ninja.doFire();
		d.frames(1);
		assertEquals(1, arr("arrDarts").size);
		for (int i = 0; i < 30 && e.getState() != EnemyState.DIE; i++)
			d.frames(1);
		assertEquals(EnemyState.DIE, e.getState());
		assertFalse(ListMission.isKillBySword);

		// A sumo on screen above winds up and throws a box on its throw's last frame.
		clearBoard();
		// Id 2 at y 1000 is above the ninja but on screen; the loop waits up to 60 frames for its
		// first bullet.
		e = enemy(2, 1000);
		// This is the live array, so its size changes as GameScreen adds bullets, and the later
		// archer section reads it the same way.
		Array<EBullet> bullets = arr("arrBullet");
		for (int i = 0; i < 60 && bullets.size == 0; i++)
			d.frames(1);
		assertEquals(BType.BOX, bullets.get(0).getBtype());
		// Back in STAND once the box is out, so the box came on the throw's last frame and not
		// after it.
		assertEquals(EnemyState.STAND, e.getState());

		// An archer on the far wall aims its arrows at the ninja.
		clearBoard();
		// The fourth argument is the opposite of the enemy helper's, which puts the archer on the
		// far wall.
		Archery a = new Archery(8, groundAt(1000), 0, ninja.left ? 1 : 0, ninja, rc.archery);
		arr("arrArch").add(a);
		for (int i = 0; i < 150 && bullets.size == 0; i++)
			d.frames(1);
		// The loop stops as soon as any bullet appears, so the two arrows are added in the same
		// frame.
		assertEquals(2, bullets.size);
		EBullet arrow = bullets.get(0);
		assertEquals(BType.ARROW, arrow.getBtype());
		// dx is a distance on either side, while dy is signed: the arrow starts above the ninja
		// and has to come down.
		float dx = Math.abs(arrow.getCx() - ninja.getCx()), dy = arrow.getCy() - ninja.getCy();
		d.frames(5);
		assertTrue(Math.abs(arrow.getCx() - ninja.getCx()) < dx);
		assertTrue(arrow.getCy() - ninja.getCy() < dy);

		// A level row: each triple makes its object on the new segment; a spare byte sets the speed.
		clearBoard();
		// Level 61 with a pass count of 0 makes addGround read Level.lv[61][0], the row the loop
		// below counts.
		GameScreen.level = 61;
		Field pass = GameScreen.class.getDeclaredField("current_pass_count");
		pass.setAccessible(true);
		pass.setInt(g, 0);
		Method addGround = GameScreen.class.getDeclaredMethod("addGround");
		addGround.setAccessible(true);
		addGround.invoke(g);
		byte[] row = Level.lv[61][0];
		int enemies = 0, archers = 0;
		// Each triple starts with an object id: 6, 8 and 17 count as archers, ids up to 2 and from
		// 9 to 16 as enemies, and other ids as neither.
		for (int j = 0; j + 2 < row.length; j += 3) {
			if (row[j] == 6 || row[j] == 8 || row[j] == 17)
				archers++;
			else if (row[j] <= 2 || row[j] >= 9 && row[j] <= 16)
				enemies++;
		}
		assertEquals(enemies, arr("arrEnemy").size);
		assertEquals(archers, arr("arrArch").size);
		assertEquals(1, row.length % 3);
		// The row's last byte indexes Level.speeds, and ADD_SPEED takes exactly that value.
		assertEquals(Level.speeds[row[row.length - 1]], (Float) get("ADD_SPEED"), 0);
		assertEquals(2, pass.getInt(g));

		// A swordsman cannot cut a spearman: touching it kills the ninja.
		clearBoard();
		// Id 9 gives the ENEMY_GIAOSY type; at ninja.getY() + 10 it already overlaps the ninja
		// when the hit starts.
		e = enemy(9, ninja.getY() + 10);
		assertEquals(EnemyType.ENEMY_GIAOSY, e.getEnemyType());
		// Read before the hit, so the assert below counts only this death.
		int deaths = ListMission.countDieInLevel;
		ninja.doHit();
		d.frames(1);
		assertEquals(NState.DIE, ninja.getState());
		assertEquals(deaths + 1, ListMission.countDieInLevel);
		// The death leaves the screen on the save-me prompt, the state the GameScreen tests answer
		// with OK.
		assertEquals("REQUEST_RELIVE", get("state").toString());

		// Winning the last table's story level opens the level after it, past the table's end.
		GameScreen.modeEndless = false;
		// In story mode, with the pass count equal to the last table's row count, addGround has no
		// row left, which is a victory. The level opened is lv.length, one past the last table
		// index.
		GameScreen.level = Level.lv.length - 1;
		pass.setInt(g, Level.lv[GameScreen.level].length);
		addGround.invoke(g);
		assertEquals("GAMEVICTORY", get("state").toString());
		assertTrue(Settings.getLevelOpen(Level.lv.length));
	}
}
