/*
 * Loads its own atlas, takes its bounds from the background so it is centred on the frame, and
 * puts the close button in the top-right corner. The close click plays the click sound and then
 * calls close(), which the subclass implements.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;

/** The shop's in-app purchase panel, centred, with a close button; the owner says what close does. */
public abstract class InAppDialog extends Group {
	public InAppDialog() {
		TextureAtlas atlas = Assets.get(SPath.ATLAS_INAPP);
		Image bg = new Image(atlas.findRegion("bg"));
		// A 600x800 background lands at x = 360 - 300 = 60 and y = 640 - 400 = 240.
		setBounds(DConfig.SCREEN_WIDTH / 2 - bg.getWidth() / 2, DConfig.SCREEN_HEIGHT / 2 - bg.getHeight() / 2,
				bg.getWidth(), bg.getHeight());
		addActor(bg);
		ImageButton btClose = DUtils.createImageButton(atlas.findRegion("close"), atlas.findRegion("close 2"));
		// Placed flush with the dialog's top and right edges, in the dialog's own frame.
		btClose.setPosition(getWidth() - btClose.getWidth(), getHeight() - btClose.getHeight());
		addActor(btClose);
		btClose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				close();
			}
		});
	}

	public abstract void close();
}
