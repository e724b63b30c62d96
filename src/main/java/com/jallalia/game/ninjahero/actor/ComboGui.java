/*
 * A clickable combo bar whose frame comes from the "bac" atlas regions, indexed by the shared
 * Combo.count. A click calls the subclass's useCombo. A particle effect is updated on every act
 * but drawn only when the count is 3, 5 or 7.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.g2d.DParticle;

public abstract class ComboGui extends Image {

	float stateTime;
	/**
	 * This is indexed directly by Combo.count, so the count must stay within 0 to size-1 or the
	 * lookup fails.
	 */
	Array<TextureAtlas.AtlasRegion> regions;
	DParticle parCombobar;
	
	public ComboGui() {
		super(Assets.atlasGui.findRegion("bac"));		
		setPosition(10, 1120);
		regions = Assets.atlasGui.findRegions("bac");
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				useCombo();
			}
		});
		
		parCombobar = new DParticle(new ParticleEffectPool(Assets.get(SPath.PAR_COMBOBAR), 1, 2));
		// The position is set before setSize, so its height term uses the atlas region's height,
		// not the 120 set afterward.
		parCombobar.setPosition(20, getY() + getHeight() / 2);
		
		setSize(340, 120);
	}

	 
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime +=delta;
		parCombobar.update(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The particles are drawn before super.draw, so the bar image renders over them.
		if(Combo.count == 3 || Combo.count == 5 || Combo.count == 7)
			parCombobar.draw(batch);
		setDrawable(new TextureRegionDrawable(regions.get(Combo.count)));
		super.draw(batch, parentAlpha);
	}
	
	public abstract void useCombo();
}
