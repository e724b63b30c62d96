/*
 * Drives the game from the start through Story to IntroScreen, HelpScreen, the world map and a
 * bonus level, then checks screens, stored levels, coins and magic after taps. Most checks read
 * Device.dump's text, where each visible actor is a line with its class, position and size,
 * indented by depth, and match it by regular expression or substring. The paid test sets the pay
 * class's static success flag and resets it in finally. The last test calls Settings alone to
 * check the level rules.
 */
package com.jallalia.game.ninjahero.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Story start, world map and bonus level, played on the device stand-in from the start. */
@RunWith(RobolectricTestRunner.class)
public class WorldmapTest {
	/**
	 * Set by toMap or by the test itself; story() uses it.
	 */
	Device d;

	/** From the start to the menu, then a tap that reveals Story and a tap on it. */
	void story() {
		d.framesUntil(MenuScreen.class, 600);
		d.frames(20);
		d.tap(360, 300);
		d.frames(40);
		d.tap(360, 710);
	}

	void toMap() {
		d = Device.start();
		// Set before the Story tap, so Story opens the map at once instead of the intro.
		Settings.setIntro();
		story();
		d.framesUntil(WorldmapScreen.class, 400);
		d.frames(30);
	}

	@Test
	public void firstStoryPlaysIntroHelpThenMap() {
		d = Device.start();
		story();
		d.framesUntil(IntroScreen.class, 400);
		// Three taps page through the intro, then three more through the help.
		for (int i = 0; i < 3; i++) {
			assertTrue(d.screen() instanceof IntroScreen);
			d.tap(360, 640);
		}
		d.framesUntil(HelpScreen.class, 60);
		for (int i = 0; i < 3; i++) {
			assertTrue(d.screen() instanceof HelpScreen);
			d.tap(360, 640);
		}
		d.framesUntil(WorldmapScreen.class, 400);
		d.key("BACK");
		d.framesUntil(MenuScreen.class, 400);
		// A later Story tap goes straight to the map.
		d.frames(20);
		d.tap(360, 300);
		d.frames(40);
		d.tap(360, 710);
		for (int i = 0; i < 400 && !(d.screen() instanceof WorldmapScreen); i++) {
			// Each frame on the way checks that the intro does not come back.
			assertFalse(d.screen() instanceof IntroScreen);
			d.frames(1);
		}
		assertTrue(d.screen() instanceof WorldmapScreen);
	}

	@Test
	public void mapPagesLockedLevelShopMissionsAndBack() {
		toMap();
		String map = d.dump();
		// Four pages of 25 level buttons (40x40 normal, 60x60 bonus) on their map pictures.
		assertEquals(4, map.split("\n      Table [0-9]+,0 718x1280").length - 1);
		assertEquals(100, map.split("\n          Image [-0-9]+,[-0-9]+ (40x40|60x60)").length - 1);
		// A leftward swipe slides the pages by 718, the table width, and the rightward one brings
		// them back to 0.
		d.swipe(600, 640, 100, 640);
		d.frames(60);
		assertTrue(d.dump().contains("\n    Group -718,0 "));
		d.swipe(100, 640, 600, 640);
		d.frames(60);
		assertTrue(d.dump().contains("\n    Group 0,0 "));

		// Level 2 is locked: the unlock offer, whose OK asks for pay id 7, which fails.
		d.tap(121, 233);
		assertTrue(d.dump().contains("PopupLayer"));
		d.tap(360, 460);
		d.frames(10);
		assertEquals("TOOL7", d.activity().SDK_PayID);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertFalse(d.dump().contains("PopupLayer"));
		// The failed payment leaves the popup closed and levels 2 to 25 still locked.
		for (int level = 2; level <= 25; level++)
			assertFalse(Settings.getLevelOpen(level));

		d.tap(660, 1200);
		d.frames(60);
		assertTrue(d.dump().contains("(Shop) 0,0"));
		d.key("BACK");
		d.frames(60);
		// Mission 3 is marked done before the list opens, so its state label can differ from
		// mission 4's.
		Pref.setMisSuccess(3, 3);
		d.tap(500, 1151);
		d.frames(60);
		assertTrue(d.dump().contains("(Mission) 0,0"));
		// 30 missions, each with its goal, reward and state; then the dialog's shop button.
		Group list = (Group) ((ScrollPane) ((WorldmapScreen) d.screen()).mission.getChildren().get(1)).getWidget();
		// The labels go goal, reward, state for each mission, so 10 and 11 are the reward and
		// state of the mission at index 3, and 14 is the state of the next one.
		assertEquals(90, list.getChildren().size);
		for (Actor label : list.getChildren())
			assertTrue(((Label) label).getText().length() > 0);
		assertTrue(((Label) list.getChildren().get(10)).getText().toString().contains("1000"));
		assertNotEquals(((Label) list.getChildren().get(11)).getText().toString(),
				((Label) list.getChildren().get(14)).getText().toString()); // mission 3 done, 4 open
		// The mission dialog's shop button.
		d.tap(600, 265);
		d.frames(40);
		assertTrue(d.dump().contains("(Shop) 0,0"));
		d.key("BACK");
		d.frames(60);
		assertTrue(d.screen() instanceof WorldmapScreen);
		// The first BACK closed the shop over the map; this one leaves the map for the menu.
		d.key("BACK");
		d.framesUntil(MenuScreen.class, 400);
	}

	@Test
	public void paidUnlockAndGiftGrantOnTheMap() {
		toMap();
		// Static, so it is reset in finally: a failed assert cannot leave later tests paying
		// successfully.
		EgamePay.setPaySucceeds(true);
		try {
			d.tap(121, 233); // locked level 2: the unlock offer, paid
			d.tap(360, 460);
			d.frames(2);
			// One payment opens the whole first page, 2 to 25, but not 26.
			for (int level = 2; level <= 25; level++)
				assertTrue(Settings.getLevelOpen(level));
			assertFalse(Settings.getLevelOpen(26));
			WorldmapScreen map = (WorldmapScreen) d.screen(); // rebuilt: level 2 shows the open picture
			// hit takes stage coordinates, the same as the tap's, and gives the topmost touchable
			// actor there, here level 2's Image.
			Image level2 = (Image) map.shop.getStage().hit(121, 233, true);
			assertSame(map.t2, ((TextureRegionDrawable) level2.getDrawable()).getRegion().getTexture());
			// A paid unlock leaves the current level at 1, unlike a win in levelAndBonusRules.
			assertEquals(1, Settings.getCurrentLevel());
			int magic = Pref.getMagic_3();
			// (485, 50) opens the gift offer and (350, 420) accepts it; with payment succeeding,
			// magic 3 grows by 5.
			d.tap(485, 50); // the magic gift, id 4
			d.tap(350, 420);
			d.frames(2);
			assertEquals(magic + 5, Pref.getMagic_3());
		} finally {
			EgamePay.setPaySucceeds(false);
		}
	}

	@Test
	public void bonusOpenedByVictoryPaysCoinsAndOpensNextLevel() {
		d = Device.start();
		// What GameScreen's victory on level 6 leaves: level 7 open, and it is a bonus slot.
		Settings.setLevelOpen(7);
		Settings.setOpenBonus(0, true);
		int coins = Pref.getCoin();
		Settings.setIntro();
		story();
		d.framesUntil(WorldmapScreen.class, 400);
		d.frames(30);
		// The current mark is on level 7's 60x60 bonus button; the tap below hits its centre: 452
		// + 30 = 482 and 272 + 30 = 302.
		assertTrue(d.dump().contains("\n          CurrentMark 452,272 60x60"));
		d.tap(482, 302);
		d.framesUntil(BonusScreen.class, 600);
		// Entering the bonus clears its flag and opens level 8 at once, before the bonus is
		// played.
		assertFalse(Settings.getOpenBonus(0));
		assertTrue(Settings.getLevelOpen(8));
		// The bonus goes back to the map by itself within 20 seconds' worth of frames.
		d.framesUntil(WorldmapScreen.class, 60 * 20);
		assertTrue(Pref.getCoin() > coins);
		assertEquals(8, Settings.getCurrentLevel());
	}

	@Test
	public void levelAndBonusRules() {
		// Started only for a fresh store; no screen is driven.
		Device.start();
		assertEquals(1, Settings.getCurrentLevel());
		assertTrue(Settings.getLevelOpen(1));
		assertTrue(Settings.getMapOpen(1));
		assertFalse(Settings.getMapOpen(2));
		// A won level moves the current level on, never back.
		Settings.setLevelOpen(26);
		Settings.setLevelOpen(3);
		assertEquals(26, Settings.getCurrentLevel());
		assertTrue(Settings.getMapOpen(2));
		assertFalse(Settings.getLevelOpen(2));
	}
}
