/*
 * Runs a small state machine. The do* and set* calls switch state and restart stateTime. update
 * ends the timed states back in RUN, slides x during a jump, runs the combo particle, keeps the
 * shield and auto-dart timers, and rebuilds boundHit. draw picks the animation for the state and
 * lays the shield over it. y never changes; only x moves between the two wall positions that
 * Ground.wallX gives.
 */
package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Settings;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.g2d.DParticle;
import com.dlib.libgdx.sprite.DAnimation;
import com.dlib.libgdx.utils.ControlMusic;

/**
 * The player. It runs up the inner face of one wall at a fixed height while the world scrolls
 * down; a tap jumps it across to the other wall (JUMP), an upward flick swings the sword (HIT) or
 * throws a dart (fire), a combo (COMBO) makes it sweep through everything for a while, and a fatal
 * contact stops it (DIE) until setRelive.
 */
public class Ninja extends DObject {
	public static enum NState {RUN, JUMP, HIT, COMBO, DIE}

	/**
	 * Body size and the fixed height the ninja runs at; nothing in this class changes y.
	 */
	static final float Y = 220, W = 90, H = 120;
	/** Seconds a jump across, a sword swing and automatic darts last. */
	static final float JUMP_TIME = 0.25f, HIT_TIME = 0.3f, SHOOTING_TIME = 5f;
	/** How far the sword reaches above the ninja and to each side. */
	static final float REACH_UP = 150, REACH_SIDE = 30;

	/** One-shot request for a dart, read and cleared by GameScreen. */
	public boolean fire;
	/** Set by GameScreen each frame: an enemy or bullet is near enough for the sword. */
	public boolean canHit;
	/**
	 * While this is true, update holds time_delay_shield at 0, so the fade in draw starts from
	 * full once it turns false.
	 */
	public boolean hasSheid;
	/** Automatic darts (a magic), on for SHOOTING_TIME. */
	public boolean hasshooting;
	/** Time without a shield (GameScreen counts it); a lost shield fades out over its first 0.3 s. */
	public float time_delay_shield = 1;
	/** The level of the running combo: 3, 5 or 7. */
	public int count_combo;
	/** The sword's reach: the body grown by REACH_UP and REACH_SIDE. Everything that can touch the ninja is inside it. */
	public Rectangle boundHit = new Rectangle();

	NState state = NState.RUN;
	/** True while on (or jumping away from) the left wall. */
	boolean left = true;
	/**
	 * stateTime counts from the last setState and drives both the state timers and the animation
	 * frame. shootingTime grows only while hasshooting is on.
	 */
	float stateTime, shootingTime;
	Animation run, jump, hit, combo, die;
	TextureRegion shield;
	DParticle parCombo;

	public Ninja() {
		setSize(W, H);
		setPosition(Ground.wall(), Y);
		TextureAtlas a = Assets.get(SPath.ATLAS_CHAR);
		run = new DAnimation(0.08f, a.findRegions("run"));
		jump = new DAnimation(0.1f, a.findRegions("jump"));
		// Each frame lasts HIT_TIME/3 (0.1 s), so with three hit regions the swing ends as HIT
		// does.
		hit = new DAnimation(HIT_TIME / 3, a.findRegions("hit"));
		combo = new DAnimation(0.1f, a.findRegions("combo"));
		die = new DAnimation(0.2f, a.findRegions("die"));
		shield = Assets.atlas.findRegion("shield");
		// A pool of combo effects, initial capacity 1 and at most 2.
		parCombo = new DParticle(new ParticleEffectPool(Assets.get(SPath.PAR_SKILL_COMBO), 1, 2), false);
		// Set once here so boundHit is valid before the first update.
		updateBoundHit();
	}

	public NState getState() {
		return state;
	}

	/**
	 * Every state change restarts stateTime, so timers and animations count from the change.
	 */
	void setState(NState s) {
		state = s;
		stateTime = 0;
	}

	/** Jumps across to the other wall, from RUN or in the middle of a swing. */
	public void doJump() {
		// Jumping from HIT cuts the swing short. A jump request in JUMP, COMBO or DIE is ignored.
		if (state == NState.RUN || state == NState.HIT) {
			setState(NState.JUMP);
			ControlMusic.playSound(Assets.getSound(SPath.S_JUMP), false);
		}
	}

	/** Swings the sword for HIT_TIME. */
	public void doHit() {
		if (state == NState.RUN) {
			setState(NState.HIT);
			ControlMusic.playSound(Assets.getSound(SPath.S_HITMISS), false);
		}
	}

	/** Asks GameScreen for a dart and spends one of Settings.number_darts, in the store too. */
	public void doFire() {
		if (state == NState.RUN && Settings.number_darts > 0) {
			// The dart is paid for and saved here, before GameScreen sees fire.
			Settings.number_darts--;
			Pref.saveShuriken();
			fire = true;
		}
	}

	/** A combo of the given level (3, 5 or 7) lasts (count + 1) / 2 seconds. */
	public void setCombo(int count) {
		if (state == NState.DIE)
			return;
		// count_combo must be set before update reads it: levels 3, 5 and 7 end after 2, 3 and 4
		// s.
		count_combo = count;
		setState(NState.COMBO);
		// Snapping to the current wall ends any jump halfway. left still names the wall it left
		// from, so the ninja goes back there.
		x = wallX();
		// 7 or more plays the top sound, 5 or 6 the middle one, and anything lower the level-3
		// sound.
		ControlMusic.playSound(Assets.getSound(count >= 7 ? SPath.S_COMBO7 : count >= 5 ? SPath.S_COMBO5 : SPath.S_COMBO3), false);
		parCombo.obtain();
	}

	public void setDie() {
		// Dying again while already dead counts only once toward countDieInLevel.
		if (state == NState.DIE)
			return;
		setState(NState.DIE);
		// A death mid-jump also snaps back to the wall the jump started from.
		x = wallX();
		ListMission.countDieInLevel++;
		ControlMusic.playSound(Assets.getSound(SPath.S_NHANVATDIE), false);
	}

	/** Back to running on its wall once the relive countdown ends. */
	public void setRelive() {
		// There is no state check, so any state returns to RUN.
		setState(NState.RUN);
		x = wallX();
	}

	float wallX() {
		return Ground.wallX(left, width);
	}

	@Override
	public void update(float delta) {
		stateTime += delta;
		switch (state) {
			case JUMP:
				// from and to are taken before left flips. With walls at 100 and 530, at stateTime
				// 0.125 x = 100 + 430·0.125/0.25 = 315.
				float from = wallX(), to = Ground.wallX(!left, width);
				if (stateTime >= JUMP_TIME) {
					// The wall changes only here, together with the return to RUN once JUMP_TIME
					// has passed.
					left = !left;
					x = wallX();
					setState(NState.RUN);
				} else
					x = from + (to - from) * stateTime / JUMP_TIME;
				break;
			case HIT:
				if (stateTime >= HIT_TIME)
					setState(NState.RUN);
				break;
			case COMBO:
				parCombo.setPosition(getCx(), getCy());
				parCombo.update(delta);
				// count_combo is cleared as the combo ends.
				if (stateTime >= (count_combo + 1) / 2f) {
					count_combo = 0;
					setState(NState.RUN);
				}
				break;
			default:
				break;
		}
		if (hasSheid)
			time_delay_shield = 0;
		// The sum is evaluated only while hasshooting is true, so shootingTime does not grow
		// otherwise. On expiry both are reset.
		if (hasshooting && (shootingTime += delta) > SHOOTING_TIME) {
			hasshooting = false;
			shootingTime = 0;
		}
		// Rebuilt after x moves, so collision checks in this frame see the new position.
		updateBoundHit();
	}

	void updateBoundHit() {
		// Example: x 100 gives a rectangle from x 70, 150 wide (90 + 2·30), and from y 220 up 270
		// (120 + 150).
		boundHit.set(x - REACH_SIDE, y, width + 2 * REACH_SIDE, height + REACH_UP);
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		Animation a = state == NState.JUMP ? jump : state == NState.HIT ? hit : state == NState.COMBO ? combo
				: state == NState.DIE ? die : run;
		// HIT and DIE play once and hold their last frame; the other states loop.
		TextureRegion r = a.getKeyFrame(stateTime, state != NState.HIT && state != NState.DIE);
		// The art faces right; leaving or on the right wall it is mirrored.
		boolean flip = !left;
		// Mirroring uses a negative width drawn from x + width, so the sprite keeps its place.
		batch.draw(r, flip ? x + width : x, y, flip ? -width : width, height);
		if (state == NState.COMBO)
			parCombo.draw(batch);
		// The shield fades out linearly: at time_delay_shield 0.15 its alpha is 0.5, and from 0.3
		// on it is not drawn.
		if (hasSheid || time_delay_shield < 0.3f) {
			float alpha = hasSheid ? 1 : 1 - time_delay_shield / 0.3f;
			batch.setColor(1, 1, 1, alpha);
			// A square twice the body width, centred on the body.
			batch.draw(shield, getCx() - width, getCy() - width, width * 2, width * 2);
			// Restores white so later draws in the batch are not tinted.
			batch.setColor(1, 1, 1, 1);
		}
	}
}
