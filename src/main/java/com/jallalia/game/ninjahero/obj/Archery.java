/*
 * update() moves the archer down by the world scroll each frame. When its timer passes FIRE_DELAY
 * while it is in range, update() sets fire and restarts the timer. draw() skips hidden archers and
 * mirrors those on the left wall.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.utils.DConfig;

/**
 * An archer from a level row (type, a, b): types 6 (one arrow), 8 (two arrows) and 17 (a crossbow
 * machine, one fast ARROW2), on wall b (0 left, 1 right), a * 10 px above the foot of its ground
 * segment. While it is on screen above the ninja it asks GameScreen for a shot (fire) every
 * FIRE_DELAY seconds, aimed at the ninja (getAngle).
 */
public class Archery extends DObject {
	static final float FIRE_DELAY = 1.8f;

	/** One-shot request for a shot, read and cleared by GameScreen. */
	public boolean fire;
	/** On the left wall. */
	public boolean left;
	int type;
	float time;
	Ninja ninja;
	TextureRegion region;

	public Archery(int type, Ground ground, int a, int b, Ninja ninja, Array<TextureRegion> regions) {
		this.type = type;
		this.ninja = ninja;
		// Type 6 takes region 0, type 8 region 1, and any other type region 2.
		region = regions.get(type == 6 ? 0 : type == 8 ? 1 : 2);
		setSize(region.getRegionWidth(), region.getRegionHeight());
		left = b == 0;
		x = Ground.wallX(left, width);
		y = ground.getY() + a * 10;
		// Because the timer starts half way, the first shot can come 0.9 s after the archer is
		// made.
		time = FIRE_DELAY / 2;
	}

	public int getType() {
		return type;
	}

	/** Degrees from its centre to the ninja's (0 is to the right, counter-clockwise). */
	public float getAngle() {
		// For example, with the ninja straight below, atan2(-d, 0) gives -90.
		return MathUtils.atan2(ninja.getCy() - getCy(), ninja.getCx() - getCx()) * MathUtils.radiansToDegrees;
	}

	@Override
	public void update(float delta) {
		y -= GameScreen.speed;
		time += delta;
		// The timer keeps counting out of range, so an archer that has waited long enough fires on
		// the first frame it is in range.
		if (time > FIRE_DELAY && y < DConfig.SCREEN_HEIGHT && y > ninja.getY() + ninja.getHeight()) {
			time = 0;
			fire = true;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// For the left wall, a negative width drawn from x + width flips the art in place.
		if (visible)
			batch.draw(region, left ? x + width : x, y, left ? -width : width, height);
	}
}
