/*
 * An actor that draws one font's wrapped text inside its bounds, using its own colour, alpha and
 * scale.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A line of text drawn with a bitmap font, at (x, y) and wrapped to a width. */
public class Text extends Actor {
	private final BitmapFont font;
	private String text = "";

	public Text(float x, float y, float width, BitmapFont font) {
		this.font = font;
		setBounds(x, y, width, font.getLineHeight());
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		font.setScale(getScaleX(), getScaleY());
		// BitmapFont draws down from y, so passing the top keeps the line inside the actor.
		// Setting the scale back to 1 leaves the font at normal size for later drawing.
		font.drawWrapped(batch, text, getX(), getY() + getHeight(), getWidth());
		font.setScale(1);
	}
}
