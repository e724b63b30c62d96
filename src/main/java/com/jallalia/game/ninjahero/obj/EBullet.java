/*
 * The constructor centres the shot on (x, y) and starts it horizontally at its type's speed; boxes
 * and hooks also get a downward drift. setAngle() replaces both velocity parts, so calling it
 * later also removes that drift. update() moves the shot by its velocity times delta, less the
 * world scroll, and spins everything but arrows.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;

/**
 * Something an enemy or archer throws, centred where it is made. Arrows fly along the angle the
 * archer aims them at (setAngle); boxes, hooks and propellers fly across the gap, to the left when
 * flip is set, spinning. All of them come down with the world as well.
 */
public class EBullet extends DObject {
	public static enum BType {
		ARROW(500), ARROW2(800), BOX(400), HOOK(350), PROPELLER(450);

		/** Own speed, px per second. */
		final float speed;

		BType(float speed) {
			this.speed = speed;
		}
	}

	BType btype;
	float vx, vy, rotation;
	TextureRegion region;

	public EBullet(BType btype, boolean flip, float x, float y, Array<TextureRegion> regions) {
		this.btype = btype;
		// regions must hold one region per BType, in declaration order.
		region = regions.get(btype.ordinal());
		setSize(region.getRegionWidth(), region.getRegionHeight());
		setPosition(x - width / 2, y - height / 2);
		setAngle(flip ? 180 : 0);
		// Thrown things drop a little as they cross.
		if (btype == BType.BOX || btype == BType.HOOK)
			vy = -100;
	}

	/** Sends it off at angle degrees (0 is to the right, counter-clockwise). */
	public void setAngle(float angle) {
		// For example, ARROW at 90 gives vx 0 and vy 500; at 180 it gives vx -500.
		vx = MathUtils.cosDeg(angle) * btype.speed;
		vy = MathUtils.sinDeg(angle) * btype.speed;
		rotation = angle;
	}

	public boolean checkCollision(Rectangle r) {
		return getBound().overlaps(r);
	}

	public BType getBtype() {
		return btype;
	}

	@Override
	public void update(float delta) {
		x += vx * delta;
		y += vy * delta - GameScreen.speed;
		// Others spin at 540 degrees a second, one and a half turns. An arrow's rotation stays
		// equal to its flight angle, so it points along its path.
		if (btype != BType.ARROW && btype != BType.ARROW2)
			rotation += 540 * delta;
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		if (visible)
			batch.draw(region, x, y, width / 2, height / 2, width, height, 1, 1, rotation);
	}
}
