/*
 * The level-mode game-over panel, with the same slide in from below as the endless variant but no
 * score labels. Retry hides the panel, calls replay and logs a "Retry" event with
 * GameScreen.level. Menu calls menu and then always requests an ad. The shop button is wired to
 * shop but placed at local y 10000.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

public abstract class GameoverDialog extends Group {

	public GameoverDialog() {
		Image image = new Image(Assets.atlas.findRegion("bgover"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, 0 - getHeight());
		
		ImageButton retry = DUtils.createImageButton(Assets.atlas.findRegion("retry"), Assets.atlas.findRegion("retry1"));
		retry.setPosition(280, 100);
		addActor(retry);
		
		ImageButton shop = DUtils.createImageButton(Assets.atlas.findRegion("shop"), Assets.atlas.findRegion("shop1"));
		shop.setPosition(210, 10000);
		addActor(shop);
		shop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the other buttons, this one calls shop before playing the click sound.
				shop();
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
			}
		});	
		
		ImageButton menu = DUtils.createImageButton(Assets.atlas.findRegion("menu"), Assets.atlas.findRegion("menu1"));
		menu.setPosition(130, 100);
		addActor(menu);
		
		retry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				hide();
				replay();
				// This reads GameScreen.level after replay has run, so the event carries the level
				// as replay leaves it.
				MainGame.handle.sendEvent("Retry", "Level: " + GameScreen.level);
			}
		});	
		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				menu();
				// The menu path requests an ad every time, while show's ad on arrival depends on a
				// coin flip.
				MainGame.handle.showStartAppAds();
			}
		});	
	}
	
	public void show() {
		// Centres the panel vertically in 0.3 s with a pow2 ease, then requests an ad half the
		// time.
		addAction(sequence(moveTo(getX(), DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2, 0.3f, Interpolation.pow2), 
				run(new Runnable() {
					
					@Override
					public void run() {
						if(MathUtils.randomBoolean())
							MainGame.handle.showStartAppAds();
					}
				})));
	}
	
	public void hide() {
		// Slides the panel back below the screen in 0.3 s. The handlers are not called here.
		addAction(moveTo(getX(), 0 - getHeight(), 0.3f, Interpolation.pow2));
	}
	
	public abstract void replay();
	
	public abstract void menu();
	
	public abstract void shop();
}
