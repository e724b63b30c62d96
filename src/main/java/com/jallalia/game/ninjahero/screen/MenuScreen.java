/*
 * Builds and runs the game's main menu as a scene2d stage: a background that slides in the story
 * and challenge mode buttons on first tap, animated corner icons, shop, info, share and download
 * buttons, a row of wobbling gift buttons, and a mission-complete banner. create() builds every
 * actor once, in back-to-front order, and most listeners share the touchImg prompt, showing or
 * hiding it as overlays open and close. Each gift popup starts a payment through the static WDCCC
 * calls on MainGame and records a pay id. update() then polls for the payment result every frame
 * and grants the goods matching that id. keyDown closes whatever is open before it falls back to
 * exiting the game.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.PopupLayer_game_info;
import com.jallalia.game.ninjahero.PopupLayer_gift_coin;
import com.jallalia.game.ninjahero.PopupLayer_gift_life;
import com.jallalia.game.ninjahero.PopupLayer_gift_magic;
import com.jallalia.game.ninjahero.PopupLayer_gift_newplayer;
import com.jallalia.game.ninjahero.PopupLayer_gift_wudi;
import com.jallalia.game.ninjahero.PopupLayer_gift_xuanfeng;
import com.jallalia.game.ninjahero.actor.Mission;
import com.jallalia.game.ninjahero.actor.OptionDialog;
import com.jallalia.game.ninjahero.actor.Shop;
import com.jallalia.game.ninjahero.actor.Tutoral;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.obj.ListMission;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.scene2d.DActorAnimation;
import com.dlib.libgdx.sprite.DAnimation;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.dlib.libgdx.utils.DUtils;

/**
 * The fields are all filled by create() and creatButton(), so keyDown, draw and dispose rely on
 * create having run first.
 */
public class MenuScreen extends BaseScreen {

	TextureAtlas atlasBt;
	ImageButton  story, challenge;
	Image bgSelect;
	/**
	 * Static, so any value written here is shared across every MenuScreen instance.
	 */
	public static boolean goWorld;
	Sprite cl;
	ImageButton btnInfo, btnShare, btnDownload;
	/**
	 * Blinking "touch" prompt; listeners hide it while an overlay is open and show it again when
	 * the overlay closes.
	 */
	TouchImg touchImg;
	/**
	 * Becomes true once the background has been tapped and the mode buttons slid in, so further
	 * taps do nothing; hideButton resets it.
	 */
	boolean touch;
	Image imgInfo;
	Shop shop;
	Tutoral toturial;
	OptionDialog optionDialog;
	Mission mission;
	Group grComp;
	Image imgComplete, imgCong, imgGold;
	Label lbCoin;
	Label.LabelStyle lbStyle;
	BitmapFont fnt;

	public MenuScreen(DGame game) {
		super(game);

	}

	@Override
	public void dispose() {
		// fnt and shop are created in create(), so calling dispose before create throws a
		// NullPointerException.
		super.dispose();
		fnt.dispose();
		shop.dispose();
	}

	/**
	 * Corner icon whose op1 image turns 90 degrees every half second, forever; op2 is added but
	 * kept hidden, and the listener adds nothing to the default ClickListener behaviour.
	 */
	class OptionImg extends Group {
		Image op2;
		Image op1 = new Image(atlasBt.findRegion("op1"));

		public OptionImg() {
			op1.setOrigin(op1.getWidth() / 2, op1.getHeight() / 2);
			op1.setPosition(-20, 290);
			// The origin is set to the centre just above, so the rotation spins the image in place
			// instead of around its corner.
			op1.addAction(Actions.forever(Actions.rotateBy(90, 0.5f)));
			addActor(op1);
			op2 = new Image(atlasBt.findRegion("op2"));
			addActor(op2);
			op2.setPosition(-20, 290);
			op2.setVisible(false);
			setBounds(25, 10, op1.getWidth(), op1.getHeight());
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}
	}

	/**
	 * Icon that plays the "cup" animation while idle and swaps to the static cup1 image while
	 * pressed; a click goes through the score calls on MainGame.handle.
	 */
	class CupImg extends Group {
		DActorAnimation animation = new DActorAnimation(new DAnimation(0.1f,
				atlasBt.findRegions("cup")));
		Image cup;

		public CupImg() {

			// Offsets are written as base plus adjustment, giving a group position of (10, 150).
			setBounds(20 - 10, 130 + 20, animation.getWidth(),
					animation.getHeight());
			addActor(animation);

			cup = new Image(atlasBt.findRegion("cup1"));
			addActor(cup);
			cup.setVisible(false);

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					ControlMusic.playSound(
							Assets.getSound(SPath.S_CLICK), false);
					super.clicked(event, x, y);
					// Nothing happens unless the availability check passes; a signed-in player
					// gets the high-score call, anyone else gets the login call.
					if (MainGame.handle.checkAvailableGPGS()) {
						if (MainGame.handle.getSignedInGPGS()) {
							MainGame.handle.getHightScoreGPGS();
						} else {
							MainGame.handle.loginGPGS();
						}
					}
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// The press swaps to the static frame and touchUp swaps back, so the animation
					// is visible again even when the release lands off the icon.
					cup.setVisible(true);
					animation.setVisible(false);

					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					cup.setVisible(false);
					animation.setVisible(true);
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}
	}

	/**
	 * Settings icon that toggles optionDialog, using the same press-swap between its gui1
	 * animation and static gui frame as CupImg.
	 */
	class GuiImg extends Group {
		DActorAnimation animation = new DActorAnimation(new DAnimation(0.1f,
				atlasBt.findRegions("gui1")));
		Image gui;

		public GuiImg() {

			setBounds(25 - 10, 265 + 35, animation.getWidth(),
					animation.getHeight());
			addActor(animation);

			gui = new Image(atlasBt.findRegion("gui"));
			addActor(gui);
			gui.setVisible(false);

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					ControlMusic.playSound(
							Assets.getSound(SPath.S_CLICK), false);
					// The dialog and the touch prompt are always toggled in opposite directions,
					// so the prompt never shows on top of an open dialog.
					if (optionDialog.isVisible()) {
						touchImg.setVisible(true);
						optionDialog.hide();
					} else {
						optionDialog.show();
						touchImg.setVisible(false);
					}

					super.clicked(event, x, y);
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					gui.setVisible(true);
					animation.setVisible(false);

					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {

					gui.setVisible(false);
					animation.setVisible(true);
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}
	}

	@Override
	public boolean keyDown(int keycode) {

		// The back key is handled in priority order: close any open overlay first, then slide the
		// mode buttons away, then close the shop, and only when none of these apply exit the game.
		if (keycode == Keys.BACK) {
			if (optionDialog.isVisible()
					|| toturial.isVisible()
					|| imgInfo.isVisible()) {
				// All three overlays are closed together, even if only one of them was open.
				optionDialog.hide();
				toturial.setVisible(false);
				touchImg.setVisible(true);
				imgInfo.setVisible(false);
			} else {
				// The story button rests at x = SCREEN_WIDTH when hidden, so an x more than 100
				// left of that means it is on screen or still sliding in.
				if(story.getX()<DConfig.SCREEN_WIDTH - 100){
					hideButton();
					touchImg.setVisible(true);
				}else{
					// The shop counts as open when its x lies between -10 and half the screen
					// width; any other x is taken as hidden.
					if(shop.getX() >= -10 && shop.getX() <= DConfig.SCREEN_WIDTH/2){
						shop.hide();
					}else{
						MainGame.handle.gameExit();
					}
				}
			}
		}

		// Always returns true, so every key is reported as handled, including keys other than
		// back.
		return true;
	}

	@Override
	protected void create() {
		// Startup calls come before any actor is built: a level event, a banner call with false,
		// and the looping menu music.
		MainGame.handle.sendEvent("Level", "Max: " + Settings.getCurrentLevel());
		MainGame.handle.showStartappBaner(false);
		ControlMusic.playMusic(Assets.getMusic(SPath.M_MENU), true);
		touch = false;
		// The menu atlas is kept local, while atlasBt is stored in a field because the inner icon
		// classes read it in their field initialisers; it must be set before those classes are
		// constructed.
		TextureAtlas atlas = Assets.get(SPath.ATLAS_MENU);
		atlasBt = Assets.get(SPath.ATLAS_MENUBT);

		// The prompt is constructed here but only added to the stage near the end of create, so it
		// draws above the buttons.
		touchImg = new TouchImg(atlas);

		Texture texture = Assets.get(SPath.BG_MENU);
		// The overridden hide() restores the touch prompt and plays a click; whatever else hiding
		// involves is left to this override.
		toturial = new Tutoral() {

			@Override
			public void hide() {

				touchImg.setVisible(true);
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
			}
		};
		toturial.setVisible(false);

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image bg = new Image(texture);
		stage.addActor(bg);

		// Tapping the background is what reveals the mode buttons; the touch flag limits this to
		// one reveal until hideButton runs.
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!touch) {
					touch = true;
					showButton();
					touchImg.setVisible(false);
					ControlMusic.playSound(
							Assets.getSound(SPath.S_TOUCHMENU), false);
				}
			}
		});

		// Background animation that steps through the "1" regions at 0.15 s per frame; it is made
		// untouchable so taps pass through to the background below.
		DAnimation animation = new DAnimation(0.15f, atlas.findRegions("1"));
		DActorAnimation actorAnimation = new DActorAnimation(animation);
		actorAnimation.setPosition(100, 380);
		actorAnimation.setTouchable(Touchable.disabled);
		stage.addActor(actorAnimation);

		Texture cloud = Assets.getTexture(SPath.BG_CLOUD);
		Image imgCloud = new Image(cloud);
		// The cloud overlay covers the whole background, so it must stay untouchable or it would
		// block the background's tap listener.
		imgCloud.setTouchable(Touchable.disabled);
		stage.addActor(imgCloud);
		
		// Created here but added to the stage later, after the mode buttons, so it draws on top of
		// them.
		optionDialog = new OptionDialog();

		OptionImg optionImg = new OptionImg();
		stage.addActor(optionImg);

		CupImg cup = new CupImg();
		stage.addActor(cup);

		GuiImg guiImg = new GuiImg();
		stage.addActor(guiImg);

		// remove ads
		ImageButton removeAds = DUtils.createImageButton(
				atlas.findRegion("remove1"), atlas.findRegion("remove2"));
		// Anchored to the bottom-right corner by subtracting the button's own width from the
		// screen width.
		removeAds.setPosition(DConfig.SCREEN_WIDTH - removeAds.getWidth(), 0);
		// The button is only added to the stage when the build is not pro, so its listener can
		// only be reached in non-pro builds.
		if (!Settings.version_pro) {
			stage.addActor(removeAds);
		}
		removeAds.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
				MainGame.handle.buyLiense();
			}
		});
		// Adds the shop button, the info image and the share and download buttons, then the shop
		// and info overlays, before bgSelect is added, so bgSelect draws over them while it is
		// visible.
		creatButton();
		
		bgSelect = new Image(Assets.getTexture(SPath.BG_SELECT));
		stage.addActor(bgSelect);
		bgSelect.setVisible(false);
		
		challenge = DUtils.createImageButton(atlas.findRegion("challenge"), atlas.findRegion("challenge 2"));
		// The challenge button starts just off the left edge and the story button off the right;
		// showButton slides both to the centre.
		challenge.setPosition(-challenge.getWidth(), 215);
		stage.addActor(challenge);
		
		story = DUtils.createImageButton(atlas.findRegion("story"), atlas.findRegion("story 2"));
		story.setPosition(DConfig.SCREEN_WIDTH, 650);
		stage.addActor(story);

		story.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(
						Assets.getSound(SPath.S_TOUCHMODE), false);
				// The endless flag is cleared before loading, so the game screen starts in story
				// mode.
				GameScreen.modeEndless = false;
				dispose();
				// On the first run, unless version_test is set, this shows loading screen 3 and
				// records that the intro has been seen; every later run goes straight to loading
				// screen 1.
				if(!Settings.checkIntro() && !Settings.version_test){
					((MainGame) game).showLoading(3);
					Settings.setIntro();
				}else{
					((MainGame) game).showLoading(1);
				}
				
			}
		});
		challenge.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(
						Assets.getSound(SPath.S_TOUCHMODE), false);
				// Challenge mode resets the level to 0, turns on endless mode, and reloads all
				// assets through dispose and createAsset before loading screen 2.
				GameScreen.level = 0;
				GameScreen.modeEndless = true;
				dispose();
				Assets.dispose();
				Assets.createAsset();
				((MainGame) game).showLoading(2);
				ListMission.isChallengeMode = true;
			}
		});
		// Added last among the menu widgets, so the prompt, option dialog and tutorial draw above
		// everything before them and get hit-tests first.
		stage.addActor(touchImg);
		stage.addActor(optionDialog);
		stage.addActor(toturial);
		
		

		// When the availability check passes and the player is signed in, the stored high score is
		// submitted each time the menu is built.
		if (MainGame.handle.checkAvailableGPGS()) {
			if (MainGame.handle.getSignedInGPGS()) {
				MainGame.handle.submitScoreGPGS(Settings.getHightScore());
			}
		}
		
		// The Mission is created only for its atlasMiss regions and its complete region, which the
		// banner uses; its shop, next and back overrides are left empty.
		mission = new Mission(){
			@Override
			public void shop() {
			}
			@Override
			public void next() {
			}
			@Override
			public void back() {
			}
		};
		grComp = new Group();
		imgComplete = new Image(mission.atlasMiss.findRegion("complete"));
		// The banner group starts at x = -600, off screen to the left, 100 px below the top;
		// draw() slides it in when a mission is reported complete.
		grComp.setBounds(-600, DConfig.SCREEN_HEIGHT - 100, imgComplete.getWidth(), imgComplete.getHeight());
		imgComplete.setPosition(0, 0);
		grComp.addActor(imgComplete);
		imgCong = new Image(mission.atlasMiss.findRegion("cong"));
		// The congratulation image is centred under the banner, 50 px left of the midpoint and 60
		// px below the group's origin; the coin label sits 50 px to its right.
		imgCong.setPosition(grComp.getWidth()/2 - 50, -60);
		grComp.addActor(imgCong);
		//load coin
		fnt = new BitmapFont(Gdx.files.internal("mission/font.fnt"), false);
		lbStyle = new Label.LabelStyle(fnt, fnt.getColor());
		// The coin amount is fixed text and matches the 2000 passed to Pref.setCoin in draw().
		lbCoin = new Label("2000", lbStyle);
		lbCoin.setPosition(imgCong.getX() + 50, imgCong.getY());
		grComp.addActor(lbCoin);
		//image gold
		imgGold = new Image(mission.atlasMiss.findRegion("gold"));
		imgGold.setPosition(450, imgCong.getY());
		grComp.addActor(imgGold);
		stage.addActor(grComp);
		createButton_gift_coin();
		// The new-player gift button is only created while its flag is still 0; update sets the
		// flag to 1 once pay id 1 succeeds.
		if(Pref.getGift_NewPlayer_Flag()==0)createButton_gift_newplayer();
		createButton_gift_xuanfeng();
		createButton_gift_life();
		createButton_MoreGAme();
		createButton_GameInfo();
	}

	/**
	 * Builds the shop button and the shop overlay, the full-screen info image and its opener, and
	 * the share and download buttons; imgInfo and shop are added last so they cover the other
	 * buttons.
	 */
	private void creatButton() {

		TextureAtlas atlas = Assets.get(SPath.ATLAS_MENU);

		ImageButton btshop = DUtils.createImageButton(
				atlas.findRegion("shop1"), atlas.findRegion("shop2"));
		btshop.setPosition(DConfig.SCREEN_WIDTH - btshop.getWidth() -20, 300);
		stage.addActor(btshop);
		// The shop's back callback brings back the touch prompt that the shop button hid.
		shop = new Shop(){
			@Override
			public void next() {
			}

			@Override
			public void back() {
				touchImg.setVisible(true);
			}
			
		};
		// No click sound is played here, unlike the other buttons.
		btshop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				shop.show();
				touchImg.setVisible(false);
			}
		});

		Texture txInfo = Assets.getTexture(SPath.BG_INFO);
		txInfo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		imgInfo = new Image(txInfo);
		imgInfo.setVisible(false);
		// The info image closes itself when tapped and brings back the prompt, which mirrors what
		// btnInfo does.
		imgInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				imgInfo.setVisible(false);
				touchImg.setVisible(true);
				super.clicked(event, x, y);
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
			}
		});
		btnInfo = DUtils.createImageButton(atlas.findRegion("slice1"),
				atlas.findRegion("slice4"));
		btnInfo.setPosition(450, 10);
		stage.addActor(btnInfo);
		btnInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				touchImg.setVisible(false);
				imgInfo.setVisible(true);
				super.clicked(event, x, y);
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
			}
		});
		// share fb
		btnShare = DUtils.createImageButton(atlas.findRegion("slice2"),
				atlas.findRegion("slice5"));
		btnShare.setPosition(350, 10);
		stage.addActor(btnShare);
		btnShare.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Calls the share routine on MainGame.handle and then plays the click.
				MainGame.handle.shareFacebook();
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
			}
		});

		btnDownload = DUtils.createImageButton(atlas.findRegion("slice3"),
				atlas.findRegion("slice6"));
		btnDownload.setPosition(155, 10);
		stage.addActor(btnDownload);
		btnDownload.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Calls more() on MainGame.handle and then plays the click.
				MainGame.handle.more();
				ControlMusic.playSound(
						Assets.getSound(SPath.S_CLICK), false);
			}
		});
		stage.addActor(imgInfo);
		stage.addActor(shop);
	}
	
	/**
	 * Shows the dim select background and slides both mode buttons to the horizontal centre over
	 * 0.4 s with an elastic overshoot; each keeps its own y.
	 */
	private void showButton(){
		bgSelect.setVisible(true);
		story.addAction(Actions.moveTo(DConfig.SCREEN_WIDTH/2 - story.getWidth()/2, story.getY(), 0.4f, Interpolation.elasticOut));
		challenge.addAction(Actions.moveTo(DConfig.SCREEN_WIDTH/2 - challenge.getWidth()/2, challenge.getY(), 0.4f, Interpolation.elasticOut));
	}
	/**
	 * Reverses showButton and clears touch so the background tap can reveal the buttons again.
	 */
	private void hideButton(){
		touch = false;
		bgSelect.setVisible(false);
		story.addAction(Actions.moveTo(DConfig.SCREEN_WIDTH, story.getY(), 0.4f, Interpolation.elasticOut));
		challenge.addAction(Actions.moveTo(-challenge.getWidth(), challenge.getY(), 0.4f, Interpolation.elasticOut));
	}
	
	/**
	 * The touch prompt: frame 3 of the "sx" regions, followed by a cycling row of 0 to 3 dots
	 * drawn from frame 6.
	 */
	class TouchImg extends Image {

		int num;
		float time;

		TextureRegion c;

		public TouchImg(TextureAtlas atlas) {
			super(atlas.findRegion("sx", 3));
			c = atlas.findRegion("sx", 6);
			// Centred horizontally and then shifted 60 px left, placed 400 px below the vertical
			// midpoint, and scaled by 1.5.
			setPosition(DConfig.SCREEN_WIDTH / 2 - getWidth() / 2 - 60, DConfig.SCREEN_HEIGHT/2 - 400);
			setScale(1.5f);
			setTouchable(Touchable.disabled);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// Every 0.1 s num steps 0, 1, 2, 3 and back to 0, so a full cycle takes about 0.4 s;
			// any time past 0.1 s is dropped when time resets to 0.
			time += Gdx.graphics.getDeltaTime();
			if (time > 0.1f) {
				time = 0;
				num++;
				if (num > 3) {
					num = 0;
				}
			}
			// Dot i is drawn at getRight() + (i + 1) * 10, so num = 2 puts dots 10 px and 20 px
			// right of the image, 5 px above its bottom.
			for (int i = 0; i < num; i++) {
				batch.draw(c, getRight() + (i + 1) * 10, getY() + 5);
			}
		}
	}

	@Override
	protected void update(float delta) {
		// Polled every frame: once a payment result is reported, the goods for the stored pay id
		// are granted and the flag is cleared, so each result is applied once.
		if(MainGame.WDCCC_GetSDKPayResult()){
			// Id 1 (new-player gift) adds 3 lives, sets shuriken to 100 and marks the new-player
			// gift as taken.
			if(MainGame.WDCCC_GetGamePayID() == 1){
				Pref.addLife(3);
				Pref.setShuriken(100);
				Pref.setGift_NewPlayer_Flag(1);
			}else if(MainGame.WDCCC_GetGamePayID() == 2){
				// Id 2 (coin gift) calls Pref.setCoin(20000); ids 3, 4 and 5 add 2, 5 and 10 to
				// each of the magic_1, 2, 3 and 5 counters.
				Pref.setCoin(20000);
			}else if(MainGame.WDCCC_GetGamePayID() == 3){
				Pref.setMagic_5(Pref.getMagic_5() + 2);
				Pref.setMagic_3(Pref.getMagic_3() + 2);
				Pref.setMagic_2(Pref.getMagic_2() + 2);
				Pref.setMagic_1(Pref.getMagic_1() + 2);
			}else if(MainGame.WDCCC_GetGamePayID() == 4){
				Pref.setMagic_5(Pref.getMagic_5() + 5);
				Pref.setMagic_3(Pref.getMagic_3() + 5);
				Pref.setMagic_2(Pref.getMagic_2() + 5);
				Pref.setMagic_1(Pref.getMagic_1() + 5);
			}else if(MainGame.WDCCC_GetGamePayID() == 5){
				Pref.setMagic_5(Pref.getMagic_5() + 10);
				Pref.setMagic_3(Pref.getMagic_3() + 10);
				Pref.setMagic_2(Pref.getMagic_2() + 10);
				Pref.setMagic_1(Pref.getMagic_1() + 10);
			}else if(MainGame.WDCCC_GetGamePayID() == 6){
				// Id 6 (life gift) adds 8 lives and 5 magic_4, and sets shuriken to 300; any other
				// id grants nothing, but the result flag is still cleared below.
				Pref.addLife(8);
				Pref.setMagic_4(Pref.getMagic_4() + 5);
				Pref.setShuriken(300);
			}else{
				MainGame.WDCCC_GetGamePayID();
			}
			MainGame.WDCCC_SetSDKPayResult(false);
		}
	}

	@Override
	protected void draw(float delta) {		
		// The stage is advanced and drawn every frame.
		stage.act(delta);
		stage.draw();
		batch.begin();
		batch.end();
		// A value of 2 for mission 20 plays the banner: it bounces to the centre in 0.5 s, waits
		// 0.7 s, then slides back to x = -600.
		if(Pref.getMisSuccess(20) == 2){
			grComp.addAction(Actions.sequence(
					Actions.moveTo(DConfig.SCREEN_WIDTH/2 - mission.complete.getRegionWidth()/2, grComp.getY(), 0.5f, Interpolation.bounceOut),
					Actions.delay(0.7f),
					Actions.moveTo(-600, grComp.getY(), 0.5f)
				));
			// The coin award and the reset of mission 20 to 1 happen in the same frame as the
			// trigger, so the banner and the award fire once, not on every frame.
			Pref.setCoin(2000);
			Pref.setMisSuccess(20, 1);
		}
	}

	/**
	 * Builds the shared gift-button pattern: a 1.6-scale image that shrinks to 1.5 and greys while
	 * pressed, and opens its popup only if the finger is released over it.
	 */
	private void createButton_gift_coin() {
		final Image btImage = new Image(createTexture("add/gift_coin_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(465, 30);
		// The origin is centred so both the press shrink and the wobble pivot around the middle of
		// the image.
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches from any pointer other than the first are claimed by returning true but
				// otherwise ignored, and touchUp returns early for them too, so a second finger
				// cannot trigger the popup.
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				// isOver checks the release point, so dragging off the button before lifting the
				// finger cancels the popup.
				if (isOver(btImage, x, y))
					show_gift_coin();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		// The wobble is six 0.1 s swings between +10 and -10 degrees, a 0.05 s return to 0, then
		// an 11.2 s pause, repeating about every 11.85 s.
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(11.2f)
				)
			));
	}
	/**
	 * Same pattern as the coin button at the same (465, 30) spot; it opens the magic popup (pay id
	 * 4) and pauses 16.2 s between wobbles.
	 */
	private void createButton_gift_magic() {
		final Image btImage = new Image(createTexture("add/gift_magic_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(465, 30);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				if (isOver(btImage, x, y))
					show_gift_magic();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(16.2f)
				)
			));
	}
	/**
	 * Placed at (175, 30); once the new-player flag is no longer 0, a tap shows a toast instead of
	 * opening the popup, and the wobble pauses 19.2 s.
	 */
	private void createButton_gift_newplayer() {
		final Image btImage = new Image(createTexture("add/gift_newplayer_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(175, 30);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				if (isOver(btImage, x, y)) {
					if(Pref.getGift_NewPlayer_Flag()==0)show_gift_newplayer();
					else{
						MainGame.handle.game_ShowToast("亲,该新手大礼包已获取！");
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(19.2f)
				)
			));
	}
	/**
	 * Same pattern at (175, 30); it opens the wudi popup (pay id 5) and pauses 17.2 s between
	 * wobbles.
	 */
	private void createButton_gift_wudi() {
		final Image btImage = new Image(createTexture("add/gift_wudi_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(175, 30);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				if (isOver(btImage, x, y))
					show_gift_wudi();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(17.2f)
				)
			));
	}
	/**
	 * Leftmost gift button at (30, 30); it opens the xuanfeng popup (pay id 3) and pauses 14.2 s,
	 * so it wobbles out of step with the others.
	 */
	private void createButton_gift_xuanfeng() {
		final Image btImage = new Image(createTexture("add/gift_xuanfeng_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(30, 30);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				if (isOver(btImage, x, y))
					show_gift_xuanfeng();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(14.2f)
				)
			));
	}
	/**
	 * Rightmost gift button at (610, 30); it opens the life popup (pay id 6) and has the longest
	 * pause, 20.2 s.
	 */
	private void createButton_gift_life() {
		final Image btImage = new Image(createTexture("add/gift_life_Button.png")); 
		btImage.setScale(1.6f);
		btImage.setPosition(610, 30);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.5f);
					btImage.setColor(0.5f, 0.5f, 0.5f, 1);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.6f);
				btImage.setColor(1, 1, 1, 1);
				if (isOver(btImage, x, y))
					show_gift_life();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		btImage.addAction(Actions.forever(
				Actions.sequence(
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(10, 0.1f,Interpolation.sine),
						Actions.rotateTo(-10, 0.1f,Interpolation.sine),
						Actions.rotateTo(0, 0.05f,Interpolation.sine),
						Actions.delay(20.2f)
				)
			));
	}
	/**
	 * Near the top-right corner; it uses a 1.5 to 1.4 press scale with no grey tint and no wobble,
	 * and a release over it calls DX_MoreGame.
	 */
	private void createButton_MoreGAme() {
		final Image btImage = new Image(createTexture("add/moregames.png")); 
		btImage.setScale(1.5f);
		btImage.setPosition(590, 1220);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.4f);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.5f);
				if (isOver(btImage, x, y))
					MainGame.handle.DX_MoreGame();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	/**
	 * Info button placed below the more-games button; it presses from 1.1 to 1.0 scale and opens
	 * the game-info popup.
	 */
	private void createButton_GameInfo() {
		final Image btImage = new Image(createTexture("add/game_info.png")); 
		btImage.setScale(1.1f);
		btImage.setPosition(630, 1120);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				else
				{
					btImage.setScale(1.0f);
					return super.touchDown(event,x,y,pointer,button);
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				
				btImage.setScale(1.1f);
				if (isOver(btImage, x, y))
					show_GameInfo();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Every show_ method follows one pattern: add a new popup, clear, dispose and remove it on any
	 * button result, and only for result 1 start payment n and store n as the pay id that update()
	 * later reads.
	 */
	public void show_gift_coin() {
		final PopupLayer_gift_coin pop = new PopupLayer_gift_coin("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The coin popup uses id 2, which update turns into Pref.setCoin(20000).
				if (result == 1){
					MainGame.WDCCC_SDKPay(2);
					MainGame.WDCCC_SetGamePayID(2);
				}
			}
		});
		pop.setVisible(true);
	}
	public void show_gift_magic() {
		final PopupLayer_gift_magic pop = new PopupLayer_gift_magic("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The magic popup uses id 4, which adds 5 to each of the four magic counters in
				// update.
				if (result == 1){
					MainGame.WDCCC_SDKPay(4);
					MainGame.WDCCC_SetGamePayID(4);
				}
			}
		});
		pop.setVisible(true);
	}
	public void show_gift_newplayer() {
		final PopupLayer_gift_newplayer pop = new PopupLayer_gift_newplayer("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_newplayer.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The new-player popup uses id 1, whose grant also sets the flag that hides this
				// offer next time.
				if (result == 1){
					MainGame.WDCCC_SDKPay(1);
					MainGame.WDCCC_SetGamePayID(1);
				}
			}
		});
		pop.setVisible(true);
	}
	public void show_gift_wudi() {
		final PopupLayer_gift_wudi pop = new PopupLayer_gift_wudi("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The wudi popup uses id 5, which adds 10 to each of the four magic counters in
				// update.
				if (result == 1){
					MainGame.WDCCC_SDKPay(5);
					MainGame.WDCCC_SetGamePayID(5);
				}
			}
		});
		pop.setVisible(true);
	}
	public void show_gift_xuanfeng() {
		final PopupLayer_gift_xuanfeng pop = new PopupLayer_gift_xuanfeng("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_xuanfeng.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The xuanfeng popup uses id 3, which adds 2 to each of the four magic counters in
				// update.
				if (result == 1){
					MainGame.WDCCC_SDKPay(3);
					MainGame.WDCCC_SetGamePayID(3);
				}
			}
		});
		pop.setVisible(true);
	}
	public void show_gift_life() {
		final PopupLayer_gift_life pop = new PopupLayer_gift_life("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_gift_life.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
				// The life popup uses id 6: lives, magic_4 and shuriken in update.
				if (result == 1){
					MainGame.WDCCC_SDKPay(6);
					MainGame.WDCCC_SetGamePayID(6);
				}
			}
		});
		pop.setVisible(true);
	}
	
	/**
	 * An information-only popup; every result simply closes and disposes it, with no payment.
	 */
	public void show_GameInfo() {
		final PopupLayer_game_info pop = new PopupLayer_game_info("",false);
		stage.addActor(pop);
		pop.addPopupListener(new PopupLayer_game_info.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				pop.clear();
				pop.dispose();
				pop.remove();
			}
		});
		pop.setVisible(true);
	}
}
