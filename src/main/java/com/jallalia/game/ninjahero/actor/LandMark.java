/*
 * Parked just off the left edge, 400 below the top of the frame. show() slides it to the centre
 * with the distance text and hide() sends it back. Both clear the running actions first, so a hide
 * during the slide-in, or the reverse, takes over at once from the current position instead of
 * queueing.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.dlib.libgdx.utils.DConfig;

/**
 * The distance banner: each 500 m passed it slides in from the left with the distance reached, and
 * stays until hide(). show is true from show() to hide().
 */
public class LandMark extends Group {
	/**
	 * Public so the owner can check whether the banner is out.
	 */
	public boolean show;
	Label distance;

	public LandMark() {
		Image image = new Image(Assets.atlas.findRegion("landmark"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		setPosition(-getWidth(), DConfig.SCREEN_HEIGHT - 400);
		setTouchable(Touchable.disabled);

		BitmapFont font = Assets.get(SPath.FONT_LANDMARK);
		distance = new Label("", new LabelStyle(font, font.getColor()));
		// The text sits 40 left of and 10 below the banner's centre.
		distance.setPosition(getWidth() / 2 - 40, getHeight() / 2 - 10);
		addActor(distance);
	}

	public void show() {
		show = true;
		// The banner names the 500 m mark just passed.
		distance.setText((int) Score.score / 500 * 500 + " m");
		clearActions();
		addAction(moveTo(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, getY(), 0.5f, Interpolation.swingOut));
	}

	public void hide() {
		show = false;
		clearActions();
		// pow2 easing on the way out, against swingOut on the way in.
		addAction(moveTo(-getWidth(), getY(), 0.5f, Interpolation.pow2));
	}
}
