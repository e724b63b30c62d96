/*
 * Places a house against a wall or centred, by its type. It keeps the type for the collision rules
 * and scrolls down each frame with the world.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.utils.DConfig;

/**
 * A house in the way, from a level row (4, a, type), a * 10 px above the foot of its ground
 * segment: type 0 on the left wall, 2 on the right wall (the ninja must leave that wall), 1 hung
 * in the middle of the gap (the ninja must not jump across as it passes; a shield breaks it and is
 * kept).
 */
public class Obstructions extends DObject {
	/** Set once it has killed the ninja, so it kills only once. */
	public boolean collision;
	int type;
	TextureRegion region;

	public Obstructions(Ground ground, int a, int b, TextureRegion region) {
		this.region = region;
		type = b;
		setSize(region.getRegionWidth(), region.getRegionHeight());
		// Type 1 is centred: on 720 px with a 200-wide house, x = 260. Type 0 goes to the left
		// wall and any other type to the right.
		x = type == 1 ? (DConfig.SCREEN_WIDTH - width) / 2 : Ground.wallX(type == 0, width);
		// a counts in 10 px steps: a = 12 puts the house 120 px above the segment's foot.
		y = ground.getY() + a * 10;
	}

	public int getType() {
		return type;
	}

	@Override
	public void update(float delta) {
		// The same per-frame step as Ground, so the house stays fixed on its segment.
		y -= GameScreen.speed;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		if (visible)
			batch.draw(region, x, y);
	}
}
