/*
 * A self-timed start cue. The constructor queues a grow-in, a hold and a call to hide(), and a tap
 * calls hide() early. hide() uses the touchable flag as a once-only latch, calls rungame(), fades
 * the image and then removes it from its parent.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.config.Assets;
import com.dlib.libgdx.utils.DConfig;

/**
 * The "ready" image shown over the frozen board when a game starts. It pops in, holds, and hides
 * itself after 1.5 s, or at once when tapped; hiding starts the run through rungame().
 */
public abstract class ReadyImg extends Image {

	public ReadyImg() {
		super(Assets.atlas.findRegion("ready"));
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2);
		// With the origin at the centre, the scale grows out from the middle. 0.4 s of swingOut
		// plus 1.1 s of delay gives the 1.5 s before hide().
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(0.2f);
		addAction(sequence(scaleTo(1, 1, 0.4f, Interpolation.swingOut), delay(1.1f), run(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		})));
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
		});
	}

	/**
	 * Starts the run and fades the image out; it only acts once. The pop-in may still be running: it is
	 * left alone, since hide() can be called from its own last step.
	 */
	public void hide() {
		if (getTouchable() == Touchable.disabled)
			return;
		setTouchable(Touchable.disabled);
		rungame();
		addAction(sequence(fadeOut(0.3f), removeActor()));
	}

	public abstract void rungame();
}
