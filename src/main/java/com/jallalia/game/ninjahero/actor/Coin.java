/*
 * An animated coin image that, once shown at a point, flies to the fixed spot (210, 1190) while
 * shrinking to half size, then adds 10 to Score.coin and removes itself from its parent. Its frame
 * animation runs on its own clock, advanced every act.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Score;

public class Coin extends Image {

	float stateTime;
	TextureRegionDrawable drawable;
	
	public Coin() {
		super(Assets.coin.getKeyFrame(0));
		drawable = new TextureRegionDrawable(Assets.coin.getKeyFrame(0));
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
	
	public void show(float x, float y) {
		setPosition(x, y);
		// A flight starts only when no action is running, so repeat calls during a flight don't
		// queue a second flight or a second +10 reward.
		if(getActions().size < 1)
		addAction(parallel(sequence(moveTo(210, 1190, 0.8f, Interpolation.fade), run(new Runnable() {
			
			@Override
			public void run() {
				Score.coin += 10;
				remove();
			}
		})), scaleTo(0.5f, 0.5f, 0.8f)));
	}
	
	@Override
	public void act(float delta) {
		stateTime +=delta;
		super.act(delta);
		
		// The looping frame comes from the accumulated stateTime, and the one drawable is reused
		// by swapping its region.
		drawable.setRegion(Assets.coin.getKeyFrame(stateTime, true));
		setDrawable(drawable);
	}
}
