/*
 * Creates the xuanfeng gift popup, a full-screen scene2d Group that starts invisible. The group
 * layers a dark backdrop, the gift_xuanfeng board, a title image, a centred wrapped message, and
 * close and ok image buttons. Every texture passes through createTexture, which stores it so
 * dispose can free it later. Button presses are tracked for the first pointer only: the button is
 * greyed on touch-down, and on release over it the index (0 for close, 1 for ok) goes to the
 * listener set by addPopupListener.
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

public class PopupLayer_gift_xuanfeng extends Group {

	public interface IPopupListener {
		void buttonClicked(int i);
	}

	private Texture blackTexture;
	private Array<Texture> textures;
	private IPopupListener iPopupListener;

	public boolean payFlag;
	
	private BitmapFont font;
	private TextureRegion fontRegion;
	

	public PopupLayer_gift_xuanfeng(String msg, boolean ifOneButton) {
		if (ifOneButton) {
			createPopupWithTwoButtons(msg);
		} else {
			createPopupWithTwoButtons(msg);
		}
	}

	private void createPopupWithOneButton(String msg) {

	}

	private void createPopupWithTwoButtons(String msg) {
		// The group spans 720 by 1280, the same area that draw covers with the backdrop.
		this.setBounds(0, 0, 720, 1280);
		this.addListener(new ClickListener());

		// Created before any image is loaded, since createTexture adds each texture to this array.
		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");
		
		Image popupBoard = new Image(createTexture("add/gift_xuanfeng.png"));
		// Places the board 80 left and 80 below the position that would centre it on (360, 640).
		// The 1.25 scale then grows it up and right from its bottom-left corner, which is the
		// default origin.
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
		// Linear filtering on the font texture softens the glyph edges when the label is scaled by
		// 1.5.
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

		setVisible(false);
	}

	private void createButton() {

	}

	private void createButtons() {
		String[] btnStrings = { "add/bt_close.png", "add/nut_ok.png"};

		for (int i = 0; i < btnStrings.length; i++) {
			Image btImage = new Image(createTexture(btnStrings[i]));
			if (i == 0) {
				// The close button sits near the top-left corner at (50, 930) and is drawn at
				// twice its size.
				btImage.setPosition(50, 930);
				btImage.setScale(2.0f);
			} else {
				btImage.setPosition(360 - btImage.getWidth() / 2-10, 360);
				btImage.setScale(1.0f);
				
			}

			addActor(btImage);

			// The origin is set after the size is known, so any scale grows the button from its
			// centre.
			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			final int index = i;

			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Fingers after the first are accepted so that their release also arrives
					// here, where it is dropped. This keeps the tint and the click tied to the
					// primary pointer.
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
					// Restores full colour after the 0.5 grey press tint, then notifies the
					// listener if one is set and the finger lifts over the button.
					btImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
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
		// The black texture is stretched over the whole 720 by 1280 area before the children are
		// drawn, so it sits behind the board and buttons.
		batch.draw(blackTexture, 0, 0, 720, 1280);
		super.draw(batch, parentAlpha);
	}

	public void addPopupListener(IPopupListener iPopupListener) {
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
		// Once textures is null, createTexture and another dispose can no longer be used on this
		// instance.
		textures = null;

		try {
			font.dispose();
		} catch (Exception e) {
		}
		font = null;
	}
}
