/*
 * Wraps one PooledEffect at a time. obtain() frees any current effect and takes a fresh one from
 * the pool, and the position is remembered so that an effect obtained later starts where
 * setPosition last put it. With no effect held, update and draw do nothing and isFinish is true.
 */
package com.dlib.libgdx.g2d;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A particle effect taken from a pool. It starts at once, or, when built with start false, at
 * each obtain(); dispose() hands the effect back to its pool.
 */
public class DParticle {
	private final ParticleEffectPool pool;
	private PooledEffect effect;
	/**
	 * Kept apart from the effect so that obtain() can place a new one.
	 */
	private float x, y;

	public DParticle(ParticleEffectPool pool) {
		this(pool, true);
	}

	public DParticle(ParticleEffectPool pool, boolean start) {
		this.pool = pool;
		if (start)
			obtain();
	}

	/** Starts the effect again from the pool, at the current position. */
	public void obtain() {
		// Handing the old effect back first means at most one effect is held from the pool.
		if (effect != null)
			effect.free();
		effect = pool.obtain();
		effect.setPosition(x, y);
		effect.start();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		if (effect != null)
			effect.setPosition(x, y);
	}

	public void update(float delta) {
		if (effect != null)
			effect.update(delta);
	}

	public void draw(SpriteBatch batch) {
		if (effect != null)
			effect.draw(batch);
	}

	public boolean isFinish() {
		// True with no effect, so a DParticle that was never started, or was disposed, counts as
		// finished.
		return effect == null || effect.isComplete();
	}

	public void dispose() {
		if (effect != null) {
			effect.free();
			// Set to null so later calls skip it and a second dispose frees nothing twice.
			effect = null;
		}
	}
}
