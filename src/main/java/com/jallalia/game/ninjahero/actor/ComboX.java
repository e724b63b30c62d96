/*
 * A full-width overlay that plays the combo announcement for a count of 5, 7 or any other count,
 * which gets the 3 version. Each announcement plays a sound, fires a particle burst and slides a
 * pair of images in from opposite sides with an elastic ease, holds them, then slides them back
 * out. Other code raises the static hasCombo flag. act consumes it once Combo.comboFinish is false
 * and shows the Combo.count of that moment. Touch is disabled so the overlay doesn't take input
 * meant for actors beneath it.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.g2d.DParticle;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;

public class ComboX extends Group {
	/**
	 * A static flag shared by every instance. The constructor resets it to false, so building a
	 * new ComboX drops any pending announcement.
	 */
	public static boolean hasCombo;
	Image r1, r2, r3, r11, r22, r33;
	DParticle particle;
	
	public ComboX() {
		setSize(DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT / 2);
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		// The group is centred on screen: for a 1280-high screen its height is 640 and its y is
		// 1280/2 - 640/2 = 320.
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2);
		
		r1 = new Image(Assets.atlas.findRegion("x3"));
		r2 = new Image(Assets.atlas.findRegion("x5"));
		r3 = new Image(Assets.atlas.findRegion("x7"));
		
		r11 = new Image(Assets.atlas.findRegion("x31"));
		r22 = new Image(Assets.atlas.findRegion("x51"));
		r33 = new Image(Assets.atlas.findRegion("x71"));
		
		// The first image of each pair waits just past the left edge. Its y reuses the group's own
		// y as a local offset.
		r1.setPosition(-r1.getWidth(), getY());
		r2.setPosition(-r2.getWidth(), getY());
		r3.setPosition(-r3.getWidth(), getY());
		
		// The second image of each pair waits at the right edge, 40 units lower than the first.
		r11.setPosition(getWidth(), getY() - 40);
		r22.setPosition(getWidth(), getY() - 40);
		r33.setPosition(getWidth(), getY() - 40);
		
		setTouchable(Touchable.disabled);
		hasCombo = false;
		
		addActor(r1);
		addActor(r2);
		addActor(r3);
		
		addActor(r11);
		addActor(r22);
		addActor(r33);
		ParticleEffectPool pool = new ParticleEffectPool(Assets.get(SPath.PAR_COMBOX), 1, 2);
		particle = new DParticle(pool, false);
		particle.setPosition(getWidth() / 2, getY() + getHeight() / 2);
	}
	
	@Override
	public void act(float delta) {
		particle.update(delta);
		// While comboFinish is true the flag stays set, so the announcement plays on a later frame
		// once comboFinish clears.
		if(hasCombo && !Combo.comboFinish) {			
			show(Combo.count);
			hasCombo = false;
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The particles are drawn after the children, so the burst appears above the images.
		super.draw(batch, parentAlpha);
		particle.draw(batch);
	}
	
	/**
	 * Count 5 uses r2/r22, count 7 uses r3/r33, and every other value uses r1/r11. The first image
	 * moves in for 0.5 s, holds 0.5 s and leaves left in 0.7 s, a total of 1.7 s. The second moves
	 * in for 0.5 s, holds 0.5 s and leaves right in 0.3 s, a total of 1.3 s.
	 */
	public void show(int count) {
		if(count == 5) {
			ControlMusic.playSound(Assets.getSound(SPath.S_CB5), false);
			r2.addAction(sequence(parallel(moveTo(DConfig.SCREEN_WIDTH / 2 - r2.getWidth() / 2, r2.getY(), 0.5f, Interpolation.elastic), run(new Runnable() {
				
				@Override
				public void run() {
					// This runs in parallel with the move, so the burst starts when the slide
					// begins, not when the image arrives.
					particle.obtain();
				}
			})), delay(0.5f), moveTo(-r2.getWidth(), r2.getY(), 0.7f, Interpolation.sine)));
			
			r22.addAction(sequence(moveTo(DConfig.SCREEN_WIDTH / 2 - r22.getWidth() / 2, r22.getY(), 0.5f, Interpolation.elastic), delay(0.5f), moveTo(DConfig.SCREEN_WIDTH, r22.getY(), 0.3f, Interpolation.sine)));
		}
		else if(count == 7) {
			ControlMusic.playSound(Assets.getSound(SPath.S_CB7), false);
			r3.addAction(sequence(parallel(moveTo(DConfig.SCREEN_WIDTH / 2 - r3.getWidth() / 2, r3.getY(), 0.5f, Interpolation.elastic), run(new Runnable() {
				
				@Override
				public void run() {
					particle.obtain();
				}
			})), delay(0.5f), moveTo(-r3.getWidth(), r3.getY(), 0.7f, Interpolation.sine)));
			
			r33.addAction(sequence(moveTo(DConfig.SCREEN_WIDTH / 2 - r33.getWidth() / 2, r33.getY(), 0.5f, Interpolation.elastic), delay(0.5f), moveTo(DConfig.SCREEN_WIDTH, r33.getY(), 0.3f, Interpolation.sine)));
		}
		else {
			ControlMusic.playSound(Assets.getSound(SPath.S_CB3), false);
			r1.addAction(sequence(parallel(moveTo(DConfig.SCREEN_WIDTH / 2 - r1.getWidth() / 2, r1.getY(), 0.5f, Interpolation.elastic), run(new Runnable() {
				
				@Override
				public void run() {
					particle.obtain();
				}
			})), delay(0.5f), moveTo(-r1.getWidth(), r1.getY(), 0.7f, Interpolation.sine)));
			
			r11.addAction(sequence(moveTo(DConfig.SCREEN_WIDTH / 2 - r11.getWidth() / 2, r11.getY(), 0.5f, Interpolation.elastic), delay(0.5f), moveTo(DConfig.SCREEN_WIDTH, r11.getY(), 0.3f, Interpolation.sine)));
		}
		if(DConfig.vibrateEnable) {
			
		}
	}
	
}
