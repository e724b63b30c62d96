/*
 * Keeps its own clock, advanced in act(), and draws the frame for that time using the actor's
 * position, origin, size, scale, rotation and colour.
 */
package com.dlib.libgdx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dlib.libgdx.sprite.DAnimation;

/** An actor that plays a DAnimation, sized by its first frame. */
public class DActorAnimation extends Actor {
	private final DAnimation animation;
	private float stateTime;

	public DActorAnimation(DAnimation animation) {
		this.animation = animation;
		TextureRegion first = animation.getKeyFrame(0);
		// The size is set once from frame 0; frames of another size are stretched to it.
		setSize(first.getRegionWidth(), first.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		// Alpha is multiplied by parentAlpha so that a fading group fades this actor too.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
		// Resetting to white stops the tint from carrying into later draws on the shared batch.
		batch.setColor(Color.WHITE);
	}
}
