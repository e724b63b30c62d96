/*
 * A label that runs its countdown as one action sequence. Three run steps set the text, each
 * followed by a one-second delay, and a last step hides the label and calls hide(). Calling show()
 * again clears that sequence and starts over from 3.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.utils.DConfig;

/**
 * The 3, 2, 1 countdown shown in the middle of the screen on a revive. When it ends it hides
 * itself and calls hide(), which the game screen overrides to bring the ninja back.
 */
public class TimeRelive extends Label {

	public TimeRelive() {
		super("", new LabelStyle(Assets.get(SPath.FONT_LANDMARK), ((BitmapFont) Assets.get(SPath.FONT_LANDMARK)).getColor()));
		// The label's lower-left corner, not its middle, sits at the screen centre.
		setPosition(DConfig.SCREEN_WIDTH / 2, DConfig.SCREEN_HEIGHT / 2);
		// It never takes touches, so taps reach the game beneath it.
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	/** Counts 3, 2, 1, one second each, then hides. */
	public void show() {
		clearActions();
		setVisible(true);
		addAction(sequence(count("3"), delay(1), count("2"), delay(1), count("1"), delay(1), run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
				hide();
			}
		})));
	}

	private Action count(final String s) {
		return run(new Runnable() {
			@Override
			public void run() {
				setText(s);
			}
		});
	}

	/** Called when the countdown is over. */
	public void hide() {
	}
}
