/*
 * Builds a chest from its row data, sets it against a wall at mid-segment, scrolls it down with
 * the world and draws it with a bob while it is visible.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;

/**
 * A chest from a level row (7, type, side): type 0 a shield, 1 coins, 2 ten darts, at the middle
 * of its ground segment, on the left wall or the right one. The ninja takes it by touching it.
 */
public class Items extends DObject {
	int type;
	TextureRegion region;
	float time;

	public Items(Ground ground, int type, boolean left, Array<TextureRegion> regions) {
		this.type = type;
		// type indexes regions directly, so regions needs an entry for every type a row can give.
		region = regions.get(type);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		x = Ground.wallX(left, width);
		// Mid-height of the segment: its bottom plus half of its TILES-tall height.
		y = ground.getY() + ground.getHeight() / 2;
	}

	public int getType() {
		return type;
	}

	@Override
	public void update(float delta) {
		// time drives the bob in draw: 8·sin(6·time) swings the chest ±8 px, one cycle about every
		// 1.05 s (2π/6).
		time += delta;
		y -= GameScreen.speed;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// It bobs a little so it catches the eye.
		if (visible)
			batch.draw(region, x, y + 8 * (float) Math.sin(time * 6));
	}
}
