/*
 * Reuses IntroScreen's paging, background and pillars, and overrides only where the pages come
 * from and what follows the last one.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.dlib.libgdx.DGame;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;

/** The controls, shown after the intro: the "help" pages of the help atlas, one a tap; then the world map. */
public class HelpScreen extends IntroScreen {

	public HelpScreen(DGame game) {
		super(game);
	}

	@Override
	protected Array<AtlasRegion> pages() {
		// AssetManager.get throws if the help atlas is not loaded yet.
		return Assets.manager.get(SPath.ATLAS_HELP, TextureAtlas.class).findRegions("help");
	}

	@Override
	protected void next() {
		((MainGame) game).showLoading(1);
	}
}
