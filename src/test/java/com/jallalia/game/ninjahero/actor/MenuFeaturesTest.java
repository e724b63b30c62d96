/*
 * Drives the menu by taps at fixed screen points through the Device harness. It checks the stored
 * preferences, sounds and dialogs that each action changes. The helpers read BaseScreen's private
 * stage by reflection and search the actor tree for a class. Every test starts from a fresh start
 * at the menu, and payment results come from EgamePay.setPaySucceeds.
 */
package com.jallalia.game.ninjahero.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.utils.DConfig;
import com.garberix.wdccc.CmgameApplication;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.PopupLayer_game_info;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.obj.ListMission;
import com.jallalia.game.ninjahero.screen.MenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The menu's shop, options, info, gifts and paying, the missions, the daily reward. */
@RunWith(RobolectricTestRunner.class)
public class MenuFeaturesTest {

	@After
	public void unpaid() {
		// Reset after each test, so a paid result never carries over to the next.
		EgamePay.setPaySucceeds(false);
	}

	private static Stage stage(Device d) throws Exception {
		Field f = BaseScreen.class.getDeclaredField("stage");
		f.setAccessible(true);
		// stage is declared on BaseScreen, so the lookup uses that class rather than the screen's
		// own.
		return (Stage) f.get(d.screen());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> T find(Group g, Class<T> c) {
		// Depth first: returns the first match in child order, searching inside each group before
		// its later siblings.
		for (Actor a : g.getChildren()) {
			if (c.isInstance(a))
				return (T) a;
			// A subtree that holds a match is searched twice, once to test and once to return. One
			// without a match lets the loop go on.
			if (a instanceof Group && find((Group) a, c) != null)
				return find((Group) a, c);
		}
		return null;
	}

	/** The game from its start. */
	private static Device menu() {
		// Waits up to 600 frames for the menu, then two more frames so its first updates have run.
		Device d = Device.start();
		d.framesUntil(MenuScreen.class, 600);
		d.frames(2);
		return d;
	}

	@Test
	public void shopOptionsInfoAndGiftsByTaps() throws Exception {
		Device d = menu();
		// The first start is a new day: mission 20 goes to 2 and the menu pays it.
		assertEquals(3000 + 2000, Pref.getCoin());
		assertEquals(1, Pref.getMisSuccess(20));

		Shop shop = find(stage(d).getRoot(), Shop.class);
		// Opens the shop; 40 frames let it slide to x 0.
		d.tap(640, 350);
		d.frames(40);
		assertEquals(0, shop.getX(), 0.5f);
		int life = Pref.getLife(), shield = Pref.getMagic_4(), darts = Pref.getShuriken();
		d.tap(590, 674); // buy a life
		d.tap(590, 418); // buy a shield
		assertEquals(life + 1, Pref.getLife());
		assertEquals(shield + 1, Pref.getMagic_4());
		// 5000 - 4000: a life and a shield together cost 1000.
		assertEquals(4000, Pref.getCoin());
		// Reloading from storage checks that the shield count was saved, not only held in memory.
		Pref.load(); // as on the next start
		assertEquals(shield + 1, Pref.getMagic_4());
		d.swipe(360, 300, 360, 900); // scroll the list to the darts
		d.frames(60);
		ScrollPane pane = find(shop, ScrollPane.class);
		assertTrue(pane.getScrollY() > 0);
		for (int row = 2; row < 5; row++) { // 50, 100 and 200 darts
			Actor buy = ((Group) ((Group) pane.getWidget()).getChildren().get(row)).getChildren().get(0);
			Vector2 p = buy.localToStageCoordinates(new Vector2(20, 0)); // tapped where the pane shows it
			// Taps the middle of the part of the button that the pane shows. The pane's visible
			// span runs from y 252 to 828, and the button's span is clamped to it.
			d.tap(p.x, (Math.max(p.y, 252) + Math.min(p.y + buy.getHeight(), 828)) / 2);
		}
		assertEquals(darts + 350, Pref.getShuriken());
		// The three rows add 50 + 100 + 200 = 350 darts for 500 + 800 + 1500 coins.
		assertEquals(4000 - 500 - 800 - 1500, Pref.getCoin());
		// setCoin adds its argument, so this sets the balance to exactly 400.
		Pref.setCoin(400 - Pref.getCoin());
		d.tap(590, 674); // too few coins: nothing is bought
		assertEquals(life + 1, Pref.getLife());
		assertEquals(400, Pref.getCoin());

		d.tap(361, 980); // tab items
		assertFalse(pane.isVisible());
		d.tap(160, 980); // tab weapons
		assertTrue(pane.isVisible());
		d.tap(60, 1160); // back
		d.frames(30);
		// Back slides the shop off to the left, to minus the screen width.
		assertEquals(-DConfig.SCREEN_WIDTH, shop.getX(), 0.5f);

		OptionDialog options = find(stage(d).getRoot(), OptionDialog.class);
		d.tap(75, 360); // the gear
		assertTrue(options.isVisible());
		Music music = Assets.getMusic(SPath.M_MENU);
		assertTrue(music.isPlaying());
		// The music toggle: off pauses the menu music, and the second tap below starts it again.
		d.tap(410, 690);
		assertFalse(DConfig.musicEnable);
		assertFalse(music.isPlaying());
		// The vibration toggle, just below the music one.
		d.tap(410, 550);
		assertFalse(DConfig.vibrateEnable);
		d.tap(410, 690);
		assertTrue(DConfig.musicEnable);
		assertTrue(music.isPlaying());
		d.tap(75, 360);
		assertFalse(options.isVisible());

		Actor info = (Actor) field(d.screen(), "imgInfo");
		d.tap(530, 30);
		assertTrue(info.isVisible());
		d.tap(360, 640);
		assertFalse(info.isVisible());
		d.tap(665, 1155); // game info
		assertNotNull(find(stage(d).getRoot(), PopupLayer_game_info.class));
		d.tap(360, 355);
		assertEquals(null, find(stage(d).getRoot(), PopupLayer_game_info.class));

		// The coin gift: close does nothing and leaves no texture behind, OK asks the pay stand-in,
		// which answers unpaid.
		int toasts = ShadowToast.shownToastCount(), textures = Texture.getNumManagedTextures();
		d.tap(485, 50);
		d.tap(75, 955);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(toasts, ShadowToast.shownToastCount());
		d.tap(485, 50);
		d.tap(350, 420);
		assertEquals("TOOL2", d.activity().SDK_PayID);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		d.frames(2);
		// The failed payment leaves the balance at 400.
		assertEquals(400, Pref.getCoin());
	}

	/**
	 * getDeclaredField looks only at the object's own class, so fields inherited from a superclass
	 * are not found here.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void paidGiftsGrantAndTheNewPlayerGiftIsTakenOnce() throws Exception {
		Device d = menu();
		EgamePay.setPaySucceeds(true);
		int life = Pref.getLife(), darts = Pref.getShuriken();
		d.tap(195, 50); // new player gift
		d.tap(350, 420);
		d.frames(2);
		// The paid new player gift adds three lives and 100 darts, and sets its flag to 1.
		assertEquals("TOOL1", d.activity().SDK_PayID);
		assertEquals(life + 3, Pref.getLife());
		assertEquals(darts + 100, Pref.getShuriken());
		assertEquals(1, Pref.getGift_NewPlayer_Flag());
		// A second tap, with the flag at 1, shows the already-taken toast.
		d.tap(195, 50);
		assertEquals("亲,该新手大礼包已获取！", ShadowToast.getTextOfLatestToast());

		int magic = Pref.getMagic_1();
		d.tap(50, 50); // whirlwind gift, id 3
		d.tap(350, 420);
		d.frames(2);
		// The paid whirlwind gift adds two of magic 1.
		assertEquals(magic + 2, Pref.getMagic_1());
	}

	@Test
	public void prefAddsCapsAndGates() {
		menu();
		int coin = Pref.getCoin();
		// setCoin adds its argument, so -500 lowers the balance by 500.
		Pref.setCoin(-500);
		assertEquals(coin - 500, Pref.getCoin());
		Score.score = 0;
		ListMission.isChallengeMode = false;
		Pref.setCountSwordmans(0, 60);
		// Counts are capped at 50: adding 60 stores 50.
		assertEquals(50, Pref.getSwordmans(0));
		Pref.setCountSwordmans(1, 5); // gated on mission 6, still open
		// Nothing is counted while mission 6 is still open.
		assertEquals(0, Pref.getSwordmans(1));
		Pref.setCountCrate(0, 2);
		Pref.setCountCrate(2, 2); // gated on mission 22
		assertEquals(0, Pref.getCrate(2));

		coin = Pref.getCoin();
		// Completing mission 6 pays 3000 and opens its count. The 5 swordmen then count, and
		// mission 21 moves to 1.
		Mission.updateStateMission();
		assertEquals(2, Pref.getMisSuccess(6));
		assertEquals(coin + 3000, Pref.getCoin());
		Pref.setCountSwordmans(1, 5);
		assertEquals(5, Pref.getSwordmans(1));
		assertEquals(1, Pref.getMisSuccess(21));
	}

	@Test
	public void missionsCompleteOnceAndPayTheirRewards() {
		Device d = menu();
		int coin = Pref.getCoin();
		// A score of 1200 completes missions 0 and 1, paying 200 and 300, but mission 2 stays at
		// 1.
		Score.score = 1200;
		ListMission.isChallengeMode = false;
		Mission.updateStateMission();
		assertEquals(2, Pref.getMisSuccess(0));
		assertEquals(2, Pref.getMisSuccess(1));
		assertEquals(1, Pref.getMisSuccess(2));
		assertEquals(coin + 200 + 300, Pref.getCoin());

		// A story level won after a revive, killing only with darts: a dart kill leaves isKill false.
		coin = Pref.getCoin();
		ListMission.isStoryMode = true;
		ListMission.isKill = false;
		ListMission.isKillByShuriken = true;
		ListMission.isKillBySword = false;
		ListMission.countDieInLevel = 1;
		Mission.updateMsGameOver();
		// Called twice to check that rewards are paid once: only 2000 + 20000 is added.
		Mission.updateMsGameOver();
		assertEquals(2, Pref.getMisSuccess(18));
		assertEquals(2, Pref.getMisSuccess(25));
		assertEquals(2, Pref.getMisSuccess(27));
		assertEquals(1, Pref.getMisSuccess(26));
		assertEquals(1, Pref.getMisSuccess(28));
		assertEquals(1, Pref.getMisSuccess(29));
		assertEquals(coin + 2000 + 20000, Pref.getCoin());

		// One won without a kill or a death.
		ListMission.isKillBySword = true;
		ListMission.countDieInLevel = 0;
		Mission.updateMsGameOver();
		assertEquals(2, Pref.getMisSuccess(26));
		assertEquals(2, Pref.getMisSuccess(29));

		// Submitting a score completes mission 19.
		d.activity().submitScoreGPGS(10);
		assertEquals(2, Pref.getMisSuccess(19));
	}

	@Test
	public void payIdMapsToToolAlias() {
		Device d = menu();
		d.activity().SDKPay(11); // unmapped: the previous alias stays
		// Runs the work SDKPay posted to the main looper, so the checks see its effect.
		ShadowLooper.idleMainLooper();
		assertEquals("001", d.activity().SDK_PayID);
		assertFalse(d.activity().getSDKPay_Callback());
	}

	@Test
	public void simTypeFromImsiPrefix() {
		CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();
		// The permission is granted first so that the subscriber id can be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixes 46000, 46001 and 46003 map to 1, 2 and 3; any other id, and null, map to 1.
		String[][] cases = { { "460001234", "1" }, { "460011234", "2" }, { "460031234", "3" }, { "310261234", "1" },
				{ null, "1" } };
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			// The id is the assertion message, so a failure names its case.
			assertEquals(c[0], Integer.parseInt(c[1]), app.getSimType());
		}
	}
}
