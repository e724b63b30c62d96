/*
 * A plain base for world objects that screens place with setPosition and setSize and draw each
 * frame through a batch. x and y are the corner from which getCx and getCy measure half the size.
 */
package com.dlib.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;

/**
 * A game object: a position and size, a collision bound that follows them, a visible flag, and
 * the update/draw hooks that the screens call each frame.
 */
public class DObject {
	protected float x, y, width, height;
	protected boolean visible = true;
	protected Rectangle bound = new Rectangle();

	public void update(float delta) {
	}

	public void draw(SpriteBatch batch, float delta) {
	}

	public void draw(SpriteBatch batch) {
		// Forwards with a delta of 0.
		draw(batch, 0);
	}

	/** Outlines the collision bound. */
	public void debugRender(ShapeRenderer shapeRenderer) {
		// Begins and ends its own shape batch, so it must not be called inside another begin/end
		// on the same renderer.
		shapeRenderer.begin(ShapeType.Line);
		shapeRenderer.setColor(Color.RED);
		Rectangle b = getBound();
		shapeRenderer.rect(b.x, b.y, b.width, b.height);
		shapeRenderer.end();
	}

	/** The collision bound; by default the object's own rectangle. */
	public Rectangle getBound() {
		// The same rectangle is rewritten and returned on each call, so a caller that needs to
		// keep it must copy it. An override changes what debugRender outlines.
		return bound.set(x, y, width, height);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCx() {
		// With x 100 and width 50, the centre is at 125.
		return x + width / 2;
	}

	public float getCy() {
		return y + height / 2;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
