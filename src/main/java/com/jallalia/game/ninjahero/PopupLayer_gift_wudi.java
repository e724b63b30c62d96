/*
 * Shows the wudi gift offer as a full-screen, initially hidden scene2d Group. The layers are a
 * stretched dark backdrop, the gift_wudi board, a title image, the wrapped message and two image
 * buttons. createTexture loads each image and collects it, so that dispose can release every
 * texture and then the font. A touch on the first finger greys a button, and lifting over it
 * passes 0 for close or 1 for ok to the registered listener.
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

public class PopupLayer_gift_wudi extends Group {

	public interface IPopupListener {
		void buttonClicked(int i);
	}

	/**
	 * Full-screen backdrop painted by draw under all children; it is also held in textures, so
	 * dispose frees it.
	 */
	private Texture blackTexture;
	private Array<Texture> textures;
	private IPopupListener iPopupListener;

	public boolean payFlag;
	
	private BitmapFont font;
	private TextureRegion fontRegion;
	

	public PopupLayer_gift_wudi(String msg, boolean ifOneButton) {
		if (ifOneButton) {
			createPopupWithTwoButtons(msg);
		} else {
			createPopupWithTwoButtons(msg);
		}
	}

	private void createPopupWithOneButton(String msg) {

	}

	private void createPopupWithTwoButtons(String msg) {
		this.setBounds(0, 0, 720, 1280);
		this.addListener(new ClickListener());

		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");
		
		Image popupBoard = new Image(createTexture("add/gift_wudi.png"));
		popupBoard.setPosition(
				360 - popupBoard.getWidth() / 2 - 80,
				640 - popupBoard.getHeight() / 2 -80);
		popupBoard.setScale(1.25f);
		addActor(popupBoard);

		Image title = new Image(createTexture("add/nothing.png"));
		// Horizontally centred on x 360; for example, a 300-wide title gets x = 360 - 150 = 210,
		// at a fixed height of 750.
		title.setPosition(360 - title.getWidth() / 2, 750);
		title.setScale(1.0f);
		addActor(title);

		// set text font
		fontRegion =  new TextureRegion(createTexture("font/font_MS_40_outline.png"));
		font = new BitmapFont(Gdx.files.internal("font/font_MS_40_outline.fnt"), fontRegion, false);
		// Linear filtering keeps the glyphs smooth when the label is shown at 1.5 scale.
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		Label.LabelStyle ls = new Label.LabelStyle(font, null);

		Label content = new Label("", ls);
		content.setAlignment(Align.center);
		content.setWidth(400.0f);
		content.setWrap(true);
		content.setText(msg);
		content.setPosition(160, 650);
		content.setScale(1.5f);
		addActor(content);

		createButtons();

		// The popup starts hidden, and nothing in this class shows it again.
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
				// Centres the ok button 10 pixels left of the middle. For example, a 200-wide
				// image gets x = 360 - 100 - 10 = 250, at a height of 360.
				btImage.setPosition(360 - btImage.getWidth() / 2-10, 360);
				btImage.setScale(1.0f);
				
			}

			addActor(btImage);

			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			final int index = i;

			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Later fingers are claimed but otherwise ignored, so only the first pointer
					// tints the button.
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
					// isOver tests the release point against the button, so dragging off before
					// lifting cancels the click.
					if (iPopupListener != null && isOver(btImage, x, y)) {
						iPopupListener.buttonClicked(index);
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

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
		this.iPopupListener = iPopupListener;

	}

	public void dispose() {
		// Each dispose call is wrapped separately, so one failing texture does not keep the others
		// from being freed.
		for (int i = 0; i < textures.size; i++) {
			try {
				textures.get(i).dispose();
			} catch (Exception e) {
			}
		}
		textures.clear();
		textures = null;

		try {
			font.dispose();
		} catch (Exception e) {
		}
		font = null;
	}
}
