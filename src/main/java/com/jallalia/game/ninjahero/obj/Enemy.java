/*
 * Each frame update() applies the world scroll and then acts on the state. A dying enemy only
 * falls and then hides. A living one adds its own wall speed, crosses the gap if it has a bar, and
 * blinks if it is BIENHINH. A thrower moves from STAND to HIT, and hitting stays true every frame
 * until setStand() or setDie() is called. draw() shows the bar whatever the visibility, then a
 * frame chosen by state.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.sprite.DAnimation;
import com.dlib.libgdx.utils.DConfig;

/**
 * An enemy from a level row (id, a, b): it stands on the wall b (0 left, 1 right) a * 10 px above
 * the foot of its ground segment and comes down with the world. Each type has its own art and
 * runs down the wall at its own speed; CHAYNGANG runs to and fro across the gap on a bar. The
 * throwers (NEMTHUNG boxes, QUATBAY propellers, BIENHINH hooks) wind up (HIT) once they are on
 * screen above the ninja, and on the throw's last frame (hitting) GameScreen makes the bullet and
 * calls setStand. BIENHINH keeps vanishing and coming back, and throws even while hidden.
 */
public class Enemy extends DObject {
	public static enum EnemyType {
		ENEMY_CHAYDOC(0, SPath.ATLAS_NPC1, "chaydoc", -150),
		ENEMY_CHAYNGANG(1, SPath.ATLAS_NPC2, "chayngang", 0),
		ENEMY_NEMTHUNG(2, SPath.ATLAS_NPC2, "nemthung", 0),
		ENEMY_GIAOSY(9, SPath.ATLAS_GIAOSY, "giaosy", 0),
		ENEMY_QUATBAY(10, SPath.ATLAS_NPC2, "quatbay", 0),
		ENEMY_BIENHINH(11, SPath.ATLAS_NPC1, "bienhinh", 0),
		ENEMY_GEISHA1(12, SPath.ATLAS_GEISHA1, "geisha", 0),
		ENEMY_GEISHA2(13, SPath.ATLAS_GEISHA2, "geisha", -100),
		ENEMY_DUNGIM(14, SPath.ATLAS_NPC1, "dungim", 0),
		ENEMY_KIEMGO(15, SPath.ATLAS_NPC1, "kiemgo", -250),
		ENEMY_ROI(16, SPath.ATLAS_NPC1, "roi", -450);

		final int id;
		/** Where its frames are: the atlas path and the region name. */
		public final String atlas, region;
		/** Its own speed down the wall, px per second, on top of the scroll. */
		final float vy;

		EnemyType(int id, String atlas, String region, float vy) {
			this.id = id;
			this.atlas = atlas;
			this.region = region;
			this.vy = vy;
		}

		static EnemyType of(int id) {
			for (EnemyType t : values())
				if (t.id == id)
					return t;
			// An id with no matching type stops construction with an IllegalArgumentException.
			throw new IllegalArgumentException("enemy id " + id);
		}
	}

	public static enum EnemyState {RUN, STAND, HIT, DIE}

	/** Seconds between throws, how long a BIENHINH shows and hides, how long the fall off lasts. */
	static final float THROW_DELAY = 1.2f, SHOW_TIME = 1f, HIDE_TIME = 0.6f, DIE_TIME = 0.5f;
	static final float RUN_ACROSS = 200;

	/** True on the last frame of a throw, until setStand. */
	public boolean hitting;
	/** On the left wall (or, for CHAYNGANG, heading right from it). */
	public boolean left;
	EnemyType type;
	EnemyState state;
	float stateTime, time;
	DAnimation anim;
	TextureRegion bar;
	Ninja ninja;

	public Enemy(int id, Ground ground, int a, int b, Ninja ninja, Array<DAnimation> anims, Array<TextureRegion> garnish) {
		type = EnemyType.of(id);
		this.ninja = ninja;
		// anims must hold one animation per EnemyType, in declaration order; the first frame gives
		// the size.
		anim = anims.get(type.ordinal());
		TextureRegion r = anim.getKeyFrame(0);
		setSize(r.getRegionWidth(), r.getRegionHeight());
		left = b == 0;
		x = Ground.wallX(left, width);
		y = ground.getY() + a * 10;
		if (type == EnemyType.ENEMY_CHAYNGANG)
			bar = garnish.peek();
		// Only types with a wall speed or a bar start as RUN; the rest, throwers included, start
		// as STAND.
		state = type.vy != 0 || bar != null ? EnemyState.RUN : EnemyState.STAND;
		// A thrower winds up as soon as it comes on screen.
		stateTime = THROW_DELAY;
	}

	public EnemyType getEnemyType() {
		return type;
	}

	public EnemyState getState() {
		return state;
	}

	/** The art faces left, so an enemy on the left wall is drawn mirrored to face the gap. */
	public boolean isFlip() {
		return left;
	}

	boolean isThrower() {
		return type == EnemyType.ENEMY_NEMTHUNG || type == EnemyType.ENEMY_QUATBAY || type == EnemyType.ENEMY_BIENHINH;
	}

	void setState(EnemyState s) {
		state = s;
		stateTime = 0;
	}

	/** After a throw: waits THROW_DELAY before winding up again. */
	public void setStand() {
		hitting = false;
		setState(EnemyState.STAND);
	}

	/** Falls off the wall, then hides. */
	public void setDie() {
		// A repeat call returns here, so the fall timer is not restarted.
		if (state == EnemyState.DIE)
			return;
		hitting = false;
		setState(EnemyState.DIE);
	}

	/** Its bar stays drawn after it dies, so it is kept until it scrolls off. */
	public boolean checkHasBar() {
		return bar != null;
	}

	@Override
	public void update(float delta) {
		stateTime += delta;
		time += delta;
		y -= GameScreen.speed;
		if (state == EnemyState.DIE) {
			// It falls 600 px a second on top of the scroll, which over DIE_TIME is 300 px before
			// it hides.
			y -= 600 * delta;
			if (stateTime > DIE_TIME)
				visible = false;
			return;
		}
		y += type.vy * delta;
		if (bar != null) {
			x += (left ? RUN_ACROSS : -RUN_ACROSS) * delta;
			// Past either wall it is clamped back to the edge and turns round, so left also tracks
			// its heading.
			if (x < Ground.wall() || x > Ground.wallX(false, width)) {
				x = Math.max(Ground.wall(), Math.min(x, Ground.wallX(false, width)));
				left = !left;
			}
		}
		// The cycle is 1.6 s long: at time 0.5 it is shown, at 1.2 hidden, and at 1.7 (0.1 into
		// the next cycle) shown again.
		if (type == EnemyType.ENEMY_BIENHINH)
			visible = time % (SHOW_TIME + HIDE_TIME) < SHOW_TIME;
		// stateTime starts at THROW_DELAY, so the first wind-up only needs the enemy to be on
		// screen and above the ninja's head.
		if (isThrower()) {
			// For example, 4 frames of 0.1 s give a 0.4 s animation, so hitting turns on from
			// stateTime 0.3.
			if (state == EnemyState.HIT)
				hitting = stateTime >= anim.animationDuration - anim.frameDuration;
			else if (stateTime > THROW_DELAY && y < DConfig.SCREEN_HEIGHT && y > ninja.getY() + ninja.getHeight())
				setState(EnemyState.HIT);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// The bar spans the gap between the walls and hangs just below the enemy's y; it is drawn
		// even while the enemy is hidden or dead.
		if (bar != null)
			batch.draw(bar, Ground.wall(), y - bar.getRegionHeight(), DConfig.SCREEN_WIDTH - 2 * Ground.wall(), bar.getRegionHeight());
		if (!visible)
			return;
		// HIT and DIE use stateTime, so they play from the start of their animation; other states
		// loop on the enemy's lifetime.
		TextureRegion r = anim.getKeyFrame(state == EnemyState.HIT || state == EnemyState.DIE ? stateTime : time, true);
		// At 720 degrees a second, it makes one full turn over the 0.5 s fall.
		float rotation = state == EnemyState.DIE ? stateTime * 720 : 0;
		batch.draw(r, x, y, width / 2, height / 2, width, height, isFlip() ? -1 : 1, 1, rotation);
	}
}
