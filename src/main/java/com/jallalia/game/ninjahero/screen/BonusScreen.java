/*
 * Runs the bonus round on its own loop. update scrolls the background, moves the ninja, spawns
 * coin rectangles on either wall until TIME, and then moves, collects or drops them; each taken
 * coin becomes a Coin actor on the stage. The round ends only when time is up, no coin is falling
 * and the stage is empty. This lets the flying coins land before finish saves Score.coin and
 * leaves.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.actor.Coin;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.obj.Ground;
import com.jallalia.game.ninjahero.obj.Ninja;

/**
 * A bonus level: for TIME seconds coins come down both pillars of the bonus background while the
 * ninja climbs; a tap jumps across, and each coin he touches flies to the counter (10 each). Once
 * the last coin has landed, the coins are saved and the world map comes back.
 */
public class BonusScreen extends BaseScreen {
	/**
	 * TIME seconds of spawning, and SPEED px/s for both the background and the coins. One coin
	 * every COIN_EVERY s gives about 15/0.35 ≈ 43 coins.
	 */
	static final float TIME = 15, SPEED = 400, COIN_EVERY = 0.35f, COIN_SIZE = 40;
	Texture bg1, bg2;
	BitmapFont font;
	Ninja ninja;
	Array<Rectangle> coins = new Array<Rectangle>();
	float scroll, nextCoin;

	public BonusScreen(DGame game) {
		super(game);
	}

	@Override
	protected void create() {
		ControlMusic.playMusic(Assets.getMusic(SPath.M_MENU), true);
		bg1 = Assets.getTexture(LoadingScreen.sbg1);
		bg2 = Assets.getTexture(LoadingScreen.sbg2);
		font = Assets.get(SPath.FONT_1);
		ninja = new Ninja();
		coins.clear();
		scroll = nextCoin = 0;
		// Clears Score so the counter starts this round at 0.
		Score.reset();
	}

	@Override
	protected void update(float delta) {
		// Wraps at two screen heights, the span of bg1 then bg2. draw puts a third copy of bg1 on
		// top, so the wrap shows no seam.
		scroll = (scroll + SPEED * delta) % (DConfig.SCREEN_HEIGHT * 2);
		ninja.update(delta);
		// The decrement runs only before TIME. nextCoin starts at 0, so the first coin comes on
		// the first frame.
		if (currentTime < TIME && (nextCoin -= delta) <= 0) {
			nextCoin = COIN_EVERY;
			// Spawns at the top edge on a random wall, flush with its inner face.
			coins.add(new Rectangle(Ground.wallX(MathUtils.randomBoolean(), COIN_SIZE), DConfig.SCREEN_HEIGHT, COIN_SIZE, COIN_SIZE));
		}
		// Walks backwards so that removeIndex does not skip the next coin.
		for (int i = coins.size - 1; i >= 0; i--) {
			Rectangle c = coins.get(i);
			c.y -= SPEED * delta;
			// Uses the ninja's body bound, not the wider boundHit.
			if (c.overlaps(ninja.getBound())) {
				ControlMusic.playSound(Assets.getSound(SPath.S_TIENXU), false);
				Coin fly = new Coin();
				stage.addActor(fly);
				// The Coin actor starts where the coin was taken.
				fly.show(c.x, c.y);
				coins.removeIndex(i);
			} else if (c.y < -COIN_SIZE)
				coins.removeIndex(i);
		}
		// Without the stage check, the round would end while taken coins are still flying to the
		// counter.
		if (currentTime >= TIME && coins.size == 0 && stage.getActors().size == 0)
			finish();
	}

	private void finish() {
		Pref.setCoin(Score.coin);
		Score.reset();
		dispose();
		((MainGame) game).showLoading(1);
	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		float y = -scroll;
		batch.draw(bg1, 0, y, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);
		batch.draw(bg2, 0, y + DConfig.SCREEN_HEIGHT, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);
		batch.draw(bg1, 0, y + DConfig.SCREEN_HEIGHT * 2, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);
		// The pillars restart every texture height. With scroll 250 and a height of 200, the first
		// tile starts at -50.
		for (float gy = -(scroll % LoadingScreen.ground.getHeight()); gy < DConfig.SCREEN_HEIGHT; gy += LoadingScreen.ground.getHeight())
			Ground.drawPillars(batch, gy);
		for (Rectangle c : coins)
			batch.draw(Assets.coin.getKeyFrame(currentTime, true), c.x, c.y, c.width, c.height);
		ninja.draw(batch, delta);
		// The time left rounds up: 14.2 s left shows 15, and it stays at 0 after TIME.
		font.draw(batch, "COIN " + Score.coin + "   TIME " + MathUtils.ceil(Math.max(0, TIME - currentTime)), 220, 1210);
		batch.end();
		// The stage acts and draws after the batch ends, so coin actors appear over the ninja and
		// the counter.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Taps only jump here; the bonus ninja never swings or throws.
		ninja.doJump();
		return true;
	}

	/** BACK ends the run early; the coins already taken still land and are kept. */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			coins.clear();
			// Pushing currentTime to TIME stops spawning. With no coins falling, update finishes
			// once the flying coins are gone.
			currentTime = Math.max(currentTime, TIME);
		}
		return true;
	}
}
