/*
 * Holds two static AssetManagers and the fields picked out of them. A screen's loadX() queues
 * everything it needs into both. Once the managers have finished, getAssetsX() fills atlas,
 * atlasGui and coin, and later lookups go through get(), getTexture(), getSound() and getMusic().
 * Every loadX() starts with loadCommon(), so shared assets are queued again for each screen;
 * AssetManager counts a repeated load of a loaded path instead of reading the file twice. After
 * dispose(), assets must be queued and loaded again before any lookup.
 */
package com.jallalia.game.ninjahero.config;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The asset managers: manager holds the pictures, atlases, fonts, skins and particles of the
 * screen being loaded, managerSFX the sounds and music. Each loadX queues all that its screen
 * needs; LoadingScreen runs the queues and getAssetsX picks out what is kept in fields.
 */
public class Assets {
	public static AssetManager manager;
	public static AssetManager managerSFX;
	/** img/images.pack and img/imgG.pack, picked out by getAssetsGame. */
	public static TextureAtlas atlas, atlasGui;
	/** The spinning coin, from the "coin" frames of img/images.pack. */
	public static Animation coin;

	/** The sounds that the game plays. */
	private static final String[] SOUNDS = { SPath.S_DART, SPath.S_COMBO3, SPath.S_COMBO5, SPath.S_COMBO7,
			SPath.S_CHIENTHANG, SPath.S_CB3, SPath.S_CB5, SPath.S_CB7, SPath.S_RUONGBAU, SPath.S_MUITEN, SPath.S_THUNG,
			SPath.S_NAMDAN, SPath.S_HITRIGHT, SPath.S_HITMISS, SPath.S_HITHOUSE, SPath.S_VONGBAOVE, SPath.S_TOUCHMENU,
			SPath.S_TOUCHLEVEL, SPath.S_TOUCHMODE, SPath.S_NHANVATDIE, SPath.S_TIENXU, SPath.S_JUMP, SPath.S_READY,
			SPath.S_READY0, SPath.S_CLICK };

	private static final String[] MUSIC = { SPath.M_MENU, SPath.M_GAME_MORNING, SPath.M_GAME_AFTERNOON,
			SPath.M_GAME_NIGHRT };

	static {
		// Runs once, when the class is initialised, so both managers exist before any load or get
		// call.
		createAsset();
	}

	public static void createAsset() {
		manager = new AssetManager();
		managerSFX = new AssetManager();
	}

	/**
	 * Queues into manager only; a sound or music queued here would be missed by getSound and
	 * getMusic, which read managerSFX.
	 */
	public static <T> void load(String path, Class<T> type) {
		manager.load(path, type);
	}

	private static void loadTexture(String path) {
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		// Linear filtering for both shrinking and enlarging smooths textures drawn at other than
		// their pixel size.
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.magFilter = Texture.TextureFilter.Linear;
		manager.load(path, Texture.class, parameter);
	}

	/** Sounds, music, the shop, the missions and the fonts, which every screen uses. */
	private static void loadCommon() {
		for (String s : SOUNDS)
			managerSFX.load(s, Sound.class);
		for (String m : MUSIC)
			managerSFX.load(m, Music.class);
		manager.load(SPath.ATLAS_SHOP, TextureAtlas.class);
		manager.load(SPath.ATLAS_INAPP, TextureAtlas.class);
		manager.load(SPath.SK_SHOP, Skin.class);
		loadTexture(SPath.BG_SHOP);
		loadTexture(SPath.BG_Box);
		loadTexture(SPath.BG_BLACK);
		manager.load(SPath.ATLAS_MISSION, TextureAtlas.class);
		manager.load(SPath.SKIN_MISSION, Skin.class);
		manager.load(SPath.FONT_1, BitmapFont.class);
	}

	public static void loadMenu() {
		loadCommon();
		manager.load(SPath.ATLAS_MENU, TextureAtlas.class);
		manager.load(SPath.ATLAS_MENUBT, TextureAtlas.class);
		manager.load(SPath.ATLAS_OPTION, TextureAtlas.class);
		loadTexture(SPath.BG_MENU);
		loadTexture(SPath.BG_CLOUD);
		loadTexture(SPath.BG_SELECT);
		loadTexture(SPath.BG_INFO);
		loadTexture(SPath.BG_TOTURIAL1);
		loadTexture(SPath.BG_TOTURIAL2);
	}

	public static void loadWorld() {
		loadCommon();
		// Each name becomes a path under mapchoice/, for example "mapchoice/s1.png".
		for (String s : new String[] { "s1.png", "s2.png", "s11.png", "s22.png", "shopp.png", "miss.png",
				"current.png", "current_bonus.png" })
			loadTexture("mapchoice/" + s);
		// i runs from 1 to 4, queuing m1.jpg and m1u.jpg through m4.jpg and m4u.jpg.
		for (int i = 1; i < 5; i++) {
			loadTexture("mapchoice/m" + i + ".jpg");
			loadTexture("mapchoice/m" + i + "u.jpg");
		}
	}

	/** The game screen's atlases and the particles its objects and actors play. */
	public static void loadGame() {
		loadCommon();
		for (String a : new String[] { SPath.ATLAS, SPath.ATLAS_CHAR, SPath.ATLAS_NPC1, SPath.ATLAS_NPC2,
				SPath.ATLAS_GIAOSY, SPath.ATLAS_GEISHA1, SPath.ATLAS_GEISHA2, SPath.ATLAS_CBGUI, SPath.ATLAS_FLAG })
			manager.load(a, TextureAtlas.class);
		for (String p : new String[] { SPath.PAR_DARTS, SPath.PAR_BOX, SPath.PAR_FORCE, SPath.PAR_ARROW,
				SPath.PAR_ARROW_DESTROY, SPath.PAR_HOUSE, SPath.PAR_REFUGEES, SPath.PAR_NPC, SPath.PAR_NPC_NEMTHUNG,
				SPath.PAR_COMBOBAR, SPath.PAR_SKILL_COMBO, SPath.PAR_COMBOX, SPath.PAR_HIGHTSCORE })
			manager.load(p, ParticleEffect.class);
	}

	/** The intro and the help after it: LoadingScreen's case 4 (help) queues nothing itself. */
	public static void loadIntro() {
		loadCommon();
		manager.load(SPath.ATLAS_INTRO, TextureAtlas.class);
		manager.load(SPath.ATLAS_HELP, TextureAtlas.class);
	}

	/** The bonus run uses the game's coins (its background and pillars LoadingScreen queues). */
	public static void loadBonus() {
		loadGame();
	}

	public static void getAssetsGame() {
		atlas = manager.get(SPath.ATLAS, TextureAtlas.class);
		atlasGui = manager.get(SPath.ATLAS_CBGUI, TextureAtlas.class);
		// Needs loadGame() or loadBonus() to have finished loading. The atlas's "coin" regions
		// play at 0.08 s a frame.
		coin = new Animation(0.08f, atlas.findRegions("coin"));
	}

	/** HelpScreen reads its atlas from the manager itself. */
	public static void getAssetsHelp() {
	}

	public static void getAssetsBonus() {
		getAssetsGame();
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(String path) {
		// Looks in manager first and falls back to managerSFX, whose get throws if the path is
		// loaded in neither. T is not checked, so a wrong type only fails, as a
		// ClassCastException, where the result is assigned.
		if (manager.isLoaded(path))
			return (T) manager.get(path);
		return (T) managerSFX.get(path);
	}

	public static Texture getTexture(String path) {
		return manager.get(path, Texture.class);
	}

	public static Sound getSound(String path) {
		return managerSFX.get(path, Sound.class);
	}

	public static Music getMusic(String path) {
		return managerSFX.get(path, Music.class);
	}

	public static void dispose() {
		// clear() disposes every loaded asset and empties the queues; the managers themselves stay
		// usable.
		manager.clear();
		managerSFX.clear();
	}
}
