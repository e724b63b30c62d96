/*
 * Plays whole runs through Device, tapping and swiping at game coordinates, and reads GameScreen's
 * package-visible fields to follow START, RUNNING, PAUSE, REQUEST_RELIVE, RELIVE, GAMEOVER and
 * GAMEVICTORY. The helpers chain: start taps through the menu, game waits for GameScreen, and
 * runWhile or playOn advance frames until a state or condition is reached. playOn answers every
 * save-me prompt, so a run can go on past deaths. The last test calls Combo directly, without a
 * device, to pin down the gauge's steps.
 */
package com.jallalia.game.ninjahero.screen;

import static org.junit.Assert.*;


import com.dlib.libgdx.DObject;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.actor.ComboX;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.obj.Ninja.NState;
import com.jallalia.game.ninjahero.screen.GameScreen.GState;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/** Where the panels that rise or drop in stop: the middle of the screen. */
	static final float PANEL_Y = 640 - 250;

	/**
	 * Menu, a tap to reveal the modes, then Challenge, or Story for a player who has seen the intro
	 * (which goes to the world map).
	 */
	private static Device start(boolean story) {
		Device d = Device.start();
		d.framesUntil(MenuScreen.class, 600);
		// Set after Device.start has cleared Pref's store, so it is not wiped; with it, Story
		// leads to the world map instead of IntroScreen.
		if (story)
			Settings.setIntro();
		d.frames(60);
		d.tap(360, 300);
		d.frames(40);
		// Once the modes are revealed, Story sits at y 710 and Challenge at y 275.
		d.tap(360, story ? 710 : 275);
		return d;
	}

	private static GameScreen game(Device d) {
		d.framesUntil(GameScreen.class, 600);
		return (GameScreen) d.screen();
	}

	/** Runs until the game leaves RUNNING, at most max frames. */
	private static void runWhile(Device d, GameScreen g, int max) {
		// The state is checked only every 10 frames, so a run can go up to 9 frames past leaving
		// RUNNING; max counts frames, not loop passes.
		for (int i = 0; i < max && g.state == GState.RUNNING; i += 10)
			d.frames(10);
	}

	/** Plays until done, pressing OK on each save-me prompt. */
	private static void playOn(Device d, GameScreen g, BooleanSupplier done) {
		// At most 20000 steps, each either a tap, which itself spends two frames, or one frame. If
		// done never turns true the loop just ends and the asserts after it fail.
		for (int i = 0; i < 20000 && !done.getAsBoolean(); i++) {
			if (g.state == GState.REQUEST_RELIVE)
				d.tap(360, 520);
			else
				d.frames(1);
		}
	}

	/** What the first ground segment holds, by kind of object. */
	private static String firstSegment(GameScreen g) {
		// Only sizes, joined by spaces, so two boards compare equal when they hold the same number
		// of each kind of object.
		return g.arrEnemy.size + " " + g.arrRefugees.size + " " + g.arrObs.size + " " + g.arrGarnish.size + " "
				+ g.arrArch.size + " " + g.arrItems.size;
	}

	@Test
	public void challengeRun() {
		Device d = start(false);
		GameScreen g = game(d);
		assertTrue(GameScreen.modeEndless);
		assertEquals(GState.START, g.state);
		// Taken before the run starts, to compare with the board that Retry builds.
		String table0 = firstSegment(g);
		d.frames(100); // the ready image hides itself and starts the run
		assertEquals(GState.RUNNING, g.state);
		assertTrue(Score.score > 0);
		d.tap(500, 700);
		assertEquals(NState.JUMP, g.ninja.getState());
		d.frames(40);
		int darts = Settings.number_darts;
		// An upward swipe (y rises from 400 to 900 in game coordinates) throws a dart, which takes
		// one from Settings and from Pref alike.
		d.swipe(360, 400, 360, 900);
		assertEquals(darts - 1, Settings.number_darts);
		assertEquals(darts - 1, Pref.getShuriken());

		// No input for up to 3000 frames; the test relies on the ninja dying to leave RUNNING.
		runWhile(d, g, 3000);
		assertEquals(GState.REQUEST_RELIVE, g.state);
		d.frames(20);
		assertEquals(PANEL_Y + 50, g.saveme.getY(), 1);
		int life = Pref.getLife();
		d.tap(360, 520); // OK spends a life
		assertEquals(life - 1, Pref.getLife());
		assertEquals(GState.RELIVE, g.state);
		d.frames(2);
		assertTrue(g.timeRelive.isVisible()); // the countdown, while the board is cleared
		// Two frames after OK, every enemy and obstruction is already hidden.
		for (DObject o : g.arrEnemy)
			assertFalse(o.isVisible());
		for (DObject o : g.arrObs)
			assertFalse(o.isVisible());
		d.frames(200);
		assertEquals(GState.RUNNING, g.state);

		playOn(d, g, () -> Score.score > 110); // a best over 100 is needed for the high-score mark below
		// Adding the negated count brings the lives to 0, so OK on the next prompt cannot relive.
		Pref.addLife(-Pref.getLife());
		runWhile(d, g, 3000);
		assertEquals(GState.REQUEST_RELIVE, g.state);
		int coins = Pref.getCoin();
		d.tap(360, 520); // no life left: OK does nothing
		assertEquals(GState.REQUEST_RELIVE, g.state);
		// With OK doing nothing, 200 frames let the prompt time out to GAMEOVER.
		d.frames(200);
		assertEquals(GState.GAMEOVER, g.state);
		assertEquals(PANEL_Y, g.dlgameoverEndless.getY(), 1);
		// Game over stores the score, cut to an int, as the high score, and adds the run's coins
		// to the stored total.
		assertEquals((int) Score.score, Settings.getHightScore());
		assertEquals(coins + Score.coin, Pref.getCoin());
		// The game-over panel's Retry reuses the same GameScreen object and resets it to START.
		d.tap(490, 490); // Retry: the same screen is built again
		d.frames(2);
		assertSame(g, d.screen());
		assertEquals(GState.START, g.state);
		assertEquals(table0, firstSegment(g)); // the new run starts on table 0 again

		// Passing the stored best drops the high-score mark and slows the world.
		int best = Settings.getHightScore();
		Pref.addLife(50);
		playOn(d, g, () -> Score.score > best);
		// slowly turns true at the next ground segment after the best is passed, and the mark then
		// drops in from above the 1280-high screen.
		playOn(d, g, () -> g.slowly); // at the next ground segment
		d.frames(30);
		assertTrue(g.scoreMark.getY() < 1280);
		assertTrue(g.scoreMark.isVisible());
		playOn(d, g, () -> g.landMark.show); // the distance banner at 500 m
		assertEquals(500, Score.score, 2);
		assertEquals(0, g.ADD_SPEED, 0); // the speed ramp starts anew: its first step comes later
		d.frames(40);
		// 40 frames after the banner shows, it has slid to x 160.
		assertEquals(160, g.landMark.getX(), 1);
	}

	@Test
	public void storyLevelToVictory() {
		Device d = start(true);
		d.framesUntil(WorldmapScreen.class, 600);
		d.frames(60);
		// start(true) marked the intro as seen, so the map is up, and this is level 1's button on
		// it.
		d.tap(133, 156); // level 1
		GameScreen g = game(d);
		assertFalse(GameScreen.modeEndless);
		assertEquals(1, GameScreen.level);
		// Play on: darts now and then, OK on each save-me prompt; the level's rows run out.
		int coins = 0;
		for (int i = 0; i < 6000 && g.state != GState.GAMEVICTORY; i++) {
			// Read at each step before acting, so after the loop it holds the total from just
			// before the victory frame. Every 40th step throws a dart while running.
			coins = Pref.getCoin();
			if (i % 40 == 39 && g.state == GState.RUNNING)
				d.swipe(360, 400, 360, 900);
			else if (g.state == GState.REQUEST_RELIVE)
				d.tap(360, 520);
			else
				d.frames(1);
		}
		assertEquals(GState.GAMEVICTORY, g.state);
		assertEquals(coins + Score.coin, Pref.getCoin()); // stored in the victory frame
		d.frames(30);
		assertEquals(PANEL_Y, g.dlgamewin.getY(), 1);
		// Winning level 1 moves GameScreen.level on to 2 and opens that level.
		assertEquals(2, GameScreen.level);
		assertTrue(Settings.getLevelOpen(2));
		d.tap(490, 490); // Next
		d.framesUntil(WorldmapScreen.class, 300);
	}

	@Test
	public void pauseBackAndSpace() {
		Device d = start(false);
		GameScreen g = game(d);
		d.key("BACK"); // BACK on the ready image starts at once
		assertEquals(GState.RUNNING, g.state);
		d.tap(680, 1210); // pause button
		assertEquals(GState.PAUSE, g.state);
		d.frames(30);
		assertEquals(PANEL_Y, g.dlpause.getY(), 1);
		// Nothing changes the score while paused: 30 more frames leave it exactly as it was.
		float score = Score.score;
		d.frames(30);
		assertEquals(score, Score.score, 0);
		d.tap(360, 660); // Continue
		assertEquals(GState.RUNNING, g.state);
		d.key("BACK");
		assertEquals(GState.PAUSE, g.state);
		d.tap(360, 660);
		// After Continue, SPACE pauses again as BACK did.
		d.key("SPACE");
		assertEquals(GState.PAUSE, g.state);
		d.frames(30);
		d.tap(500, 490); // Shop
		d.frames(60);
		// The shop slides in to x 0 within 60 frames and out past -10 after BACK.
		assertEquals(0, g.shop.getX(), 1);
		d.key("BACK"); // closes the shop, still paused
		d.frames(60);
		assertTrue(g.shop.getX() < -10);
		assertEquals(GState.PAUSE, g.state);
		d.tap(220, 490); // Menu
		d.framesUntil(MenuScreen.class, 600);
	}

	@Test
	public void magicButtonsAndComboGauge() {
		Device d = start(false);
		GameScreen g = game(d);
		Combo.resetCombo(); // the gauge is kept from run to run; start this one empty
		d.frames(100);
		// The first three top buttons, 145 apart from x 70, start combos of 3, 5 and 7; each tap
		// waits for the ninja to be back in RUN.
		int[] combo = {3, 5, 7};
		for (int i = 0; i < 3; i++) {
			while (g.ninja.getState() != NState.RUN)
				d.frames(1);
			d.tap(70 + 145 * i, 70);
			assertEquals(NState.COMBO, g.ninja.getState());
			assertEquals(combo[i], g.ninja.count_combo);
		}
		// The fourth button gives a shield and the fifth shooting. Afterwards all five stored
		// magic counts are 0.
		d.tap(505, 70);
		assertTrue(g.ninja.hasSheid);
		d.tap(650, 70);
		assertTrue(g.ninja.hasshooting);
		assertEquals(0, Pref.getMagic_1() + Pref.getMagic_2() + Pref.getMagic_3() + Pref.getMagic_4() + Pref.getMagic_5());
		d.tap(70, 70); // none left
		assertEquals(0, Pref.getMagic_1());

		// Kills by darts fill the gauge; at 3 the x3 banner slides in.
		for (int i = 0; i < 6000 && !Combo.hasCombo; i++) {
			if (g.state == GState.REQUEST_RELIVE)
				d.tap(360, 520);
			else if (i % 30 == 0 && g.ninja.getState() == NState.RUN)
				d.swipe(360, 400, 360, 900);
			else
				d.frames(1);
		}
		assertTrue(Combo.hasCombo);
		d.frames(20);
		// The banner's first child has slid in past x 0.
		assertTrue(g.comboX.getChildren().get(0).getX() > 0);
		while (g.ninja.getState() != NState.RUN)
			d.frames(1);
		int count = Combo.count;
		// The gauge starts a combo of the stored count and then empties it.
		d.tap(180, 1180); // the gauge
		assertEquals(NState.COMBO, g.ninja.getState());
		assertEquals(count, g.ninja.count_combo);
		assertEquals(0, Combo.count);
	}

	/** Kills fill the gauge up to 7, each step stopping at the marks 3, 5 and 7, where banners are asked for; a kill at 7 finishes. */
	@Test
	public void comboCountsKillsUpToSeven() {
		Combo.resetCombo();
		ComboX.hasCombo = false;
		// Traced through the asserts: two calls with 1 take the count from 0 to 2, and (5, 2) from
		// 2 stops at 3. From 4, (6, 2) stops at 5, and from 5 it reaches 7. At 7, a further (2, 1)
		// keeps 7 and sets comboFinish.
		Combo.setCombo(2, 1);
		Combo.setCombo(4, 1);
		assertEquals(2, Combo.count);
		assertFalse(Combo.hasCombo);
		assertFalse(ComboX.hasCombo);
		Combo.setCombo(5, 2); // a dart kill stops at the mark 3
		assertEquals(3, Combo.count);
		assertTrue(Combo.hasCombo);
		assertTrue(ComboX.hasCombo);
		// Cleared by hand each time, so the next assert sees only the newest banner request; 4 is
		// no mark and asks for none.
		ComboX.hasCombo = false;
		Combo.setCombo(2, 1);
		assertFalse(ComboX.hasCombo);
		Combo.setCombo(6, 2); // 4 to 5, not 6: the x5 banner
		assertEquals(5, Combo.count);
		assertTrue(ComboX.hasCombo);
		ComboX.hasCombo = false;
		Combo.setCombo(6, 2);
		assertEquals(7, Combo.count);
		assertTrue(ComboX.hasCombo);
		assertFalse(Combo.comboFinish);
		Combo.setCombo(2, 1);
		assertEquals(7, Combo.count);
		assertTrue(Combo.comboFinish);
		Combo.resetCombo();
		assertEquals(0, Combo.count);
		assertFalse(Combo.hasCombo || Combo.comboFinish);
	}
}
