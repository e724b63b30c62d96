/*
 * Subclasses put their setup in init(), which runs when the application calls create().
 */
package com.dlib.libgdx;

import com.badlogic.gdx.Game;

/**
 * A libGDX Game whose create() hands over to init(), where the game builds its screens.
 */
public abstract class DGame extends Game {

	@Override
	public void create() {
		init();
	}

	public abstract void init();
}
