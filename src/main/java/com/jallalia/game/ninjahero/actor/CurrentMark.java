/*
 * Takes its image from Assets by path and, once built, loops an action that fades alpha to 0.3
 * over half a second and back to 1 over half a second.
 */
package com.jallalia.game.ninjahero.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jallalia.game.ninjahero.config.Assets;

/** A blinking ring over the world map's current level, sized to the bonus or the normal button. */
public class CurrentMark extends Image {

	public CurrentMark(boolean bonus) {
		super(Assets.getTexture(bonus ? "mapchoice/current_bonus.png" : "mapchoice/current.png"));
		// forever never ends, so the blinking stops only if the actions are cleared or the actor
		// stops acting.
		addAction(forever(sequence(alpha(0.3f, 0.5f), alpha(1, 0.5f))));
	}
}
