/*
 * Builds a full-screen gift popup as a scene2d Group with a dark backdrop, the gift_magic board, a
 * title image, a wrapped message label, and a close button and an ok button. The constructor lays
 * everything out and leaves the group hidden, so the owner has to make it visible. All textures
 * are loaded through createTexture, which records them so that dispose can free them in one pass.
 * Pressing a button tints it grey. Releasing over the button reports index 0 (close) or 1 (ok) to
 * the listener set with addPopupListener.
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

public class PopupLayer_gift_magic extends Group {

	public interface IPopupListener {
		void buttonClicked(int i);
	}

	private Texture blackTexture;
	private Array<Texture> textures;
	private IPopupListener iPopupListener;

	public boolean payFlag;
	
	private BitmapFont font;
	private TextureRegion fontRegion;
	

	public PopupLayer_gift_magic(String msg, boolean ifOneButton) {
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

		// Must exist before the first createTexture call, because that method appends every
		// texture it loads to this array.
		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");
		
		Image popupBoard = new Image(createTexture("add/gift_magic.png"));
		// Centres the board on (360, 640), then shifts it 80 left and 80 down. For example, a
		// 400-wide board gets x = 360 - 200 - 80 = 80. The 1.25 scale uses the default bottom-left
		// origin, so the board grows up and right from that corner.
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

			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			// A separate copy of i for each button, so the listener reports 0 for close and 1 for
			// ok rather than the loop's final value.
			final int index = i;

			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Extra fingers are accepted, so their release also comes back here and is
					// ignored. Only the first pointer tints the button or triggers a click.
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
		// The backdrop is drawn before the children and stretched over the whole 720 by 1280 area,
		// so the board, label and buttons appear on top of it.
		batch.draw(blackTexture, 0, 0, 720, 1280);
		super.draw(batch, parentAlpha);
	}

	public void addPopupListener(IPopupListener iPopupListener) {
		this.iPopupListener = iPopupListener;

	}

	public void dispose() {
		// Each texture is freed inside its own try, so a failure on one does not stop the
		// remaining textures from being released.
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
