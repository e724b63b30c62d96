/*
 * A scenery piece placed once by the constructor and then only moved down by the world scroll each
 * frame; draw() mirrors the pieces on the right wall, so the two walls' pieces are mirror images.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;

/**
 * Scenery from a level row (id, a, b): a flag or banner (ids 5, 18, 19, 20, 21) hung from wall b
 * (0 left, 1 right) into the gap, a * 10 px above the foot of its ground segment. Drawn behind
 * the walls; nothing touches it.
 */
public class Garnish extends DObject {
	TextureRegion region;
	boolean left;

	public Garnish(Ground ground, int id, int a, int b, Array<TextureRegion> regions) {
		// id 5 takes region 0, and ids 18 to 21 take regions 1 to 4 (id - 17).
		region = regions.get(id == 5 ? 0 : id - 17);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		left = b == 0;
		x = Ground.wallX(left, width);
		y = ground.getY() + a * 10;
	}

	@Override
	public void update(float delta) {
		y -= GameScreen.speed;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		batch.draw(region, left ? x : x + width, y, left ? width : -width, height);
	}
}
