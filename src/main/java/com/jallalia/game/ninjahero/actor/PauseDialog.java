/*
 * A panel that parks just below the bottom edge and slides to the screen centre when shown. It
 * holds a centred continue button and a menu and a shop button in its lower corners. Every button
 * plays the click sound and then calls its abstract hook. Only continue also slides the panel
 * away, so after menu or shop the panel stays where it is until the subclass moves it. show() and
 * hide() each clear running actions first, so the last call decides where the panel ends up.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

/**
 * The pause panel rises from below the screen. Continue slides it away before continues() runs;
 * subclasses decide what continue, menu and shop do.
 */
public abstract class PauseDialog extends Group {

	public PauseDialog() {
		Image image = new Image(Assets.atlas.findRegion("bgpause"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		// y = -height puts its top edge exactly on the bottom of the screen, out of sight.
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, 0 - getHeight());

		ImageButton resume = DUtils.createImageButton(Assets.atlas.findRegion("continue"), Assets.atlas.findRegion("continue1"));
		resume.setPosition(getWidth() / 2 - resume.getWidth() / 2, 220);
		addActor(resume);
		resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				// hide() only queues the slide, so continues() runs at once while the panel is
				// still moving off.
				hide();
				continues();
			}
		});

		ImageButton menu = DUtils.createImageButton(Assets.atlas.findRegion("menu"), Assets.atlas.findRegion("menu1"));
		menu.setPosition(80, 50);
		addActor(menu);
		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				menu();
			}
		});

		ImageButton shop = DUtils.createImageButton(Assets.atlas.findRegion("shop"), Assets.atlas.findRegion("shop1"));
		// Mirrors the menu button: its right edge is 80 px in from the panel's right edge.
		shop.setPosition(getWidth() - 80 - shop.getWidth(), 50);
		addActor(shop);
		shop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				shop();
			}
		});
	}

	public void show() {
		clearActions();
		addAction(moveTo(getX(), DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2, 0.3f, Interpolation.pow2));
	}

	public void hide() {
		clearActions();
		addAction(moveTo(getX(), 0 - getHeight(), 0.3f, Interpolation.pow2));
	}

	public abstract void continues();

	public abstract void menu();

	public abstract void shop();
}
