/*
 * Builds shared lookup lists in its constructor from atlases that must already be loaded. Enemy
 * animations and bullet regions are in enum order, so objects index them by ordinal. It also holds
 * the flags, archers, items, the refugee animation and the house.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.obj.EBullet.BType;
import com.jallalia.game.ninjahero.obj.Enemy.EnemyType;
import com.dlib.libgdx.sprite.DAnimation;

/**
 * The regions and animations that the game objects share, picked once per game screen from the
 * loaded atlases, so that each new object only points at them.
 */
public class RegionControl {
	/** One animation per EnemyType, by its ordinal. */
	public Array<DAnimation> arrEnemyAnimtion = new Array<DAnimation>();
	/** Garnish ids 5, 18, 19, 20 and 21 at indexes 0 to 4; index 5 is the bar enemies and refugees stand on. */
	public Array<TextureRegion> arrGarnish = new Array<TextureRegion>();
	/** One region per BType, by its ordinal. */
	public Array<TextureRegion> enemybullets = new Array<TextureRegion>();
	/** Archer types 6, 8 and 17 at indexes 0 to 2. */
	public Array<TextureRegion> archery = new Array<TextureRegion>();
	/** Item types 0 shield, 1 coins, 2 darts. */
	public Array<TextureRegion> item = new Array<TextureRegion>();
	public DAnimation refugees;
	public TextureRegion house1;

	public RegionControl() {
		for (EnemyType t : EnemyType.values()) {
			// Each EnemyType names its own atlas and region prefix. The order follows values(), so
			// an ordinal matches its index.
			TextureAtlas a = Assets.get(t.atlas);
			arrEnemyAnimtion.add(new DAnimation(0.1f, a.findRegions(t.region)));
		}
		TextureAtlas flag = Assets.get(SPath.ATLAS_FLAG);
		arrGarnish.addAll(flag.findRegions("flag"));
		// The bar is appended after the flag frames, so it is always the last entry, which
		// Refugees reads with peek.
		arrGarnish.add(flag.findRegion("bar"));
		for (BType b : BType.values())
			enemybullets.add(Assets.atlas.findRegion(b.name().toLowerCase()));
		archery.addAll(Assets.atlas.findRegions("archer"));
		item.addAll(Assets.atlas.findRegions("item"));
		// 0.2 s a frame; Refugees plays it looping.
		refugees = new DAnimation(0.2f, Assets.atlas.findRegions("refugees"));
		house1 = Assets.atlas.findRegion("house1");
	}
}
