/*
 * Boots the app through the Device harness under Robolectric and checks the loading screen and the
 * menu. Private fields are read by name through reflection, so renaming them in the screens breaks
 * these tests.
 */
package com.garberix.wdccc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.screen.LoadingScreen;
import com.jallalia.game.ninjahero.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The start (MainActivity to the menu) and the menu's reveal and BACK handling. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void loadingFillsItsBarAndHandsOverToTheMenu() throws Exception {
		Device d = Device.start();
		assertTrue(d.activity().getApplication() instanceof CmgameApplication);
		LoadingScreen loading = (LoadingScreen) d.screen();
		TextureRegion bar = (TextureRegion) field(loading, "load2");
		int last = 0, frames = 0;
		// Caps the wait at 600 frames, so a stuck loading screen fails the next assertion instead
		// of looping forever.
		while (d.screen() == loading && frames++ < 600) {
			d.frames(1);
			// The loading bar region never shrinks from one frame to the next.
			assertTrue(bar.getRegionWidth() >= last);
			last = bar.getRegionWidth();
		}
		assertTrue(d.screen() instanceof MenuScreen);
		assertEquals(543, last);
	}

	@Test
	public void tapRevealsStoryAndChallengeAndBackHidesThemThenPromptsExit() throws Exception {
		Device d = Device.start();
		d.framesUntil(MenuScreen.class, 600);
		Actor story = (Actor) field(d.screen(), "story"), challenge = (Actor) field(d.screen(), "challenge");
		// Before the tap, the story button sits at x 720, off the right edge.
		assertEquals(720, story.getX(), 0);

		d.tap(360, 800);
		d.frames(30);
		// After 30 frames both buttons are centred on x 360, within half a pixel.
		assertEquals(360 - story.getWidth() / 2, story.getX(), 0.5f);
		assertEquals(360 - challenge.getWidth() / 2, challenge.getX(), 0.5f);

		d.key("BACK");
		d.frames(30);
		assertEquals(720, story.getX(), 0.5f);
		// BACK sends them out again: story to 720, and challenge to minus its width, left of the
		// screen.
		assertEquals(-challenge.getWidth(), challenge.getX(), 0.5f);
		assertTrue(d.dump().endsWith("dialog: none\n"));

		d.key("BACK");
		// A second BACK, with the buttons already hidden, asks to exit. The negative answer keeps
		// the menu and the activity.
		assertTrue(d.dump().endsWith("dialog: Exit game?\n"));
		d.dialog("negative");
		d.frames(5);
		assertTrue(d.dump().endsWith("dialog: none\n"));
		assertTrue(d.screen() instanceof MenuScreen);
		assertFalse(d.activity().isFinishing());
	}
}
