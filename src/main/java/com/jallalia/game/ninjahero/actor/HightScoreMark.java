/*
 * Waits above the top edge, ignoring touches, until show(). The pooled firework effect is built
 * unstarted and begins at show. The owner must call updatePar each frame to advance it, while
 * draw() moves it to the banner's centre and draws it after the image, on the same batch.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.g2d.DParticle;
import com.dlib.libgdx.utils.DConfig;

/**
 * The "new high score" banner of an endless run, with fireworks. The first show() of a run makes
 * it visible (the save-me prompt and the game over hide it), drops it in, starts the fireworks and
 * calls showing(); later calls do nothing.
 */
public abstract class HightScoreMark extends Group {
	/**
	 * Set by the first show() and never cleared here, so the banner plays once per instance.
	 */
	boolean shown;
	DParticle particle;

	public HightScoreMark() {
		Image image = new Image(Assets.atlas.findRegion("hightscore"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		// y = SCREEN_HEIGHT puts the bottom on the top edge, out of view.
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, DConfig.SCREEN_HEIGHT);
		setTouchable(Touchable.disabled);
		// The pool starts with room for 1 effect and keeps at most 2.
		particle = new DParticle(new ParticleEffectPool(Assets.get(SPath.PAR_HIGHTSCORE), 1, 2), false);
		// Replaced at every draw by the banner's centre.
		particle.setPosition(getWidth() / 2, getHeight() / 2);
	}

	public void show() {
		if (shown)
			return;
		shown = true;
		setVisible(true);
		particle.obtain();
		// Drops in, holds 3 s, and goes back up.
		addAction(sequence(moveTo(getX(), DConfig.SCREEN_HEIGHT - 350, 0.5f, Interpolation.swingOut), delay(3),
				moveTo(getX(), DConfig.SCREEN_HEIGHT, 0.5f)));
		// Called in the same call as the drop starts, before any of it has played.
		showing();
	}

	/** Runs the fireworks; the game screen calls it each running frame. */
	public void updatePar(float delta) {
		particle.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The fireworks are placed in the banner's own frame.
		particle.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
		particle.draw(batch);
	}

	/** Called when the run's score first passes the stored high score. */
	public abstract void showing();
}
