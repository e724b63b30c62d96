/*
 * Shows a list of atlas pages over a fixed background. create picks the pages through the
 * overridable pages(), and draw centres the current one. Each tap plays a click and advances,
 * until the last page, when the screen disposes itself and calls next(). Subclasses change only
 * pages() and next().
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.obj.Ground;

/**
 * The story told on a first Story start: the "intro" pages of the intro atlas, one a tap, over the
 * first level's background and pillars. After the last page the help follows (showLoading(4);
 * loadIntro has queued its assets already).
 */
public class IntroScreen extends BaseScreen {
	Texture bg;
	Array<AtlasRegion> pages;
	/**
	 * Index into pages. It passes the end only in the tap that leaves the screen.
	 */
	int page;

	public IntroScreen(DGame game) {
		super(game);
	}

	/** The pages to show, read from an atlas that is already loaded. */
	protected Array<AtlasRegion> pages() {
		return Assets.manager.get(SPath.ATLAS_INTRO, TextureAtlas.class).findRegions("intro");
	}

	/** What follows the last page. */
	protected void next() {
		((MainGame) game).showLoading(4);
	}

	@Override
	protected void create() {
		bg = Assets.getTexture(SPath.BG_11);
		pages = pages();
		page = 0;
	}

	@Override
	protected void update(float delta) {
	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		batch.draw(bg, 0, 0, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);
		// The pillars are tiled from 0 up to the top edge and do not scroll here.
		for (float y = 0; y < DConfig.SCREEN_HEIGHT; y += LoadingScreen.ground.getHeight())
			Ground.drawPillars(batch, y);
		AtlasRegion p = pages.get(page);
		// Centred: a 600×800 page on a 720×1280 screen sits at (60, 240).
		batch.draw(p, (DConfig.SCREEN_WIDTH - p.getRegionWidth()) / 2, (DConfig.SCREEN_HEIGHT - p.getRegionHeight()) / 2);
		batch.end();
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
		// The index is raised before the check, so the tap on the last page leaves rather than
		// redrawing it.
		if (++page >= pages.size) {
			dispose();
			next();
		}
		return true;
	}
}
