package com.jallalia.game.ninjahero.screen;

import static org.junit.Assert.*;

import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.actor.ComboX;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.obj.Ninja.NState;
import com.jallalia.game.ninjahero.screen.GameScreen.GState;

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
		if (story)
			Settings.setIntro();
		d.frames(60);
		d.tap(360, 300);
		d.frames(40);
		d.tap(360, story ? 710 : 275);
		return d;
	}

	private static GameScreen game(Device d) {
		d.framesUntil(GameScreen.class, 600);
		return (GameScreen) d.screen();
	}

	/** Runs until the game leaves RUNNING (or max frames), tapping OK on the save-me prompt if asked. */
	private static void runWhile(Device d, GameScreen g, int max) {
		for (int i = 0; i < max && g.state == GState.RUNNING; i += 10)
			d.frames(10);
	}

	@Test
	public void challengeRun() {
		Device d = start(false);
		GameScreen g = game(d);
		assertTrue(GameScreen.modeEndless);
		assertEquals(GState.START, g.state);
		d.frames(100); // the ready image hides itself and starts the run
		assertEquals(GState.RUNNING, g.state);
		assertTrue(Score.score > 0);
		d.tap(500, 700);
		assertEquals(NState.JUMP, g.ninja.getState());
		d.frames(40);
		int darts = Settings.number_darts;
		d.swipe(360, 400, 360, 900);
		assertEquals(darts - 1, Settings.number_darts);

		runWhile(d, g, 3000);
		assertEquals(GState.REQUEST_RELIVE, g.state);
		d.frames(20);
		assertEquals(PANEL_Y + 50, g.saveme.getY(), 1);
		int life = Pref.getLife();
		d.tap(360, 520); // OK spends a life
		assertEquals(life - 1, Pref.getLife());
		assertEquals(GState.RELIVE, g.state);
		assertTrue(g.timeRelive.isVisible());
		d.frames(200);
		assertEquals(GState.RUNNING, g.state);
		assertEquals(0, g.arrEnemy.size + g.arrObs.size + g.arrArch.size + g.arrBullet.size, 0);

		Pref.addLife(-Pref.getLife());
		runWhile(d, g, 3000);
		assertEquals(GState.REQUEST_RELIVE, g.state);
		int coins = Pref.getCoin();
		d.tap(360, 520); // no life left: OK does nothing
		assertEquals(GState.REQUEST_RELIVE, g.state);
		d.frames(200);
		assertEquals(GState.GAMEOVER, g.state);
		assertEquals(PANEL_Y, g.dlgameoverEndless.getY(), 1);
		assertEquals((int) Score.score, Settings.getHightScore());
		assertEquals(coins + Score.coin, Pref.getCoin());
		d.tap(490, 490); // Retry: the same screen is built again
		d.frames(2);
		assertSame(g, d.screen());
		assertEquals(GState.START, g.state);
	}

	@Test
	public void storyLevelToVictory() {
		Device d = start(true);
		d.framesUntil(WorldmapScreen.class, 600);
		d.frames(60);
		d.tap(133, 156); // level 1
		GameScreen g = game(d);
		assertFalse(GameScreen.modeEndless);
		assertEquals(1, GameScreen.level);
		// Play on: darts now and then, OK on each save-me prompt; the level's rows run out.
		int coins = 0;
		for (int i = 0; i < 6000 && g.state != GState.GAMEVICTORY; i++) {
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
		assertEquals(2, GameScreen.level);
		assertTrue(Settings.getLevelOpen(2));
		d.tap(490, 490); // Next
		d.framesUntil(WorldmapScreen.class, 300);
	}
}
