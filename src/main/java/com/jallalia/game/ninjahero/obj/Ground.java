/*
 * Scrolls the wall segments down each frame and draws them. draw skips tiles that are off screen,
 * and drawNode adds the joint at each segment's foot. The static wall and wallX give every other
 * object its x against a wall. Segments come from a libGDX Pool, so reset runs when one is freed,
 * and setData places a reused one afterward.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.jallalia.game.ninjahero.screen.LoadingScreen;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.utils.DConfig;

/**
 * One segment of the two walls the ninja climbs: the pillar texture (LoadingScreen.ground) tiled
 * TILES times up the left edge and, mirrored, up the right edge. A segment is taller than the
 * screen, so the two lowest always cover it; GameScreen stacks each new one on the top one
 * (setData) and the objects of one level row are placed on it.
 */
public class Ground extends DObject implements Pool.Poolable {
	/**
	 * Tiles per segment. The segment's height is this many texture heights, so changing it changes
	 * the spacing of the rows placed on segments.
	 */
	static final int TILES = 6;
	TextureRegion node;

	public Ground() {
		// The height is read from LoadingScreen.ground, so that texture must be loaded before any
		// segment is made.
		setSize(DConfig.SCREEN_WIDTH, LoadingScreen.ground.getHeight() * TILES);
		node = Assets.atlas.findRegion("node");
	}

	/** Width of one wall, the pillar texture's width: the ninja runs on its inner face. */
	public static float wall() {
		return LoadingScreen.ground.getWidth();
	}

	/** Where something of this width stands against the left wall or the right one. */
	public static float wallX(boolean left, float width) {
		// Example: on a screen 720 px wide with a wall 100 px wide, a 90-wide ninja stands at x
		// 100 on the left and at 720 - 100 - 90 = 530 on the right.
		return left ? wall() : DConfig.SCREEN_WIDTH - wall() - width;
	}

	/** Places the segment with its bottom at y. */
	public void setData(float y) {
		this.y = y;
	}

	/** The seed segment GameScreen takes from the pool starts at the bottom of the screen. */
	public void reset() {
		y = 0;
	}

	@Override
	public void update(float delta) {
		// Moves by GameScreen.speed once per frame, not scaled by delta, so the scroll is measured
		// in pixels per frame.
		y -= GameScreen.speed;
	}

	/** One tile of both pillars, the right one mirrored, with its foot at y. */
	public static void drawPillars(SpriteBatch batch, float y) {
		Texture t = LoadingScreen.ground;
		batch.draw(t, 0, y);
		// A negative width drawn from the screen's right edge mirrors the texture, and it ends
		// flush with that edge.
		batch.draw(t, DConfig.SCREEN_WIDTH, y, -t.getWidth(), t.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		int h = LoadingScreen.ground.getHeight();
		for (int i = 0; i < TILES; i++) {
			float py = y + i * h;
			// Skips tiles that lie wholly above or below the screen. With y = -500 and h = 200,
			// tiles 0 and 1 (py -500 and -300) are skipped, and tile 2 at -100 is drawn.
			if (py <= DConfig.SCREEN_HEIGHT && py + h >= 0)
				drawPillars(batch, py);
		}
	}

	/** The joint at the segment's foot, over both walls; drawn after all pillars. */
	public void drawNode(SpriteBatch batch) {
		// The same cull as draw, using the joint's own height.
		if (y > DConfig.SCREEN_HEIGHT || y + node.getRegionHeight() < 0)
			return;
		batch.draw(node, 0, y, wall(), node.getRegionHeight());
		batch.draw(node, DConfig.SCREEN_WIDTH - wall(), y, wall(), node.getRegionHeight());
	}
}
