/*
 * Built hidden below the bottom edge with its background, three buttons and a coin label. show()
 * fills the label from Score.coin and slides the panel up. Each button plays the click sound and
 * then calls its abstract hook, so a subclass only has to implement next, shop and menu.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

/**
 * The victory panel of a story level rises from below the screen with the coins of the run.
 * Subclasses decide what next, menu and shop do.
 */
public abstract class GamewinDialog extends Group {
	Label coin;

	public GamewinDialog() {
		Image image = new Image(Assets.atlas.findRegion("bgwin"));
		// The group takes the background's size, so the centring and the off-screen placement use
		// it.
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		// x is centred; y = -height puts the top exactly on the screen's bottom edge until show().
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, 0 - getHeight());

		ImageButton next = DUtils.createImageButton(Assets.atlas.findRegion("next"), Assets.atlas.findRegion("next1"));
		// Button positions are in the dialog's own frame, measured from its bottom-left corner.
		next.setPosition(350, 50);
		addActor(next);
		next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				next();
			}
		});

		ImageButton shop = DUtils.createImageButton(Assets.atlas.findRegion("shop"), Assets.atlas.findRegion("shop1"));
		shop.setPosition(210, 50);
		addActor(shop);
		shop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				shop();
			}
		});

		ImageButton menu = DUtils.createImageButton(Assets.atlas.findRegion("menu"), Assets.atlas.findRegion("menu1"));
		menu.setPosition(80, 50);
		addActor(menu);
		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				menu();
			}
		});

		BitmapFont font = Assets.get(SPath.FONT_LANDMARK);
		// The label keeps the font's own colour.
		coin = new Label("0", new LabelStyle(font, font.getColor()));
		coin.setPosition(230, 250);
		addActor(coin);
	}

	/** Rises to the centre in 0.3 s showing the coins collected in this level. */
	public void show() {
		ControlMusic.playSound(Assets.getSound(SPath.S_CHIENTHANG), false);
		// Read when show() runs, so the label shows the coins at that moment, not when the panel
		// was built.
		coin.setText("" + Score.coin);
		// Centres vertically with pow2 easing: a 600-high panel ends at y = 640 - 300 = 340.
		addAction(moveTo(getX(), DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2, 0.3f, Interpolation.pow2));
	}

	public abstract void next();

	public abstract void menu();

	public abstract void shop();
}
