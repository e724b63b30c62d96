/*
 * Builds a centred panel from the option atlas with two stacked switches, and starts hidden. A
 * switch's checked state means "off". show() copies the stored settings into the switches, and a
 * click writes the switch back into DConfig, then starts or stops the menu music or plays the
 * click sound. The constructor must size the group before calling toggle(), which centres each
 * button on the group's width.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;

/**
 * The menu's options panel, opened and closed by the gear: music and sound on or off
 * (DConfig.musicEnable, which ControlMusic obeys) and vibration on or off (DConfig.vibrateEnable).
 * A switch shows "off" while it is checked.
 */
public class OptionDialog extends Group {
	private final ImageButton music, vibrate;

	public OptionDialog() {
		TextureAtlas atlas = Assets.get(SPath.ATLAS_OPTION);
		Image bg = new Image(atlas.findRegion("bg"));
		// The group is centred using the background's own size and takes that size, so children
		// are placed in its local coordinates.
		setBounds(DConfig.SCREEN_WIDTH / 2 - bg.getWidth() / 2, DConfig.SCREEN_HEIGHT / 2 - bg.getHeight() / 2,
				bg.getWidth(), bg.getHeight());
		addActor(bg);

		music = toggle(atlas, "music", 200);
		music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The button's own click listener was added when the button was built, so it has
				// already flipped the checked state and isChecked() here is the new setting.
				DConfig.musicEnable = !music.isChecked();
				if (DConfig.musicEnable)
					ControlMusic.playMusic(Assets.getMusic(SPath.M_MENU), true);
				else
					ControlMusic.stopMusic(Assets.getMusic(SPath.M_MENU));
			}
		});
		vibrate = toggle(atlas, "vibrate", 60);
		vibrate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DConfig.vibrateEnable = !vibrate.isChecked();
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
			}
		});
		setVisible(false);
	}

	private ImageButton toggle(TextureAtlas atlas, String name, float y) {
		TextureRegionDrawable on = new TextureRegionDrawable(atlas.findRegion(name + " on"));
		TextureRegionDrawable off = new TextureRegionDrawable(atlas.findRegion(name + " off"));
		// Up shows "on"; pressed and checked both show "off".
		ImageButton bt = new ImageButton(on, off, off);
		bt.setPosition(getWidth() / 2 - bt.getWidth() / 2, y);
		addActor(bt);
		return bt;
	}

	public void show() {
		// setChecked fires a change event, not a click, so syncing here neither starts nor stops
		// any music.
		music.setChecked(!DConfig.musicEnable);
		vibrate.setChecked(!DConfig.vibrateEnable);
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}
}
