/*
 * Places a villager on a wall at its row height. It draws the ledge under it always and the waving
 * animation only while visible, so hiding the villager after pickup leaves the ledge.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.sprite.DAnimation;

/**
 * A villager waving for help on a ledge of wall b (0 left, 1 right), a * 10 px above the foot of
 * its ground segment. The ninja picks it up by touching it; the ledge stays.
 */
public class Refugees extends DObject {
	DAnimation anim;
	TextureRegion ledge;
	float time;

	public Refugees(Ground ground, int a, int b, DAnimation anim, Array<TextureRegion> garnish) {
		this.anim = anim;
		// The ledge is the last garnish region, the bar that RegionControl appends after the
		// flags.
		ledge = garnish.peek();
		TextureRegion r = anim.getKeyFrame(0);
		setSize(r.getRegionWidth(), r.getRegionHeight());
		// b 0 goes to the left wall; any other value goes to the right.
		x = Ground.wallX(b == 0, width);
		y = ground.getY() + a * 10;
	}

	@Override
	public void update(float delta) {
		time += delta;
		y -= GameScreen.speed;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// The ledge spans the villager's width and hangs just below its feet.
		batch.draw(ledge, x, y - ledge.getRegionHeight(), width, ledge.getRegionHeight());
		if (visible)
			batch.draw(anim.getKeyFrame(time, true), x, y);
	}
}
