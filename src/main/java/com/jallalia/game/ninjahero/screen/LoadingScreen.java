/*
 * Loading screen that queues assets for the next screen, waits for them to finish, and then
 * switches to that screen. The static id picks the target. create() queues that screen's assets.
 * update() polls Assets.manager and Assets.managerSFX each frame until both finish, then fetches
 * textures and calls the matching MainGame show method. draw() renders a progress bar. For the
 * game screen, GameScreen.modeEndless and GameScreen.level decide the theme, and the chosen paths
 * and ground texture are kept in static fields.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;

public class LoadingScreen extends BaseScreen {
	public static int id = 0;
	/**
	 * Asset paths chosen by create() for the background layers, ground and particle effect. sbg3
	 * is the empty string when the theme has no third layer.
	 */
	public static String sbg1, sbg2, sbg3, sground, seffect;
	public static boolean isBonusScreen, isHelpScreen;
	/**
	 * Ground texture fetched in update() once loading finishes. It is set for ids 2 to 5.
	 */
	public static Texture ground;

	/**
	 * The screen's own art is loaded directly at construction, outside Assets.manager, so it can
	 * be drawn while that manager is still loading.
	 */
	TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("loading/loading.pack"));
	Texture bg = new Texture(Gdx.files.internal("loading/bg.jpg"));
	TextureRegion load1, load2;
	Animation animation;

	public LoadingScreen(DGame game) {
		super(game);
		bg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		load1 = atlas.findRegion("load");
		load2 = atlas.findRegion("load 2");
		// Atlas regions named "1" play at 0.02 s per frame as a looping animation.
		animation = new Animation(0.02f, atlas.findRegions("1"));
	}

	@Override
	protected void create() {
 		// The banner is hidden while loading; the intro case turns it back on.
 		MainGame.handle.showStartappBaner(false);
 		switch (id) {
		case 0:
			Assets.loadMenu();
			break;
		case 1:
			MenuScreen.goWorld = true;
			Assets.loadWorld();
			break;
		case 2:
			if (GameScreen.modeEndless) {//endless mode
				// This local id shadows the static id, so the static value stays 2 for update().
				// MathUtils.random(0, 3) is inclusive, giving four equally likely themes.
				int id = MathUtils.random(0, 3);
				if (id == 0) {
					sbg1 = SPath.BG_11;
					sbg2 = SPath.BG_12;
					sbg3 = "";
					sground = SPath.IMG_GROUND_1;
          seffect = SPath.PAR_RAIN;
				} else if (id == 1) {
					sbg1 = SPath.BG_21;
					sbg2 = SPath.BG_22;
					sbg3 = "";
					sground = SPath.IMG_GROUND_2;
          seffect = SPath.PAR_LEAF;
				} else if (id == 2) {
					sbg1 = SPath.BG_31;
					sbg2 = SPath.BG_32;
					sbg3 = "";
					sground = SPath.IMG_GROUND_3;
          seffect = SPath.PAR_STAR;
				} else {
					sbg1 = SPath.BG_41;
					sbg2 = SPath.BG_42;
					// Theme 4 is the only one that sets a third layer, and it reuses BG_42.
					sbg3 = SPath.BG_42;
					sground = SPath.IMG_GROUND_4;
          seffect = SPath.PAR_LEAF;
				}
			}else{//level mode
        // Levels up to 15 use theme 1, 16 to 30 use theme 2, 31 to 45 use theme 3, and higher
        // levels use theme 4. For example, level 31 fails <= 30 and passes <= 45, giving theme 3.
        if (GameScreen.level <= 15) {
          sbg1 = SPath.BG_11;
          sbg2 = SPath.BG_12;
          sbg3 = "";
          sground = SPath.IMG_GROUND_1;
          seffect = SPath.PAR_RAIN;
        } else if (GameScreen.level <= 30) {
          sbg1 = SPath.BG_21;
          sbg2 = SPath.BG_22;
          sbg3 = "";
          sground = SPath.IMG_GROUND_2;
          seffect = SPath.PAR_LEAF;
        } else if (GameScreen.level <= 45) {
          sbg1 = SPath.BG_31;
          sbg2 = SPath.BG_32;
          sbg3 = "";
          sground = SPath.IMG_GROUND_3;
          seffect = SPath.PAR_STAR;
        } else {
          sbg1 = SPath.BG_41;
          sbg2 = SPath.BG_42;
          sbg3 = SPath.BG_42;
          sground = SPath.IMG_GROUND_4;
          seffect = SPath.PAR_LEAF;
        }
      }

		  // This call must come after the branch above, because loadBackgroundInGame reads the
		  // static paths it just set.
		  loadBackgroundInGame();

      long time1 = System.currentTimeMillis();
      System.out.print(">>  111 loadGame  = " + time1);

			Assets.loadGame();

      long time2 = System.currentTimeMillis();
      System.out.print(">>  222 loadGame  = " + time2);

      System.out.println(">> use time = " + (time2 - time1));
			break;
		case 3:
			// The intro sets only two layers and loads IMG_GROUND_1 directly, with no effect;
			// update() also reads the ground by that path rather than through sground.
			sbg1 = SPath.BG_11;
			sbg2 = SPath.BG_12;
			MainGame.handle.showStartappBaner(true);
			Assets.loadIntro();
			TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
			Assets.manager.load(sbg1, Texture.class, parameter);
			Assets.manager.load(sbg2, Texture.class, parameter);
			Assets.manager.load(SPath.IMG_GROUND_1, Texture.class, parameter);
			break;
		case 5:
			Assets.loadBonus();
			// The bonus screen reuses the in-game background loader with its own layers and
			// ground.
			sbg1 = SPath.BONUS_1;
			sbg2 = SPath.BONUS_2;
			sbg3 = "";
			sground = SPath.IMG_GROUND_BONUS;
			seffect = SPath.PAR_LEAF;
			loadBackgroundInGame();
			break;
		}
	}
	
	private void loadBackgroundInGame(){
    TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
    parameter.minFilter = Texture.TextureFilter.Linear;
    parameter.magFilter = Texture.TextureFilter.Linear;
    Assets.manager.load(sbg1, Texture.class, parameter);
    Assets.manager.load(sbg2, Texture.class, parameter);
    // The third layer is loaded only when its trimmed path is longer than one character, so the
    // empty sbg3 of themes 1 to 3 and of the bonus is skipped.
    if (sbg3.trim().length() > 1)
      Assets.manager.load(sbg3, Texture.class, parameter);
    Assets.manager.load(sground, Texture.class, parameter);
    Assets.load(seffect, ParticleEffect.class);
	}

	@Override
	protected void update(float delta) {
		// Because && short-circuits, managerSFX.update() is called only on frames where manager
		// has finished. Both must report done in the same frame before the screen switches.
		if (Assets.manager.update() && Assets.managerSFX.update()) {
			dispose();
			switch (id) {
			case 0:
        MainGame.handle.createStartAppBanner();
        ((MainGame) game).showMenu();
				break;
			case 1:
				((MainGame) game).showWorld();
				break;
			case 2:
        // The game assets are fetched here, after both managers have finished and before showGame.
        Assets.getAssetsGame();
				ground = Assets.getTexture(sground);
				((MainGame) game).showGame();
				break;
			case 3:
				ground = Assets.getTexture(SPath.IMG_GROUND_1);
				((MainGame) game).showIntro();
				break;
			case 4:
        Assets.getAssetsHelp();
				ground = Assets.getTexture(SPath.IMG_GROUND_1);
				((MainGame) game).showHelp();
				break;
			case 5:
        Assets.getAssetsBonus();
				ground = Assets.getTexture(sground);
				((MainGame) game).showBonus();
				break;
			}
		}
	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		batch.draw(bg, 0, 0);
		batch.draw(animation.getKeyFrame(currentTime, true), 260,470);
		batch.draw(load1, 80, 400);

		// Bar width is the mean progress of the two managers scaled to 543 pixels. For example,
		// progress values of 0.5 and 1.0 average 0.75, which gives 407.25 and truncates to 407.
		int process = (int)(543 * ((Assets.manager.getProgress()+Assets.managerSFX.getProgress())/2.0f));
		// setRegionWidth keeps the region's left edge, so the bar grows rightward from x 94.
		load2.setRegionWidth(process);
		batch.draw(load2, 94, 412);
		batch.end();
	}

	@Override
	public void dispose() {
		super.dispose();
  }
}
