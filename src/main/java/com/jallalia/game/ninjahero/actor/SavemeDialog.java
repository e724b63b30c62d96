/*
 * A panel that waits above the top edge and drops to the centre on show(), carrying a lives label
 * and an OK button. show() refreshes the label from Pref each time. OK plays the click sound
 * before calling the subclass's ok(), and the panel never hides itself, so a caller pairs show()
 * with hide(). Both moves clear running actions first, so a hide() during a drop turns the panel
 * straight back.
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
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

/**
 * The save-me prompt shown when the ninja dies, with the lives left and an OK button that calls
 * ok(). The time limit is counted by the game screen, which hides it and ends the game.
 */
public abstract class SavemeDialog extends Group {
	Label life;

	public SavemeDialog() {
		Image image = new Image(Assets.atlas.findRegion("bgsaveme"));
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		// It waits above the top edge, out of sight.
		setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2, DConfig.SCREEN_HEIGHT);

		ImageButton ok = DUtils.createImageButton(Assets.atlas.findRegion("ok"), Assets.atlas.findRegion("ok1"));
		ok.setPosition(getWidth() / 2 - ok.getWidth() / 2, 40);
		addActor(ok);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				ok();
			}
		});

		BitmapFont font = Assets.get(SPath.FONT_SAVEME);
		life = new Label("", new LabelStyle(font, font.getColor()));
		// The text's left edge is 30 px left of the panel's centre line, and its bottom is at half
		// the panel's height, so short text such as "x 3" starts just left of the middle.
		life.setPosition(getWidth() / 2 - 30, getHeight() / 2);
		addActor(life);
	}

	/** Drops to the centre in 0.3 s showing the lives left. */
	public void show() {
		life.setText("x " + Pref.getLife());
		clearActions();
		addAction(moveTo(getX(), DConfig.SCREEN_HEIGHT / 2 - getHeight() / 2, 0.3f, Interpolation.pow2));
	}

	public void hide() {
		clearActions();
		// At y = SCREEN_HEIGHT its bottom edge rests on the top of the screen.
		addAction(moveTo(getX(), DConfig.SCREEN_HEIGHT, 0.3f, Interpolation.pow2));
	}

	public abstract void ok();
}
