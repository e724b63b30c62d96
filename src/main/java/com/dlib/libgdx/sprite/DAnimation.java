/*
 * Both constructors make the animation loop, so getKeyFrame wraps past the last frame.
 */
package com.dlib.libgdx.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** An Animation that loops by default. */
public class DAnimation extends Animation {

	public DAnimation(float frameDuration, Array<? extends TextureRegion> keyFrames) {
		super(frameDuration, keyFrames, LOOP);
	}

	public DAnimation(float frameDuration, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
		// This super constructor takes no play mode, so it is set afterwards.
		setPlayMode(LOOP);
	}
}
