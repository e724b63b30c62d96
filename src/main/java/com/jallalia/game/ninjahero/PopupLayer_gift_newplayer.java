/*
 * Builds a hidden, full-screen popup for the new-player gift, with a stretched dark backdrop, the
 * gift_newplayer board, a title image, a centred message and two tappable images. All layout
 * happens in the constructor, and the group's visibility is left for the caller to switch on. The
 * textures field collects every texture loaded through createTexture, and dispose releases them
 * along with the font. Taps on the close or ok image are reported as index 0 or 1 to whichever
 * listener addPopupListener last stored.
 */
package com.jallalia.game.ninjahero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class PopupLayer_gift_newplayer extends Group {

	public interface IPopupListener {
		void buttonClicked(int i);
	}

	private Texture blackTexture;
	private Array<Texture> textures;
	private IPopupListener iPopupListener;

	public boolean payFlag;
	
	private BitmapFont font;
	private TextureRegion fontRegion;
	

	public PopupLayer_gift_newplayer(String msg, boolean ifOneButton) {
		if (ifOneButton) {
			createPopupWithTwoButtons(msg);
		} else {
			createPopupWithTwoButtons(msg);
		}
	}

	private void createPopupWithOneButton(String msg) {

	}

	private void createPopupWithTwoButtons(String msg) {
		// The bounds match the 720 by 1280 area that draw fills with the backdrop, so the popup
		// covers the whole layout.
		this.setBounds(0, 0, 720, 1280);
		this.addListener(new ClickListener());

		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");
		
		Image popupBoard = new Image(createTexture("add/gift_newplayer.png"));
		popupBoard.setPosition(
				360 - popupBoard.getWidth() / 2 - 80,
				640 - popupBoard.getHeight() / 2 -80);
		popupBoard.setScale(1.25f);
		addActor(popupBoard);

		Image title = new Image(createTexture("add/nothing.png"));
		title.setPosition(360 - title.getWidth() / 2, 750);
		title.setScale(1.0f);
		addActor(title);

		// set text font
		fontRegion =  new TextureRegion(createTexture("font/font_MS_40_outline.png"));
		font = new BitmapFont(Gdx.files.internal("font/font_MS_40_outline.fnt"), fontRegion, false);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Label.LabelStyle ls = new Label.LabelStyle(font, null);

		Label content = new Label("", ls);
		content.setAlignment(Align.center);
		// A 400-wide wrapping label placed at x 160 spans 160 to 560, so centred lines sit around
		// x 360, the middle of the layout.
		content.setWidth(400.0f);
		content.setWrap(true);
		content.setText(msg);
		content.setPosition(160, 650);
		content.setScale(1.5f);
		addActor(content);

		createButtons();

		setVisible(false);
	}

	private void createButton() {

	}

	private void createButtons() {
		String[] btnStrings = { "add/bt_close.png", "add/nut_ok.png"};

		for (int i = 0; i < btnStrings.length; i++) {
			Image btImage = new Image(createTexture(btnStrings[i]));
			if (i == 0) {
				btImage.setPosition(50, 930);
				btImage.setScale(2.0f);
			} else {
				btImage.setPosition(360 - btImage.getWidth() / 2-10, 360);
				btImage.setScale(1.0f);
				
			}

			addActor(btImage);

			// Scaling is applied about this centre origin, so the close button's 2x scale grows
			// out from its middle rather than from the corner given to setPosition.
			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			final int index = i;

			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0) {
						return true;
					}
					btImage.setColor(0.5f, 0.5f, 0.5f, 1.0f);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0) {
						return;
					}
					btImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					// Releases before addPopupListener is called, or off the button, only restore the
					// button colour.
					if (iPopupListener != null && isOver(btImage, x, y)) {
						iPopupListener.buttonClicked(index);
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

	/**
	 * Loads src from internal files with linear filtering and records it for dispose. It relies on
	 * textures being set, so it can only be used between construction and dispose.
	 */
	public Texture createTexture(String src) {
		Texture texture = new Texture(Gdx.files.internal(src));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(texture);
		return texture;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(blackTexture, 0, 0, 720, 1280);
		super.draw(batch, parentAlpha);
	}

	public void addPopupListener(IPopupListener iPopupListener) {
		// Replaces any earlier listener. Passing null means button releases only restore the
		// colour and report nothing.
		this.iPopupListener = iPopupListener;

	}

	public void dispose() {
		for (int i = 0; i < textures.size; i++) {
			try {
				textures.get(i).dispose();
			} catch (Exception e) {
			}
		}
		textures.clear();
		// After this, textures is null, so createTexture or a second dispose cannot run on this
		// instance.
		textures = null;

		try {
			font.dispose();
		} catch (Exception e) {
		}
		font = null;
	}
}
