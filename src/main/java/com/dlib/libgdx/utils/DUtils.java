/*
 * A helper for building scene2d widgets from texture regions.
 */
package com.dlib.libgdx.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DUtils {

	/** A button that shows up, and down while pressed. */
	public static ImageButton createImageButton(TextureRegion up, TextureRegion down) {
		// Each region is wrapped in its own drawable; the button gets no checked image.
		return new ImageButton(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
	}
}
