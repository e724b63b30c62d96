/*
 * The endless-mode game-over panel, which starts parked below the screen and slides up to the
 * centre when show is called. show saves the current score through Settings, displays the score
 * and the stored best, and submits that best to game services when they are available and signed
 * in. Once the panel arrives, an ad may appear on a coin flip. Each button plays a click and calls
 * its abstract handler. Retry alone also slides the panel back down.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.config.Settings;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

public abstract class GameOverEndlessDialog extends Group {
	Label hsc, score;

	public GameOverEndlessDialog() {
		Image image = new Image(Assets.atlas.findRegion("overendless"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		// With y equal to minus the height, the panel's top edge sits at y 0, so the whole panel
		// is below the screen.
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, 0 - getHeight());
		
		ImageButton retry = DUtils.createImageButton(Assets.atlas.findRegion("retry"), Assets.atlas.findRegion("retry1"));
		retry.setPosition(350, 50);
		addActor(retry);
		
		ImageButton shop = DUtils.createImageButton(Assets.atlas.findRegion("shop"), Assets.atlas.findRegion("shop1"));
		shop.setPosition(210, 50);
		addActor(shop);
				
		ImageButton menu = DUtils.createImageButton(Assets.atlas.findRegion("menu"), Assets.atlas.findRegion("menu1"));
		menu.setPosition(80, 50);
		addActor(menu);
		
		retry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				hide();
				replay();
			}
		});	
		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				menu();
			}
		});	
		shop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				shop();
			}
		});	
		
		BitmapFont font = Assets.get(SPath.FONT_LANDMARK);
		// show overwrites this text, so it only matters before the first show.
		hsc = new Label("" + 0 + Settings.getHightScore(), new LabelStyle(font, font.getColor()));
		hsc.setPosition(230, 220);
		addActor(hsc);
		score = new Label("" + 100, new LabelStyle(font, font.getColor()));
		score.setPosition(230, 350);
		addActor(score);
		
	}
	
	public void show() {
		// The save happens before getHightScore is read, so the label and the submitted score
		// reflect whatever Settings holds after saving this run.
		Settings.saveHightScore((int) Score.score);
		// The cast truncates the float score, for example 152.9 becomes 152.
		score.setText("" + (int)Score.score);
		hsc.setText("" + Settings.getHightScore());
		// The panel slides to the vertical centre in 0.3 s with a pow2 ease. The ad roll runs only
		// after it arrives.
		addAction(sequence(moveTo(getX(), DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2, 0.3f, Interpolation.pow2), 
				run(new Runnable() {
					
					@Override
					public void run() {
						if(MathUtils.randomBoolean())
							MainGame.handle.showStartAppAds();
					}
				})));
		
		if(MainGame.handle.checkAvailableGPGS() && MainGame.handle.getSignedInGPGS()) {
			MainGame.handle.submitScoreGPGS(Settings.getHightScore());
		}
	}
	
	public void hide() {
		// Reverses the slide in 0.3 s, back to minus the height.
		addAction(moveTo(getX(), 0 - getHeight(), 0.3f, Interpolation.pow2));
	}
	
	public abstract void replay();
	
	public abstract void menu();
	
	public abstract void shop();
}
