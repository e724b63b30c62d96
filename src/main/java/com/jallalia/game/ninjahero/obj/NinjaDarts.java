/*
 * Starts a spinning dart centred on the given point, moves it upward by SPEED scaled by elapsed
 * time, and draws it rotated about its own centre while it is visible.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jallalia.game.ninjahero.config.Assets;
import com.dlib.libgdx.DObject;

/** A dart the ninja throws: it flies straight up from where it is made, spinning. */
public class NinjaDarts extends DObject {
	static final float SPEED = 1500;
	TextureRegion region;
	float rotation;

	public NinjaDarts(Ninja ninja, float x, float y) {
		region = Assets.atlas.findRegion("dartn");
		setSize(region.getRegionWidth(), region.getRegionHeight());
		// Centres the dart on (x, y).
		setPosition(x - width / 2, y - height / 2);
	}

	@Override
	public void update(float delta) {
		updateGameOver(delta, delta);
	}

	/** Spins by delta and flies by move: while the save-me prompt shows, darts already thrown fly on. */
	public void updateGameOver(float delta, float move) {
		// 720 degrees a second, two full turns.
		rotation += 720 * delta;
		// 1500 px/s is about 25 px a frame at 60 fps. With move 0 the dart stays in place but
		// keeps spinning.
		y += SPEED * move;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		if (visible)
			batch.draw(region, x, y, width / 2, height / 2, width, height, 1, 1, rotation);
	}
}
