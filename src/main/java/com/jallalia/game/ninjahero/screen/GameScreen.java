/*
 * Runs one play session of a scrolling runner: a ninja moves up a stack of ground segments filled
 * from level tables, while enemies, archers, obstacles, bullets, items and refugees scroll down
 * toward it. The base screen calls update and draw each frame, and update dispatches on a GState.
 * In RUNNING, updateGameRunning derives a per-frame scroll distance, turns it back into a scaled
 * frame time for world objects, then updates each object list and tests most of them against the
 * ninja and its darts. When the lowest ground leaves the screen, updateGround returns it to a pool
 * and addGround reads the next row of the level table and spawns that row's objects; running out
 * of rows can end the level. Dialogs, the pause button, five magic buttons, taps and flings act
 * through callbacks that change the state or the ninja, while Pref, Score, Combo, Settings and
 * ListMission hold counters that outlast a frame.
 */
package com.jallalia.game.ninjahero.screen;

import FingerSwipe.MyPoint;
import FingerSwipe.SwipeHandler;
import FingerSwipe.SwipeTriStrip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.actor.Coin;
import com.jallalia.game.ninjahero.actor.ComboGui;
import com.jallalia.game.ninjahero.actor.ComboX;
import com.jallalia.game.ninjahero.actor.DartIcon;
import com.jallalia.game.ninjahero.actor.GameOverEndlessDialog;
import com.jallalia.game.ninjahero.actor.GameoverDialog;
import com.jallalia.game.ninjahero.actor.GamewinDialog;
import com.jallalia.game.ninjahero.actor.HightScoreMark;
import com.jallalia.game.ninjahero.actor.LandMark;
import com.jallalia.game.ninjahero.actor.Mission;
import com.jallalia.game.ninjahero.actor.PauseDialog;
import com.jallalia.game.ninjahero.actor.ReadyImg;
import com.jallalia.game.ninjahero.actor.SavemeDialog;
import com.jallalia.game.ninjahero.actor.Shop;
import com.jallalia.game.ninjahero.actor.TimeRelive;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Combo;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.level.Level;
import com.jallalia.game.ninjahero.obj.Archery;
import com.jallalia.game.ninjahero.obj.EBullet;
import com.jallalia.game.ninjahero.obj.EBullet.BType;
import com.jallalia.game.ninjahero.obj.Enemy;
import com.jallalia.game.ninjahero.obj.Enemy.EnemyState;
import com.jallalia.game.ninjahero.obj.Enemy.EnemyType;
import com.jallalia.game.ninjahero.obj.Garnish;
import com.jallalia.game.ninjahero.obj.Ground;
import com.jallalia.game.ninjahero.obj.Items;
import com.jallalia.game.ninjahero.obj.ListMission;
import com.jallalia.game.ninjahero.obj.Ninja;
import com.jallalia.game.ninjahero.obj.Ninja.NState;
import com.jallalia.game.ninjahero.obj.NinjaDarts;
import com.jallalia.game.ninjahero.obj.Obstructions;
import com.jallalia.game.ninjahero.obj.Refugees;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.DObject;
import com.dlib.libgdx.g2d.DParticle;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class GameScreen extends BaseScreen {

    /**
     * Static, so the chosen level carries over between GameScreen instances. addGround swaps it
     * for a random index when it is past the end of Level.lv, increments it on victory, and
     * endless mode overwrites it each time a table runs out.
     */
    public static int level;
    public static boolean modeEndless;
    /**
     * Pixels the world scrolls this frame. updateGameSpeed recomputes it each running frame, and
     * updateGameRequestRelive sets it to 0.
     */
    public static float speed;
    /**
     * Base scroll rate in pixels per second. At 60 frames per second with no bonus it gives 600 /
     * 60 = 10 pixels per frame. It is also the divisor that turns speed back into a scaled frame
     * time in updateGameRunning.
     */
    public static float GAME_SPEED = 600f;
    /**
     * Bonus added to GAME_SPEED. A row's trailing entry in the level table sets it from
     * Level.speeds. In endless mode it also rises by 150 at a time while it is below 2000, so from
     * 0 it stops at 2100.
     */
    float ADD_SPEED = 0f;
    /**
     * Ground segments come from a shared libGDX pool. updateGround frees each segment that scrolls
     * off, and addGround obtains the next one, so segments are reused instead of rebuilt.
     */
    Pool<Ground> poolGround = Pools.get(Ground.class);

    /**
     * START waits for the ready image to start play. RUNNING plays the game. PAUSE shows the pause
     * dialog. REQUEST_RELIVE offers the save-me dialog after a death. RELIVE clears hazards until
     * the ninja runs again. GAMEOVER only hides the score mark, and GAMEVICTORY only updates
     * missions while their dialogs are shown.
     */
    public static enum GState {START, RUNNING, PAUSE, REQUEST_RELIVE, GAMEOVER, RELIVE, GAMEVICTORY}

    /**
     * Holds the shared regions and animations that addGround passes to every spawned object and
     * that enemy bullets are built from.
     */
    RegionControl regionControl;
    Ninja ninja;
    Array<Archery> arrArch;
    Array<Ground> arrGround;
    Array<EBullet> arrBullet;
    Array<DParticle> arrParticle;
    Array<NinjaDarts> arrDarts;
    Array<Items> arrItems;

    Array<Refugees> arrRefugees;
    Array<Enemy> arrEnemy;
    Array<Obstructions> arrObs;
    Array<Garnish> arrGarnish;


    Sprite house;
    Sprite bg1, bg2, bg3;
    /**
     * True while the scroll runs at a third of its rate. A distance milestone or the high-score
     * mark sets it, and updateGameSpeed clears it after five seconds.
     */
    boolean slowly;
    BitmapFont fontp;
    BitmapFont fontLevel;
    /**
     * Index of the next row of Level.lv[level] that addGround reads. It advances by two for each
     * ground segment, so rows are read at a stride of two.
     */
    int current_pass_count;

    /**
     * Makes updateGameRelive show the relive countdown only once per relive; it is cleared when
     * the ninja is running again.
     */
    boolean relive;
    ShapeRenderer shapes;

    GState state;
    PauseDialog dlpause;
    GameoverDialog dlgameover;
    GameOverEndlessDialog dlgameoverEndless;
    GamewinDialog dlgamewin;
    DartIcon dartIcon;
    /**
     * Seconds spent in the slowed scroll. Once it passes 5, the slowdown ends and the landmark
     * hides.
     */
    float time_slowly;
    SavemeDialog saveme;
    TimeRelive timeRelive;
    ReadyImg ready;
    SwipeTriStrip tris;
    /**
     * Seconds the save-me offer has been open while the shop is off screen. Past 2.5 the run is
     * over.
     */
    float time_request;
    ComboGui gui;
    ComboX comboX;
    ParticleEffectPool poolParBox;
    ParticleEffectPool poolParDarts;
    ParticleEffectPool poolParDestroy;
    ParticleEffectPool poolParEnemy;
    ParticleEffectPool poolParForce;
    ParticleEffectPool poolParArrow;
    ParticleEffectPool poolParArrowDs;
    ParticleEffectPool poolParRefugees;
    ParticleEffectPool poolParNpcNemthung;
    SwipeHandler swipe;
    Shop shop;
    Texture tex;

    LandMark landMark;
    Label.LabelStyle lbStyle;
    Label lbCoin;

    Mission mission;
    Image imgComplete;
    Image imgComplete2;


    Group grComp;
    Image imgCong;
    Image imgGold;
    BitmapFont fnt;

    HightScoreMark scoreMark;

    /**
     * Hour of the device clock, 0 to 23, read once in create and used only to pick the music.
     */
    int hour;
    DParticle parEffBgMap;

    public GameScreen(DGame game) {
        super(game);
        DConfig.hasShapeRender = true;
    }

    @Override
    public void dispose() {
        // Stops the combo sound, then each game track that the SFX manager has loaded. A track
        // that was never loaded is skipped, so getMusic is only asked for loaded assets.
        super.dispose();
        ControlMusic.stopSound(Assets.getSound(SPath.S_COMBO7));
        if (Assets.managerSFX.containsAsset(SPath.M_GAME_ENDLESS))
            ControlMusic.stopMusic(Assets.getMusic(SPath.M_GAME_ENDLESS));
        if (Assets.managerSFX.containsAsset(SPath.M_GAME_AFTERNOON))
            ControlMusic.stopMusic(Assets.getMusic(SPath.M_GAME_AFTERNOON));
        if (Assets.managerSFX.containsAsset(SPath.M_GAME_MORNING))
            ControlMusic.stopMusic(Assets.getMusic(SPath.M_GAME_MORNING));
        if (Assets.managerSFX.containsAsset(SPath.M_GAME_NIGHRT))
            ControlMusic.stopMusic(Assets.getMusic(SPath.M_GAME_NIGHRT));
        // fnt, tris, tex, shapes and the shop's fonts are created by this screen. fontp
        // and fontLevel come from Assets and are not disposed here.
        fnt.dispose();
        tris.dispose();
        tex.dispose();
        shapes.dispose();
        shop.dispose();
        // Clearing the object lists and the pools drops every spawned object and pooled ground.
        // Score.reset runs last, so the next run starts from Score's reset values.
        arrGround.clear();

        arrDarts.clear();
        arrBullet.clear();
        arrParticle.clear();
        poolParDarts.clear();
        poolParDestroy.clear();
        arrEnemy.clear();
        arrObs.clear();
        arrGarnish.clear();
        arrArch.clear();
        poolGround.clear();
        Score.reset();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (state == GState.RUNNING) {
                state = GState.PAUSE;
                dlpause.show();
            } else if (state == GState.START) {
                dlpause.hide();
                ready.hide();
            } else if (state == GState.PAUSE) {
                shop.hide();
            } else if (state == GState.REQUEST_RELIVE && state != GState.GAMEOVER) {
                shop.hide();
                // With no life left, back ends the run the same way the 2.5-second timeout in
                // update does: game-over dialog by mode, and coins saved to Pref.
                if (Pref.getLife() < 1) {
                    state = GState.GAMEOVER;
                    saveme.hide();
                    if (modeEndless)
                        dlgameoverEndless.show();
                    else
                        dlgameover.show();
                    Pref.setCoin(Score.coin);
                }
            }
        }
        return super.keyDown(keycode);
    }

    @Override
    public void pause() {
        if (state == GState.RUNNING) {
            state = GState.PAUSE;
            dlpause.show();
        }
        super.pause();
    }

    @Override
    public void resume() {
        if (state == GState.RUNNING) {
            state = GState.PAUSE;
            dlpause.show();
        }
        super.resume();
    }

    @Override
    protected void create() {
        regionControl = new RegionControl();
        // Per-run mission flags. isKillByShuriken is cleared by sword and shield kills,
        // isKillBySword by dart kills, and isKill turns true on any kill but a dart's.
        ListMission.isKillByShuriken = true;
        ListMission.isKill = false;
        ListMission.countDieInLevel = 0;
        ListMission.isKillBySword = true;
        ControlMusic.playSound(Assets.getSound(SPath.S_READY), false);
        // The swipe trail is made of two parts. SwipeHandler collects touch points, and
        // SwipeTriStrip turns its path into a strip textured with the gradient. The handler is
        // added as an input processor so it receives touches.
        tris = new SwipeTriStrip();
        swipe = new SwipeHandler(10);
        tex = new Texture("data/gradient.png");
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        house = new Sprite(Assets.atlas.findRegion("nha"));
        inputProcess.addProcessor(swipe);
        shapes = new ShapeRenderer();
        state = GState.START;

        // Music choice. Non-endless levels from 30 up pick morning or afternoon music at random.
        // Endless mode has its own track. Otherwise the hour decides: 6 to 12 morning, 13 to 18
        // afternoon, and any other hour night. For example, at 19:30 the hour is 19 and night
        // music plays.
        DateFormat dateFormat = new SimpleDateFormat("HH");
        Date date = new Date();
        hour = Integer.parseInt(dateFormat.format(date));
        if (level >= 30 && !modeEndless){
            ControlMusic.playMusic(Assets.getMusic(MathUtils.randomBoolean() ? SPath.M_GAME_MORNING : SPath.M_GAME_AFTERNOON), true);

        } else if (modeEndless)
            ControlMusic.playMusic(Assets.getMusic(SPath.M_GAME_ENDLESS), true);
        else if (hour >= 6 && hour <= 12) // morning
            ControlMusic.playMusic(Assets.getMusic(SPath.M_GAME_MORNING), true);
        else if (hour >= 13 && hour <= 18) // afternoon
            ControlMusic.playMusic(Assets.getMusic(SPath.M_GAME_AFTERNOON), true);
        else  // night
            ControlMusic.playMusic(Assets.getMusic(SPath.M_GAME_NIGHRT), true);

        // Background particle built from the effect LoadingScreen chose. It is updated with the
        // scaled frame time while running and drawn only in RUNNING and REQUEST_RELIVE.
        ParticleEffectPool poolStar = new ParticleEffectPool(Assets.manager.get(LoadingScreen.seffect), 1, 2);
        bg1 = new Sprite(Assets.getTexture(LoadingScreen.sbg1));
        bg2 = new Sprite(Assets.getTexture(LoadingScreen.sbg2));

        // A third background layer is made only when the trimmed path from LoadingScreen is longer
        // than one character. bg3 stays null otherwise, and updateGameSpeed and draw check for
        // that.
        if (LoadingScreen.sbg3.trim().length() > 1)
            bg3 = new Sprite(Assets.getTexture(LoadingScreen.sbg3));
        else
            bg3 = null;
        parEffBgMap = new DParticle(poolStar);
        parEffBgMap.setPosition(0, 0);
        bg1.setPosition(0, 0);
        // Each layer sits on top of the one below, lowered by 2 pixels, so the layers overlap
        // slightly at each joint.
        bg2.setPosition(0, bg1.getY() + bg1.getHeight() - 2);
        if (bg3 != null)
            bg3.setPosition(0, bg2.getY() + bg2.getHeight() - 2);
        fontp = Assets.get(SPath.FONT_1);
        fontLevel = Assets.get(SPath.FONT_LANDMARK);

        ninja = new Ninja();
        arrBullet = new Array<EBullet>();
        arrParticle = new Array<DParticle>();
        arrDarts = new Array<NinjaDarts>();
        arrItems = new Array<Items>();
        arrRefugees = new Array<Refugees>();
        arrEnemy = new Array<Enemy>();
        arrObs = new Array<Obstructions>();
        arrGarnish = new Array<Garnish>();
        arrArch = new Array<Archery>();

        // Each effect gets its own libGDX pool that starts with room for 1 effect and keeps at
        // most 2 freed ones. addParticle wraps a pool in a new DParticle for each hit.
        ParticleEffect effDarts = Assets.get(SPath.PAR_DARTS);
        poolParDarts = new ParticleEffectPool(effDarts, 1, 2);
        ParticleEffect eff = Assets.get(SPath.PAR_HOUSE);
        poolParDestroy = new ParticleEffectPool(eff, 1, 2);
        ParticleEffect effForce = Assets.get(SPath.PAR_FORCE);
        poolParForce = new ParticleEffectPool(effForce, 1, 2);
        ParticleEffect effArrow = Assets.get(SPath.PAR_ARROW);
        poolParArrow = new ParticleEffectPool(effArrow, 1, 2);
        ParticleEffect effPaBox = Assets.get(SPath.PAR_BOX);
        poolParBox = new ParticleEffectPool(effPaBox, 1, 2);
        ParticleEffect effArrowDestroy = Assets.get(SPath.PAR_ARROW_DESTROY);
        poolParArrowDs = new ParticleEffectPool(effArrowDestroy, 1, 2);
        ParticleEffect effPaRefugees = Assets.get(SPath.PAR_REFUGEES);
        poolParRefugees = new ParticleEffectPool(effPaRefugees, 1, 2);
        ParticleEffect effPaEnemy = Assets.get(SPath.PAR_NPC);
        poolParEnemy = new ParticleEffectPool(effPaEnemy, 1, 2);
        ParticleEffect effNpcNemthung = Assets.get(SPath.PAR_NPC_NEMTHUNG);
        poolParNpcNemthung = new ParticleEffectPool(effNpcNemthung, 1, 2);
        // createGui has to run before initGround. addGround can show dlgamewin right away, and the
        // magic buttons and banners are added to the stage after it.
        createGui();


        // Run state is reset here, before the first ground rows are read.
        time_request = 0;
        ADD_SPEED = 0;
        dst_speedUp = 0;
        speed = 0;
        slowly = false;
        // The override turns the high-score mark's showing into a five-second slowdown through
        // updateGameSpeed. It is built before initGround because addGround calls scoreMark.show.
        scoreMark = new HightScoreMark() {
            @Override
            public void showing() {
                slowly = true;
            }
        };
        stage.addActor(scoreMark);
        initGround();


        // Add magic button
        createButton_Magic_fenghuolun(); // combo 3
        createButton_Magic_feixingqi();     // combo 5
        createButton_Magic_wuyingdao();     // combo 7
        createButton_Magic_hudun();     // shield
        createButton_Magic_feibiaoliu();    // automatic darts

        // The Mission here has empty callbacks. It is used only for its atlas and its complete
        // region, which the completion banners below are built from.
        mission = new Mission() {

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
        // Banner group for completed missions. It waits at x = -600, off screen, and msIdComplete
        // slides it in and out again.
        grComp = new Group();
        imgComplete = new Image(mission.atlasMiss.findRegion("complete"));
        grComp.setBounds(-600, DConfig.SCREEN_HEIGHT - 300, imgComplete.getWidth(), imgComplete.getHeight());
        imgComplete.setPosition(0, 0);
        grComp.addActor(imgComplete);
        imgCong = new Image(mission.atlasMiss.findRegion("cong"));
        imgCong.setPosition(grComp.getWidth() / 2 - 50, -50);
        grComp.addActor(imgCong);
        fnt = new BitmapFont(Gdx.files.internal("mission/font.fnt"), false);
        lbStyle = new Label.LabelStyle(fnt, fnt.getColor());
        lbCoin = new Label("", lbStyle);
        lbCoin.setPosition(imgCong.getX() + 50, imgComplete.getY() - 20);
        grComp.addActor(lbCoin);
        imgGold = new Image(mission.atlasMiss.findRegion("gold"));
        imgGold.setPosition(0, 0);
        grComp.addActor(imgGold);
        stage.addActor(grComp);

        // Second banner with only the complete region. msIdComplete2 uses it for the missions that
        // show no reward.
        imgComplete2 = new Image(mission.complete);
        imgComplete2.setPosition(-600, DConfig.SCREEN_HEIGHT - 300);
        stage.addActor(imgComplete2);
    }

    /**
     * Runs every running frame. Missions 16, 24 and 25 use the plain banner; the others, except
     * 20, use the reward banner. Each id is handled only while its status is 2.
     */
    private void showActionsComplete() {
        msIdComplete2(16);// Effect
        msIdComplete2(24);// Effect
        msIdComplete2(25);// Effect

        for (int i = 0; i < 30; i++) {
            if (i != 16 && i != 20 && i != 24 && i != 25)
                msIdComplete(i);// Dialog
        }

    }

    /**
     * A mission whose stored status is 2 is marked 3, so its banner is handled once. The slide is
     * added only while the banner has no running actions. It moves to the screen center in 0.5 s,
     * holds 0.7 s and returns to x = -600 in 0.5 s, 1.7 s in all.
     */
    private void msIdComplete2(int id) {
        if (Pref.getMisSuccess(id) == 2) {
            if (imgComplete2.getActions().size < 1) {

                imgComplete2.addAction(Actions.sequence(
                        Actions.moveTo(DConfig.SCREEN_WIDTH / 2 - mission.complete.getRegionWidth() / 2, grComp.getY(), 0.5f, Interpolation.fade),
                        Actions.delay(0.7f), Actions.moveTo(-600, imgComplete2.getY(), 0.5f)));

            }
            Pref.setMisSuccess(id, 3);
        }


    }

    /**
     * Same once-only rule as msIdComplete2, but it also sets the reward text. The status moves to
     * 3 even when the group is still animating, so that mission's banner is not played later.
     */
    private void msIdComplete(int id) {


        if (Pref.getMisSuccess(id) == 2) {
            if (grComp.getActions().size < 1) {
                // Every id that reaches this switch has a case. The gold icon's x grows with the
                // digit count: 3 digits at 400, 4 at 450, 5 at 490 and 6 at 530, so "1000" puts
                // the icon at 450, 40 pixels below the label.
                switch (id) {
                    case 0:
                        lbCoin.setText("200");
                        imgGold.setPosition(400, lbCoin.getY() - 40);
                        break;
                    case 1:
                        lbCoin.setText("300");
                        imgGold.setPosition(400, lbCoin.getY() - 40);
                        break;
                    case 2:
                        lbCoin.setText("500");
                        imgGold.setPosition(400, lbCoin.getY() - 40);
                        break;
                    case 3:
                        lbCoin.setText("1000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 4:
                        lbCoin.setText("1500");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 5:
                        lbCoin.setText("2000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 6:
                        lbCoin.setText("3000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 7:
                        lbCoin.setText("5000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 8:
                        lbCoin.setText("9000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 9:
                        lbCoin.setText("100000");
                        imgGold.setPosition(530, lbCoin.getY() - 40);
                        break;

                    case 10:
                        lbCoin.setText("3000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 11:
                        lbCoin.setText("5000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 12:
                        lbCoin.setText("8000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 13:
                        lbCoin.setText("7000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;

                    case 14:
                        lbCoin.setText("500");
                        imgGold.setPosition(400, lbCoin.getY() - 40);
                        break;
                    case 15:
                        lbCoin.setText("3000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;

                    case 17:
                        lbCoin.setText("1000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 18:
                        lbCoin.setText("2000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 19:
                        lbCoin.setText("5000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;

                    case 21:
                        lbCoin.setText("1000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 22:
                        lbCoin.setText("2000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;
                    case 23:
                        lbCoin.setText("4000");
                        imgGold.setPosition(450, lbCoin.getY() - 40);
                        break;

                    case 26:
                        lbCoin.setText("40000");
                        imgGold.setPosition(490, lbCoin.getY() - 40);
                        break;

                    case 27:
                        lbCoin.setText("20000");
                        imgGold.setPosition(490, lbCoin.getY() - 40);
                        break;

                    case 28:
                        lbCoin.setText("10000");
                        imgGold.setPosition(490, lbCoin.getY() - 40);
                        break;

                    case 29:
                        lbCoin.setText("10000");
                        imgGold.setPosition(490, lbCoin.getY() - 40);
                        break;
                }

                grComp.addAction(Actions.sequence(
                        Actions.moveTo(DConfig.SCREEN_WIDTH / 2 - mission.complete.getRegionWidth() / 2, grComp.getY(), 0.5f, Interpolation.fade),
                        Actions.delay(0.7f), Actions.moveTo(-600, grComp.getY(), 0.5f)));
            }
            Pref.setMisSuccess(id, 3);
        }


    }

    /**
     * Shows one coin at the object's position at once and schedules the rest on that coin's
     * actions, 0.06 s apart. The position is captured when addCoin is called, so later coins
     * appear where the object was.
     */
    private void addCoin(final DObject obj) {
        ControlMusic.playSound(Assets.getSound(SPath.S_TIENXU), false);
        int numberCoin = 0;
        final float x = obj.getX();
        final float y = obj.getY();
        Coin coin = new Coin();
        stage.addActor(coin);
        coin.show(x, y);
        // Coin counts. Enemies give 2 for CHAYNGANG, 4 for GIAOSY, 5 for QUATBAY or BIENHINH, and
        // other enemies give 0. Archers give 3 for types 6 and 8 and 5 otherwise. Items give 1 to
        // 3 at random. A count of 0 or 1, and any other object, gives just the first coin.
        if (obj instanceof Enemy) {
            Enemy enemy = ((Enemy) obj);
            if (enemy.getEnemyType() == EnemyType.ENEMY_CHAYNGANG) {
                numberCoin = 2;
            } else if (enemy.getEnemyType() == EnemyType.ENEMY_GIAOSY) {
                numberCoin = 4;
            } else if (enemy.getEnemyType() == EnemyType.ENEMY_QUATBAY || enemy.getEnemyType() == EnemyType.ENEMY_BIENHINH) {
                numberCoin = 5;
            }

        } else if (obj instanceof Archery) {
            Archery arch = ((Archery) obj);
            if (arch.getType() == 6 || arch.getType() == 8) {
                numberCoin = 3;
            } else {
                numberCoin = 5;
            }

        } else if (obj instanceof Items) {
            numberCoin = MathUtils.random(1, 3);
        }

        Action newAct2 = Actions.run(new Runnable() {
            @Override
            public void run() {
                Coin coin = new Coin();
                stage.addActor(coin);
                coin.show(x, y);
            }
        });
        Action newAct3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                Coin coin = new Coin();
                stage.addActor(coin);
                coin.show(x, y);
            }
        });
        Action newAct4 = Actions.run(new Runnable() {
            @Override
            public void run() {
                Coin coin = new Coin();
                stage.addActor(coin);
                coin.show(x, y);
            }
        });
        Action newAct5 = Actions.run(new Runnable() {
            @Override
            public void run() {
                Coin coin = new Coin();
                stage.addActor(coin);
                coin.show(x, y);
            }
        });
        // For a count of 4, coins appear at 0, 0.06, 0.12 and 0.18 s.
        float timedelay = 0.06f;
        if (numberCoin == 2) {
            coin.addAction(Actions.sequence(Actions.delay(timedelay), newAct2));
        } else if (numberCoin == 3) {
            coin.addAction(Actions.sequence(Actions.delay(timedelay), newAct2, Actions.delay(timedelay), newAct3));
        } else if (numberCoin == 4) {
            coin.addAction(Actions.sequence(Actions.delay(timedelay), newAct2, Actions.delay(timedelay), newAct3, Actions.delay(timedelay), newAct4));
        } else if (numberCoin == 5) {
            coin.addAction(Actions.sequence(Actions.delay(timedelay), newAct2, Actions.delay(timedelay), newAct3, Actions.delay(timedelay), newAct4, Actions.delay(timedelay), newAct5));
        }
    }

    private void createGui() {
        Image pause = new Image(Assets.atlas.findRegion("pause"));
        pause.setSize(60, 60);
        // A 60-by-60 pause button, 10 pixels from the right edge at y = 1180. It pauses only from
        // RUNNING.
        pause.setPosition(DConfig.SCREEN_WIDTH - pause.getWidth() - 10, 1180);
        stage.addActor(pause);
        pause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (state == GState.RUNNING) {
                    state = GState.PAUSE;
                    dlpause.show();
                }
            }
        });
        // In REQUEST_RELIVE with a life left, ok spends one life, resets the request timer and
        // moves to RELIVE. The combo is reset whenever ok is pressed in that state, with or
        // without a life.
        saveme = new SavemeDialog() {
            public void ok() {
                if (state == GState.REQUEST_RELIVE) {
                    if (Pref.getLife() > 0) {
                        Pref.addLife(-1);
                        time_request = 0;
                        state = GState.RELIVE;
                        saveme.hide();
                    }
                    Combo.resetCombo();
                }
            }

            ;
        };
        stage.addActor(saveme);
        // When the relive countdown's hide runs, the ninja is told to relive. updateGameRelive
        // then waits for the ninja to reach RUN.
        timeRelive = new TimeRelive() {
            public void hide() {
                ninja.setRelive();
            }

            ;
        };
        stage.addActor(timeRelive);
        relive = false;
        dartIcon = new DartIcon();
        stage.addActor(dartIcon);
        // A stored combo is spent only while the ninja runs. Its count decides the combo the ninja
        // gets, and Combo is reset afterward.
        gui = new ComboGui() {
            public void useCombo() {
                if (ninja.getState() == NState.RUN & Combo.hasCombo) {
                    ninja.setCombo(Combo.count);
                    Combo.resetCombo();
                }
            }

            ;
        };
        stage.addActor(gui);
        // Menu, replay and next each dispose this screen before MainGame switches screens.
        // Continue resumes only from PAUSE.
        dlpause = new PauseDialog() {
            public void menu() {
                GameScreen.this.dispose();
                ((MainGame) game).showLoading(0);
            }

            ;

            public void continues() {
                if (state == GState.PAUSE) {
                    state = GState.RUNNING;
                }
            }

            ;
            public void shop() {
                shop.show();
            }

            ;
        };
        stage.addActor(dlpause);
        dlgameover = new GameoverDialog() {
            public void menu() {
                GameScreen.this.dispose();
                ((MainGame) game).showLoading(0);
            }

            ;

            // Replay keeps the static level, so the same level restarts.
            public void replay() {
                GameScreen.this.dispose();
                ((MainGame) game).showGame();
            }

            ;
            public void shop() {
                shop.show();
            }

            ;
        };
        stage.addActor(dlgameover);

        // Endless replay and menu set level back to 0, so the next endless run starts from the
        // first table.
        dlgameoverEndless = new GameOverEndlessDialog() {
            public void replay() {
                GameScreen.this.dispose();
                level = 0;
                ((MainGame) game).showGame();
            }

            ;

            public void menu() {
                GameScreen.this.dispose();
                ((MainGame) game).showLoading(0);
                level = 0;
            }

            ;
            public void shop() {
                shop.show();
            }

            ;
        };
        stage.addActor(dlgameoverEndless);

        dlgamewin = new GamewinDialog() {

            // By the time this dialog shows, addGround has already moved level to the next one.
            public void next() {
                GameScreen.this.dispose();
                ((MainGame) game).showWorld();
            }

            ;
            public void menu() {
                GameScreen.this.dispose();
                ((MainGame) game).showLoading(0);
            }

            ;
            public void shop() {
                shop.show();
            }

            ;
        };
        stage.addActor(dlgamewin);
        comboX = new ComboX();
        stage.addActor(comboX);

        landMark = new LandMark();
        stage.addActor(landMark);

        // rungame starts play from any state but RUNNING and closes the pause dialog in case it
        // was opened during START.
        ready = new ReadyImg() {
            public void rungame() {
                if (state != GState.RUNNING) {
                    dlpause.hide();
                    state = GState.RUNNING;
                    ControlMusic.playSound(Assets.getSound(SPath.S_READY0), false);
                }
            }

            ;
        };
        stage.addActor(ready);
        // The shop's next and back are empty. It is opened from the dialogs and closed by BACK.
        shop = new Shop() {

            @Override
            public void next() {
            }

            public void back() {
            }
        };
        ;

        stage.addActor(shop);
    }

    /**
     * Starts a fresh list with one pooled ground and no setData call. addGround then stacks the
     * first level row above it.
     */
    private void initGround() {
        current_pass_count = 0;
        arrGround = new Array<Ground>();
        if (arrGround.size < 1) {
            Ground first = poolGround.obtain();
            arrGround.add(first);
        }
        addGround();
    }

    /**
     * Appends one ground above the last and fills it from the current row of the level table. It
     * returns early after a non-endless victory, without spawning.
     */
    private void addGround() {
        System.out.println("************** 1*****************");
        System.out.println(">> level =  " + level);
        System.out.println(">> Level.lv.length - 1=  " + (Level.lv.length - 1));
        System.out.println("************** 1*****************");


        // An out-of-range level becomes a random index from 1 to length - 2. For example, with 50
        // tables, level 60 becomes something from 1 to 48.
        if (level > Level.lv.length - 1) {
            level = MathUtils.random(1, Level.lv.length - 2);
        }

        byte[][] lv = Level.lv[level];
        Ground ground = poolGround.obtain();
        // The new ground starts where the last one ends (its y plus its height), so the segments
        // stack without gaps.
        float py = arrGround.get(arrGround.size - 1).getHeight();

        ground.setData(arrGround.get(arrGround.size - 1).getY() + py);
        arrGround.add(ground);

        System.out.println("**************2 *****************");
        System.out.println(">> current_pass_count =  " + current_pass_count);
        System.out.println(">> lv.length - 1 =  " + (lv.length - 1));

        System.out.println("************** 2*****************");

        // Rows are used up once the index passes the last row. For a 5-row table, rows 0, 2 and 4
        // are read, and at 6 the level ends.
        if (current_pass_count > lv.length - 1) {
            if (!modeEndless) {
                ControlMusic.pauseSound(Assets.getSound(SPath.S_COMBO7));
                Pref.setCoin(Score.coin);
                state = GState.GAMEVICTORY;

                dlgamewin.show();

                // Victory saves the coins, shows the win dialog and opens the next level. A bonus
                // opens when that next table exists but is empty. For example, level 9 becomes 10,
                // and lvBonus = 10 / 5 - 1 = 1.
                level++;
                Settings.setLevelOpen(level);
                int lvBonus = (level / 5) - 1;
                if (level < Level.lv.length && Level.lv[level].length == 0) {
                    Settings.setOpenBonus(lvBonus, true);
                }
                return;
            }

            // Endless mode starts the next table at row 1, so from then on the odd rows 1, 3, 5
            // are read.
            current_pass_count = 1;

            // The next table is picked at random, inclusive, from a range set by the score. A
            // score of 1200 picks 10 to 15, and from 3500 up it picks 25 to the last table.
            if (Score.score < 500)
                level = MathUtils.random(1, 5);
            else if (Score.score < 1000)
                level = MathUtils.random(5, 10);
            else if (Score.score < 1500)
                level = MathUtils.random(10, 15);
            else if (Score.score < 2000)
                level = MathUtils.random(15, 20);
            else if (Score.score < 2500)
                level = MathUtils.random(20, 25);
            else if (Score.score < 3000)
                level = MathUtils.random(30, 35);
            else if (Score.score < 3500)
                level = MathUtils.random(35, 40);
            else
                level = MathUtils.random(25, Level.lv.length - 1);
            lv = Level.lv[level];


            // An empty table falls through to the next one, so the loop below has rows to read.
            if (lv.length < 1)
                lv = Level.lv[level + 1];
        }

        boolean check_id_is_obj;
        // A row is a run of triples: an object id and two values passed to that object. A row
        // whose length leaves a remainder of 1 when divided by 3 ends with one extra speed index.
        for (int j = 0; j < lv[current_pass_count].length; j++) {

            // Only positions 0, 3, 6 and so on start a triple; the loop skips the two values in
            // between.
            check_id_is_obj = j % 3 == 0;
            // True once fewer than three entries are left. For a row of length 7, positions 0 and
            // 3 spawn objects, and at 6 the test 7 <= 8 holds, so entry 6 is read as the speed
            // index.
            boolean check_id_is_add_speed = lv[current_pass_count].length <= j + 2;

            if (!check_id_is_add_speed) {
                if (check_id_is_obj) {
                    // Ids 0 to 2 and 9 to 16 are enemies, 3 refugees, 4 obstructions, 5 and 18 to
                    // 21 garnish, 6, 8 and 17 archers, and 7 items. Any other id spawns nothing.
                    switch (lv[current_pass_count][j]) {
                        case 0:
                        case 1:
                        case 2:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            Enemy enemy = new Enemy(lv[current_pass_count][j], ground,
                                    lv[current_pass_count][j + 1], lv[current_pass_count][j + 2], ninja, regionControl.arrEnemyAnimtion, regionControl.arrGarnish);
                            arrEnemy.add(enemy);
                            break;
                        case 3: // Refugees
                            Refugees refugees = new Refugees(ground, lv[current_pass_count][j + 1], lv[current_pass_count][j + 2], regionControl.refugees,
                                    regionControl.arrGarnish);
                            arrRefugees.add(refugees);
                            break;
                        case 4:
                            Obstructions obs = new Obstructions(ground, lv[current_pass_count][j + 1], lv[current_pass_count][j + 2], regionControl.house1);
                            arrObs.add(obs);
                            break;

                        // Id 5 has no body of its own and falls through to the garnish case, so it
                        // builds a Garnish like 18 to 21. The id is passed on as the garnish type.
                        case 5:


                        case 18:
                        case 19:
                        case 20:
                        case 21:

                            Garnish flag = new Garnish(ground, lv[current_pass_count][j], lv[current_pass_count][j + 1], lv[current_pass_count][j + 2], regionControl.arrGarnish);
                            arrGarnish.add(flag);
                            break;
                        case 6: // Archery
                        case 8:
                        case 17:
                            Archery arch = new Archery(lv[current_pass_count][j], ground, lv[current_pass_count][j + 1], lv[current_pass_count][j + 2], ninja, regionControl.archery);
                            arrArch.add(arch);
                            break;
                        case 7:
                            // For items, the third value of the triple is turned into a flag that
                            // is true when it is 0.
                            Items item = new Items(ground, lv[current_pass_count][j + 1], lv[current_pass_count][j + 2] == 0, regionControl.item);
                            arrItems.add(item);

                    }
                }
            } else {
                // A negative index reads Level.speeds at its absolute value and slows the scroll.
                // For example, -2 sets ADD_SPEED to -Level.speeds[2]. The loop stops here either
                // way.
                if (lv[current_pass_count].length % 3 == 1) {
                    int id = lv[current_pass_count][lv[current_pass_count].length - 1];
                    if (id < 0)
                        ADD_SPEED = -Level.speeds[Math.abs(id)];
                    else
                        ADD_SPEED = Level.speeds[id];
                }
                break;
            }
        }
        // The row index moves by two for each segment.
        current_pass_count++;
        current_pass_count++;
        // In endless mode, once the stored high score is above 100 and this run beats it, the mark
        // is shown each time a ground is added.
        if (modeEndless && Settings.getHightScore() > 100 && Score.score > Settings.getHightScore()) {
            scoreMark.show();
        }
    }

    /**
     * Fires one manual dart when the ninja has set its fire flag, and clears the flag so the dart
     * is spawned only once.
     */
    private void addNinjaDarst() {
        if (ninja.fire) {
            ninja.fire = false;
            NinjaDarts darts = new NinjaDarts(ninja, ninja.getX() + ninja.getWidth() / 2,
                    ninja.getY() + ninja.getHeight() / 2);
            arrDarts.add(darts);
            ControlMusic.playSound(Assets.getSound(SPath.S_DART), false);
        }
    }

    /**
     * Sets this frame's scroll distance from the base rate, the bonus and the endless extra of
     * 100. For a non-endless run at 1/60 s with no bonus, that is 10 pixels, or about 3.33 when
     * slowed.
     */
    private void updateGameSpeed(float delta) {
        // A milestone is a score above 100 that lies within 2 of a multiple of 500, such as
        // 1000.4. The landMark.show check skips it while the landmark is already up.
        boolean hasMark = Score.score > 100 && Score.score % 500 < 2;
        if (hasMark && !landMark.show) {
            slowly = true;
            landMark.show();
        }

        // The slowdown lasts five seconds of real time. At 200 pixels per second, the score grows
        // by about 20 in that time, which is well past the 2-unit milestone window.
        if (slowly) {
            time_slowly += delta;
            if (time_slowly > 5) {
                slowly = false;
                time_slowly = 0;
                landMark.hide();
            }
            speed = (GAME_SPEED + ADD_SPEED + (modeEndless ? 100 : 0)) * delta / 3;

        } else {
            speed = (GAME_SPEED + ADD_SPEED + (modeEndless ? 100 : 0)) * delta;
            if (Gdx.input.isKeyPressed(Input.Keys.S)) {
                slowly = true;
            }
        }
        // Endless mode counts the same distance as the score. Every 600 units, ADD_SPEED rises by
        // 150.
        if (modeEndless) {
            dst_speedUp += speed / 50;

            if (dst_speedUp > 600 && ADD_SPEED < 2000) {
                dst_speedUp = 0;
                ADD_SPEED += 150;
            }
        }
        // A combo doubles the scroll and replaces the slowed value. At 1/60 s and no bonus, that
        // gives 20 pixels.
        if (ninja.getState() == NState.COMBO) {

            speed = (GAME_SPEED + ADD_SPEED + (modeEndless ? 100 : 0)) * 2 * delta;
        }

        // The house moves at the full scroll. Background layers move slower to give depth.
        house.setY(house.getY() - speed);

        // With two layers, bg1 creeps at 1/50 of the scroll, with bg2 kept on top of it. Once bg2
        // reaches y 0, it is pinned there and bg1 stops moving.
        if (bg3 == null) {
            if (bg2.getY() > 0) {
                bg1.setY(bg1.getY() - speed / 50);
                bg2.setPosition(0, bg1.getY() + bg1.getHeight() - 2);
            } else {
                bg2.setPosition(0, 0);
            }

        } else {
            // With three layers, all move at 1/5 of the scroll. Whichever of bg2 and bg3 drops
            // fully below the screen is moved above the other, so the two take turns and bg1 is
            // never reused.
            bg1.setY(bg1.getY() - speed / 5);
            bg2.setY(bg2.getY() - speed / 5);
            bg3.setY(bg3.getY() - speed / 5);

            if (bg2.getY() + bg2.getHeight() <= 0) {
                bg2.setPosition(0, bg3.getY() + bg3.getHeight() - 2);
            } else if (bg3.getY() + bg3.getHeight() <= 0) {
                bg3.setPosition(0, bg2.getY() + bg2.getHeight() - 2);
            }
        }
        // The displayed distance is pixels divided by 50. At 600 pixels per second, the score
        // grows by 12 per second.
        Score.score += speed / 50;

    }

    /**
     * One running frame. Missions and banners come first, then speed. World objects then update
     * with a time scaled by the speed, and the death and combo checks run last.
     */
    private void updateGameRunning(float delta) {
        Mission.updateStateMission();

        // Banners are checked every frame. Once a mission's status turns 2, its banner appears on
        // the next running frame.
        showActionsComplete();

        updateNinjaCanHit();
        updateGameSpeed(delta);
        // Scaled frame time, which equals delta at the base rate. It is a third of delta when
        // slowed, twice delta in a combo, and larger as ADD_SPEED grows. Particles still use the
        // real delta.
        float delta1 = speed / GAME_SPEED;
        ninja.update(delta1);
        // Shield cooldown runs while the ninja has no shield
        if (!ninja.hasSheid)
            ninja.time_delay_shield += delta1;
        parEffBgMap.update(delta1);
        addNinjaDarst();
        // Automatic darts while shooting is active
        if (ninja.hasshooting) {
            if (ninja.getState() == NState.RUN || ninja.getState() == NState.JUMP) {
                // One automatic dart every 7 running or jumping frames. The counter wraps from
                // 1000 to 0, which is also a multiple of 7, so at the wrap one gap is 6 frames
                // (994 to 1000). Automatic darts play no sound.
                counting += 1;
                if (counting == 1000) counting = 0;
                if (counting % 7 == 0) {
                    ninja.fire = true;
                    if (ninja.fire) {
                        ninja.fire = false;
                        NinjaDarts darts = new NinjaDarts(ninja, ninja.getX() + ninja.getWidth() / 2,
                                ninja.getY() + ninja.getHeight() / 2);
                        arrDarts.add(darts);
                    }
                }
            }
        }
        // Darts move before the targets are checked, so collisions use this frame's dart
        // positions.
        updateNinjaDarts(delta1);
        updateGround(delta1);
        updateItem(delta1);
        updateEnemyBullet(delta1);
        updateParticle(delta);
        updateObs(delta1);
        updateEnemy(delta1);
        updateGarnish(delta1);
        updateArchery(delta1);
        updateRefugees(delta1);
        // Death is checked after all collisions, so anything that killed the ninja this frame
        // leads to the save-me offer on the same frame.
        if (ninja.getState() == NState.DIE) {
            state = GState.REQUEST_RELIVE;
            saveme.show();
        }
        // A finished combo gives the ninja the strongest combo, 7, and starts a new count.
        if (Combo.comboFinish) {
            ninja.setCombo(7);
            Combo.resetCombo();
        }
        if (modeEndless) {
            scoreMark.updatePar(delta1);
        }
    }

    /**
     * The ninja may strike when the first enemy in the list is less than 200 pixels above its top,
     * or when any enemy bullet exists. fling uses this flag to choose between a hit and a dart.
     */
    private void updateNinjaCanHit() {
        boolean checkEnemy = arrEnemy.size > 0 && arrEnemy.get(0).getY() < ninja.getY() + ninja.getHeight() + 200;
        boolean checkEnemyBullet = arrBullet.size > 0;
        if (checkEnemy || checkEnemyBullet) {
            ninja.canHit = true;
        } else {
            ninja.canHit = false;
        }
    }

    /**
     * Updates each enemy, spawns its thrown bullets, and settles hits from the ninja, its shield
     * and its darts. Kills give coins, particles, combo points and mission flags.
     */
    private void updateEnemy(float delta) {
        boolean check_ninja_combo7 = ninja.getState() == NState.COMBO && ninja.count_combo == 7;
        for (Iterator<Enemy> iterator = arrEnemy.iterator(); iterator.hasNext(); ) {
            Enemy e = iterator.next();
            e.update(delta);
            if (e.isVisible()) {
                // During combo 7, every visible enemy below the ninja's top is cleared, without
                // body contact.
                if (check_ninja_combo7 && e.getY() < ninja.getY() + ninja.getHeight()) {
                    e.setVisible(false);
                    addParticle(poolParEnemy, e);
                    addCoin(e);
                    e.setDie();
                    ListMission.isKill = true;
                } else {
                    boolean checkBound = e.getBound().overlaps(ninja.getBound()); // body contact
                    boolean checkBoundHit = e.getBound().overlaps(ninja.boundHit);  // within sword reach
                    // Enemy throws
                    if (e.getState() == EnemyState.HIT && e.hitting) {
                        // A throw is turned into one bullet, and setStand then ends it. NEMTHUNG
                        // throws a box up from its top center with a sound. QUATBAY throws a
                        // propeller and BIENHINH a hook from its center.
                        if (e.getEnemyType() == EnemyType.ENEMY_NEMTHUNG) {
                            ControlMusic.playSound(Assets.getSound(SPath.S_THUNG), false);
                            EBullet eb = new EBullet(BType.BOX, !e.isFlip(), e.getCx(), e.getY() + e.getHeight(),
                                    regionControl.enemybullets);
                            arrBullet.add(eb);
                            e.setStand();
                        } else if (e.getEnemyType() == EnemyType.ENEMY_QUATBAY) {
                            EBullet eb = new EBullet(BType.PROPELLER, !e.left, e.getCx(), e.getCy(),
                                    regionControl.enemybullets);
                            arrBullet.add(eb);
                            e.setStand();
                        } else if (e.getEnemyType() == EnemyType.ENEMY_BIENHINH) {
                            EBullet eb = new EBullet(BType.HOOK, !e.left, e.getCx(), e.getCy(),
                                    regionControl.enemybullets);
                            arrBullet.add(eb);
                            e.setStand();
                        }
                    }


                    // NEMTHUNG and GIAOSY can't be killed by a sword strike or a dart, only by a
                    // combo or a shield.
                    boolean checkEnemyCanNotKilled = e.getEnemyType() == EnemyType.ENEMY_NEMTHUNG
                            || e.getEnemyType() == EnemyType.ENEMY_GIAOSY;
                    // Everything below counts only when the enemy is inside the ninja's reach box.
                    // Body contact outside that box is not checked here.
                    if (checkBoundHit && e.getState() != EnemyState.DIE) {
                        // Any combo kills an enemy in reach.
                        if (ninja.getState() == NState.COMBO) {
                            addParticle(poolParNpcNemthung, e);
                            e.setDie();
                            ListMission.isKill = true;
                            addCoin(e);
                        } else if (checkEnemyCanNotKilled) {

                            // For the enemies a sword can't kill, only body contact matters. A
                            // shield is used up to kill the enemy without a coin; with no shield
                            // the ninja dies.
                            if (checkBound) {
                                if (ninja.hasSheid) {
                                    ListMission.isKillByShuriken = false;
                                    ninja.hasSheid = false;
                                    addParticle(poolParNpcNemthung, e);
                                    e.setDie();
                                } else {
                                    ninja.setDie();
                                }
                            }

                        } else {
                            // A jump or a strike kills an enemy in reach. The sword combo gets 5
                            // for QUATBAY, 6 for BIENHINH and 2 otherwise, with a second argument
                            // of 1; dart kills pass 2.
                            if (ninja.getState() == NState.JUMP || ninja.getState() == NState.HIT) {
                                addParticle(poolParEnemy, e);
                                e.setDie();
                                ListMission.isKill = true;
                                if (ninja.getState() != NState.COMBO)
                                    ListMission.isKillByShuriken = false;
                                addCoin(e);
                                ControlMusic.playSound(Assets.getSound(SPath.S_HITRIGHT), false);
                                if (e.getEnemyType() == EnemyType.ENEMY_CHAYDOC
                                        || e.getEnemyType() == EnemyType.ENEMY_CHAYNGANG) {
                                    // Each of the four swordsman counter slots, 0 to 3, gets 1.
                                    Pref.setCountSwordmans(0, 1);
                                    Pref.setCountSwordmans(1, 1);
                                    Pref.setCountSwordmans(2, 1);
                                    Pref.setCountSwordmans(3, 1);
                                }
                                if (e.getEnemyType() == EnemyType.ENEMY_QUATBAY) {
                                    Combo.setCombo(5, 1);
                                } else if (e.getEnemyType() == EnemyType.ENEMY_BIENHINH) {
                                    Combo.setCombo(6, 1);
                                } else {
                                    Combo.setCombo(2, 1);
                                }

                            } else {
                                // Without a jump or a strike, touching the enemy uses up the
                                // shield to kill it, or else kills the ninja.
                                if (checkBound) {

                                    if (ninja.hasSheid) {
                                        ListMission.isKillByShuriken = false;
                                        ListMission.isKill = true;
                                        e.setDie();
                                        addCoin(e);
                                        addParticle(poolParEnemy, e);
                                        ninja.hasSheid = false;
                                    } else {
                                        ninja.setDie();
                                    }
                                }

                            }

                        }
                    }
                }
            } else {

                // A hidden BIENHINH still throws hooks while its state is HIT. The removal test
                // below keeps it in the list for this.
                if (e.getEnemyType() == EnemyType.ENEMY_BIENHINH) {
                    if (e.getState() != EnemyState.DIE && e.getState() == EnemyState.HIT && e.hitting) {
                        EBullet eb = new EBullet(BType.HOOK, !e.left, e.getCx(), e.getCy(), regionControl.enemybullets);
                        arrBullet.add(eb);
                        e.setStand();
                    }

                }
            }

            // Darts are checked only against living, visible enemies.
            if (e.isVisible() && e.getState() != EnemyState.DIE) {
                for (int i = 0; i < arrDarts.size; i++) {
                    if (e.getBound().overlaps(arrDarts.get(i).getBound()) && arrDarts.get(i).isVisible()) {

                        arrDarts.get(i).setVisible(false);
                        addParticle(poolParDarts, arrDarts.get(i));
                        // The dart is used up on any hit on a living enemy, including on NEMTHUNG
                        // and GIAOSY, which survive it. A dying enemy lets it pass.
                        if (e.getEnemyType() != EnemyType.ENEMY_NEMTHUNG
                                && e.getEnemyType() != EnemyType.ENEMY_GIAOSY) {
                            e.setDie();
                            ListMission.isKillBySword = false;
                            addParticle(poolParEnemy, e);
                            if (e.getEnemyType() == EnemyType.ENEMY_QUATBAY) {
                                Combo.setCombo(5, 2);
                            } else if (e.getEnemyType() == EnemyType.ENEMY_BIENHINH) {
                                Combo.setCombo(6, 2);
                            } else {
                                Combo.setCombo(2, 2);
                            }

                            addCoin(e);
                        }
                    }
                }
            }
            // Reads as: below the screen by more than 10, or else hidden with no bar and not a
            // BIENHINH. A hidden BIENHINH stays until it scrolls off.
            if (e.getY() + e.getHeight() < -10
                    || (!e.isVisible() && !e.checkHasBar()) && (e.getEnemyType() != EnemyType.ENEMY_BIENHINH)) {
                iterator.remove();
            }
        }
    }

    /**
     * Updates archers and spawns their arrows. Archers are cleared only by combo 7, by contact
     * during a combo, or by contact that uses up the shield; touching one otherwise kills the
     * ninja.
     */
    private void updateArchery(float delta) {
        boolean check_ninja_combo7 = ninja.getState() == NState.COMBO && ninja.count_combo == 7;

        for (Iterator<Archery> iterator = arrArch.iterator(); iterator.hasNext(); ) {
            Archery a = iterator.next();
            a.update(delta);
            if (a.isVisible()) {
                // One volley per fire flag, which is cleared at once. Arrows start 100 pixels in
                // front of the archer, toward the side it faces.
                if (a.fire) {
                    a.fire = false;
                    ControlMusic.playSound(Assets.getSound(SPath.S_MUITEN), false);
                    // Type 17 shoots one ARROW2 from its own x, 10 pixels above its center. Type 8
                    // shoots two arrows, 10 below and 60 above the center. Any other type shoots
                    // one arrow 30 above the center. Every arrow takes the archer's angle.
                    if (a.getType() == 17) {
                        float px = a.getX();
                        EBullet e = new EBullet(BType.ARROW2, !a.left, px, a.getCy() + 10, regionControl.enemybullets);
                        float angle = a.getAngle();
                        e.setAngle(angle);
                        arrBullet.add(e);
                    } else if (a.getType() == 8) {// two arrows at once
                        float px = a.left ? a.getX() + 100 : a.getX() - 100;
                        EBullet e = new EBullet(BType.ARROW, !a.left, px, a.getCy() - 10, regionControl.enemybullets);
                        float angle = a.getAngle();
                        e.setAngle(angle);
                        arrBullet.add(e);

                        e = new EBullet(BType.ARROW, !a.left, px, a.getCy() + 60, regionControl.enemybullets);
                        e.setAngle(angle);
                        arrBullet.add(e);


                    } else {
                        float px = a.left ? a.getX() + 100 : a.getX() - 100;
                        EBullet e = new EBullet(BType.ARROW, !a.left, px, a.getCy() + 30, regionControl.enemybullets);
                        float angle = a.getAngle();
                        e.setAngle(angle);
                        arrBullet.add(e);

                    }
                }
            }
            if (a.isVisible()) {
                // Combo 7 clears archers below the ninja's top with a coin. Contact clears them
                // without one. Each clear adds 1 to the four arrow counter slots.
                if (check_ninja_combo7 && a.getY() < ninja.getY() + ninja.getHeight()) {
                    a.setVisible(false);
                    addParticle(poolParEnemy, a);
                    addCoin(a);
                    Pref.setCountArrows(0, 1);
                    Pref.setCountArrows(1, 1);
                    Pref.setCountArrows(2, 1);
                    Pref.setCountArrows(3, 1);
                } else if (a.getBound().overlaps(ninja.getBound())) {
                    if (ninja.getState() == NState.COMBO) {
                        a.setVisible(false);
                        addParticle(poolParArrowDs, a);
                        Pref.setCountArrows(0, 1);
                        Pref.setCountArrows(1, 1);
                        Pref.setCountArrows(2, 1);
                        Pref.setCountArrows(3, 1);
                    } else {
                        if (ninja.hasSheid) {
                            a.setVisible(false);
                            addParticle(poolParArrowDs, a);

                            ninja.hasSheid = false;

                            Pref.setCountArrows(0, 1);
                            Pref.setCountArrows(1, 1);
                            Pref.setCountArrows(2, 1);
                            Pref.setCountArrows(3, 1);
                        } else {
                            ninja.setDie();
                        }
                    }
                }
            }
            // Darts that touch an archer are used up without harming it.
            if (a.isVisible()) {
                for (int i = 0; i < arrDarts.size; i++) {
                    if (arrDarts.get(i).isVisible() && a.getBound().overlaps(arrDarts.get(i).getBound())) {
                        arrDarts.get(i).setVisible(false);
                        addParticle(poolParDarts, arrDarts.get(i));
                    }
                }
            }
            // Archers leave the list once hidden or 10 pixels below the screen.
            if (a.getY() + a.getHeight() < -10 || !a.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * Obstructions can't be struck. A combo or a shield breaks them on contact; otherwise contact
     * kills the ninja.
     */
    private void updateObs(float delta) {
        boolean check_ninja_combo7 = ninja.getState() == NState.COMBO && ninja.count_combo == 7;

        for (Iterator<Obstructions> iterator = arrObs.iterator(); iterator.hasNext(); ) {
            Obstructions o = iterator.next();
            o.update(delta);
            if (o.isVisible()) {
                // Combo 7 clears obstructions below the ninja's top, with a coin.
                if (check_ninja_combo7 && o.getY() < ninja.getY() + ninja.getHeight()) {
                    o.setVisible(false);
                    addParticle(poolParEnemy, o);
                    addCoin(o);
                } else {
                    if (o.getBound().overlaps(ninja.getBound())) {
                        // Ninja vs. obs
                        if (ninja.getState() == NState.COMBO) {
                            o.setVisible(false);
                            addParticle(poolParDestroy, o);
                        } else {
                            // Breaking an obstruction of type 1 leaves the shield in place; every
                            // other type uses it up.
                            if (ninja.hasSheid) {
                                o.setVisible(false);
                                addParticle(poolParDestroy, o);
                                if (o.getType() != 1)
                                    ninja.hasSheid = false;
                            } else if (ninja.getState() != NState.DIE && !o.collision) {
                                // The collision flag lets one obstruction kill the ninja and play
                                // its sound only once.
                                o.collision = true;
                                ninja.setDie();
                                ControlMusic.playSound(Assets.getSound(SPath.S_HITHOUSE), false);
                            }
                        }
                    }
                }
            }
            // Darts that touch an obstruction are used up against it.
            if (o.isVisible()) {
                for (int i = 0; i < arrDarts.size; i++) {
                    if (arrDarts.get(i).isVisible() && o.getBound().overlaps(arrDarts.get(i).getBound())) {
                        arrDarts.get(i).setVisible(false);
                        addParticle(poolParDarts, arrDarts.get(i));
                    }
                }
            }
            if (o.getY() + o.getHeight() < -10 || !o.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * Garnish only animates and scrolls. It leaves when hidden or 10 pixels below the screen.
     */
    private void updateGarnish(float delta) {
        for (Iterator<Garnish> iterator = arrGarnish.iterator(); iterator.hasNext(); ) {
            Garnish s = iterator.next();
            s.update(delta);

            if (s.getY() + s.getHeight() < -10 || !s.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * Touching a visible refugee rescues it once: sound, particle, and 1 added to the four refugee
     * counter slots.
     */
    private void updateRefugees(float delta) {
        for (Iterator<Refugees> iterator = arrRefugees.iterator(); iterator.hasNext(); ) {
            Refugees r = iterator.next();
            r.update(delta);
            if (ninja.getBound().overlaps(r.getBound()) && r.isVisible()) {
                ControlMusic.playSound(Assets.getSound(SPath.S_NAMDAN), false);
                r.setVisible(false);
                addParticle(poolParRefugees, r);
                Pref.setCountRefugees(0, 1);
                Pref.setCountRefugees(1, 1);
                Pref.setCountRefugees(2, 1);
                Pref.setCountRefugees(3, 1);
            }

            // Rescued refugees stay in the list, hidden, until they scroll 10 pixels below the
            // screen.
            if (r.getY() + r.getHeight() < -10) {
                iterator.remove();
            }
        }
    }

    /**
     * Uses the real frame time, so effects play at normal pace during a slowdown or a combo.
     * Finished effects are disposed and removed.
     */
    private void updateParticle(float delta) {
        for (Iterator<DParticle> iterator = arrParticle.iterator(); iterator.hasNext(); ) {
            DParticle p = iterator.next();
            p.update(delta);
            if (p.isFinish()) {
                p.dispose();
                iterator.remove();
            }
        }
    }

    /**
     * Picking up a visible item hides it at once, so each item pays out a single time.
     */
    private void updateItem(float delta) {
        for (Iterator<Items> iterator = arrItems.iterator(); iterator.hasNext(); ) {
            Items c = iterator.next();
            c.update(delta);
            if (c.isVisible() && c.getBound().overlaps(ninja.getBound())) {
                c.setVisible(false);
                ControlMusic.playSound(Assets.getSound(SPath.S_RUONGBAU), false);
				/*
				 * Item types: 0 shield
				 * 			   1 coins
				 * 			   2 ten more darts
				 */

                if (c.getType() == 0) {
                    ninja.hasSheid = true;
                    ControlMusic.playSound(Assets.getSound(SPath.S_VONGBAOVE), false);
                } else if (c.getType() == 1) {
                    addCoin(c);
                } else if (c.getType() == 2) {
                    // The dart count lives in Settings, so the ten extra darts are not kept in
                    // this screen's state.
                    Settings.number_darts += 10;
                }
            }

            if (c.getY() + c.getHeight() < -10 || !c.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * Moves enemy bullets and settles their contact with the ninja and its darts. Overlap is
     * tested before the bullet moves, so it uses last frame's position.
     */
    private void updateEnemyBullet(float delta) {
        for (Iterator<EBullet> iterator = arrBullet.iterator(); iterator.hasNext(); ) {
            EBullet e = iterator.next();
            boolean checkBound = e.checkCollision(ninja.getBound());
            boolean checkBoundHit = e.checkCollision(ninja.boundHit);
            e.update(delta);
            // When the ninja is not jumping, striking or in a combo, only body contact counts: the
            // shield stops the bullet with a coin, or else the ninja dies. In those three states,
            // a bullet in reach is destroyed with a coin.
            if (e.isVisible() && checkBoundHit) {
                // Objects with Ninja
                if ((ninja.getState() != NState.JUMP && ninja.getState() != NState.COMBO
                        && ninja.getState() != NState.HIT)) {
                    if (checkBound) {
                        if (ninja.hasSheid) {
                            e.setVisible(false);
                            if (e.getBtype() == BType.BOX) {
                                addParticle(poolParBox, e);
                            } else if (e.getBtype() == BType.ARROW) {
                                addParticle(poolParArrow, e);

                                Pref.setCountArrows(0, 1);
                                Pref.setCountArrows(1, 1);
                                Pref.setCountArrows(2, 1);
                                Pref.setCountArrows(3, 1);
                            } else {
                                addParticle(poolParEnemy, e);
                            }
                            ninja.hasSheid = false;
                            addCoin(e);
                        } else {
                            ninja.setDie();
                        }
                    }
                } else {
                    // Boxes destroyed this way add 1 to the four crate counter slots, and arrows
                    // add 1 to the four arrow slots.
                    e.setVisible(false);
                    addCoin(e);

                    if (e.getBtype() == BType.BOX) {
                        addParticle(poolParBox, e);

                        Pref.setCountCrate(0, 1);
                        Pref.setCountCrate(1, 1);
                        Pref.setCountCrate(2, 1);
                        Pref.setCountCrate(3, 1);
                    } else if (e.getBtype() == BType.ARROW) {
                        Pref.setCountArrows(0, 1);
                        Pref.setCountArrows(1, 1);
                        Pref.setCountArrows(2, 1);
                        Pref.setCountArrows(3, 1);
                        addParticle(poolParArrow, e);
                    } else {
                        addParticle(poolParEnemy, e);
                    }
                    // Combo points come only from a jump or a strike: 3 for a box and 4 for
                    // anything else. A bullet cleared by a running combo adds none.
                    if (ninja.getState() == NState.JUMP || ninja.getState() == NState.HIT) {
                        if (e.getBtype() == BType.BOX) {
                            Combo.setCombo(3, 1);
                        } else if (e.getBtype() == BType.ARROW) {
                            Combo.setCombo(4, 1);
                        } else {
                            Combo.setCombo(4, 1);
                        }
                    }
                }
            }
            // A dart destroys a bullet along with itself and gives a coin. It also adds the box or
            // arrow combo with a second argument of 2.
            if (e.isVisible()) {
                for (int i = 0; i < arrDarts.size; i++) {
                    if (arrDarts.get(i).isVisible() && e.getBound().overlaps(arrDarts.get(i).getBound())) {
                        e.setVisible(false);
                        arrDarts.get(i).setVisible(false);
                        addParticle(poolParDarts, arrDarts.get(i));
                        addCoin(e);
                        if (e.getBtype() == BType.BOX) {
                            addParticle(poolParBox, e);
                            Combo.setCombo(3, 2);
                        } else if (e.getBtype() == BType.ARROW) {
                            addParticle(poolParArrow, e);
                            Pref.setCountArrows(0, 1);
                            Pref.setCountArrows(1, 1);
                            Pref.setCountArrows(2, 1);
                            Pref.setCountArrows(3, 1);
                            Combo.setCombo(4, 2);
                        } else {
                            addParticle(poolParEnemy, e);
                            Combo.setCombo(4, 2);
                        }
                    }
                }
            }
            // A bullet leaves once it is above 1.5 screen heights, 10 pixels below the screen, or
            // hidden.
            if (e.getY() > DConfig.SCREEN_HEIGHT * 1.5f || e.getY() + e.getHeight() < -10 || !e.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * A segment that drops 10 pixels below the screen goes back to the pool, and a new one is
     * added on top with its row's objects. That call can also switch to GAMEVICTORY.
     */
    private void updateGround(float delta) {
        for (Iterator<Ground> iterator = arrGround.iterator(); iterator.hasNext(); ) {
            Ground g = iterator.next();
            g.update(delta);
            if (g.getY() + g.getHeight() < -10) {
                poolGround.free(g);
                iterator.remove();
                addGround();
            }
        }
    }

    /**
     * Darts leave once past the top of the screen, below it, or used up.
     */
    private void updateNinjaDarts(float delta) {

        for (Iterator<NinjaDarts> iterator = arrDarts.iterator(); iterator.hasNext(); ) {
            NinjaDarts n = iterator.next();
            n.update(delta);
            if (n.getY() > DConfig.SCREEN_HEIGHT || n.getY() + n.getHeight() < -10 || !n.isVisible()) {
                iterator.remove();
            }
        }
    }

    /**
     * Places a fresh effect from the given pool at the object's center. updateParticle draws it,
     * advances it and disposes it when done.
     */
    private void addParticle(ParticleEffectPool pool, DObject obj) {
        DParticle p = new DParticle(pool);
        p.setPosition(obj.getCx(), obj.getCy());
        arrParticle.add(p);
    }

    /**
     * While the save-me offer is open, the scroll is 0 but objects still animate with the real
     * frame time. Darts use their game-over update, and the score mark is hidden.
     */
    private void updateGameRequestRelive(float delta) {
        speed = 0;
        ninja.update(delta);
        for (Ground e : arrGround) {
            e.update(delta);
        }
        for (DObject e : arrEnemy) {
            e.update(delta);
        }
        for (Obstructions e : arrObs) {
            e.update(delta);
        }
        for (Garnish e : arrGarnish) {
            e.update(delta);
        }
        for (Archery e : arrArch) {
            e.update(delta);
        }
        for (Refugees e : arrRefugees) {
            e.update(delta);
        }
        for (EBullet e : arrBullet) {
            e.update(delta);
        }
        for (NinjaDarts e : arrDarts) {
            e.updateGameOver(delta, delta);
        }
        for (Items e : arrItems) {
            e.update(delta);
        }
        for (DParticle e : arrParticle) {
            e.update(delta);
        }
        parEffBgMap.update(delta);
        if (modeEndless) {
            scoreMark.setVisible(false);
        }
    }

    /**
     * Clears the field around the revived ninja until it runs again, then goes back to RUNNING.
     */
    private void updateGameRelive(float delta) {
        updateParticle(delta);
        // On the first relive frame, the countdown appears. Its hide starts the ninja's relive.
        if (!relive) {

            relive = true;
            timeRelive.show();
        }

        ninja.update(delta);
        // Any enemy not already both dead and hidden is killed and hidden with a particle, so each
        // one bursts only once. Obstructions, archers, bullets and darts that are still visible
        // are handled the same way. Refugees, items and garnish are left alone.
        for (Enemy e : arrEnemy) {
            if (e.getState() != EnemyState.DIE || e.isVisible()) {
                e.setDie();
                e.setVisible(false);
                addParticle(poolParEnemy, e);
            }
        }
        for (Obstructions e : arrObs) {
            if (e.isVisible()) {
                e.setVisible(false);
                addParticle(poolParDestroy, e);
            }
        }
        for (Archery e : arrArch) {

            if (e.isVisible()) {
                e.setVisible(false);
                addParticle(poolParDestroy, e);
            }
        }
        for (EBullet e : arrBullet) {
            if (e.isVisible()) {
                if (e.getBtype() == BType.ARROW) {
                    addParticle(poolParDestroy, e);
                } else if (e.getBtype() == BType.BOX) {
                    addParticle(poolParBox, e);
                } else {
                    addParticle(poolParDestroy, e);
                }
                e.setVisible(false);
            }
        }
        for (NinjaDarts e : arrDarts) {
            if (e.isVisible()) {
                e.setVisible(false);
                addParticle(poolParDarts, e);
            }
        }

        // The run resumes only when the ninja's state is RUN again.
        if (ninja.getState() == NState.RUN) {
            state = GState.RUNNING;
            relive = false;
        }
    }

    /**
     * Runs one frame of the current state. The dart and coin counters on the icon are refreshed
     * every frame in any state.
     */
    protected void update(float delta) {
        switch (state) {
            case RUNNING:
                updateGameRunning(delta);
                if (Gdx.input.isKeyPressed(Input.Keys.SPACE)) {
                    state = GState.PAUSE;
                    dlpause.show();
                }
                break;

            case REQUEST_RELIVE:
                // The shop sitting at x below -10 counts as closed. While it is open, the timeout
                // stops, so shopping does not use up the relive time.
                if (shop.getX() < -10) {
                    time_request += delta;
                }
                updateGameRequestRelive(delta);
                // After 2.5 s with the shop closed, the run ends: the game-over dialog by mode,
                // and coins saved to Pref.
                if (time_request > 2.5f) {
                    time_request = 0;
                    state = GState.GAMEOVER;
                    saveme.hide();
                    if (modeEndless)
                        dlgameoverEndless.show();
                    else
                        dlgameover.show();
                    Pref.setCoin(Score.coin);
                }
                break;
            case GAMEOVER:
                if (modeEndless) {
                    scoreMark.setVisible(false);
                }
                break;
            case RELIVE:

                updateGameRelive(delta);
                break;
            // While the win dialog is up, mission state is updated each frame.
            case GAMEVICTORY:
                Mission.updateMsGameOver();
                break;
        }

        if (Gdx.input.isKeyPressed(Input.Keys.A)) {
            ninja.hasSheid = true;
        } else if (Gdx.input.isKeyPressed(Input.Keys.D)) {
            ninja.setCombo(5);
        } else if (Gdx.input.isKeyPressed(Input.Keys.F)) {
            ninja.setCombo(7);
        } else if (Gdx.input.isKeyPressed(Input.Keys.G)) {
            ninja.setDie();
        }
        dartIcon.setText(Settings.number_darts + "", Score.coin + "");
    }

    /**
     * Draws the swipe trail over the whole scene with alpha blending, using the gradient texture.
     */
    private void drawSwipeEffect() {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        tex.bind();
        float delta = Gdx.graphics.getDeltaTime();
        tris.endcap = 5;
        tris.thickness = 25;
        // The strip is rebuilt each frame from the handler's path, with an end cap of 5 and a
        // thickness of 25. It is drawn only while there are touch points.
        tris.update(swipe.path());

        tris.color = Color.WHITE;

        swipe.updateMyPoint(delta);
        Array<MyPoint> input = swipe.input();
        if (input.size != 0) {
            tris.draw(camera);
        }
        // When two neighboring points are more than 120 pixels apart, the last point is dropped
        // and the handler resolves again. This keeps a jump in the input from stretching the
        // trail.
        for (int i = 0; i < input.size - 1; i++) {
            Vector2 p = input.get(i);
            Vector2 p2 = input.get(i + 1);

            float dx = p.x - p2.x;
            float dy = p.y - p2.y;

            float dist = (float) Math.sqrt(dx * dx + dy * dy);
            if (dist > 120) {
                input.removeIndex(input.size - 1);
                swipe.resolve();
            }
        }

    }

    /**
     * Draw order, bottom to top: background layers, garnish, ground and ground nodes, gameplay
     * objects, house and distance text, the stage with all UI, and last the swipe trail.
     */
    protected void draw(float delta) {
        stageBatch.begin();
        // bg1 is drawn only while some of it is on screen. bg2 and bg3 are skipped once their
        // bottom is above the top of the screen.
        if (bg1.getY() + bg1.getHeight() > 0 && bg1.getY() <= DConfig.SCREEN_HEIGHT)
            bg1.draw(stageBatch);
        if (bg2.getY() <= DConfig.SCREEN_HEIGHT)
            bg2.draw(stageBatch);
        if (bg3 != null && bg3.getY() <= DConfig.SCREEN_HEIGHT)
            bg3.draw(stageBatch);

        if (state == GState.RUNNING || state == GState.REQUEST_RELIVE)
            parEffBgMap.draw(stageBatch);
        stageBatch.end();
        batch.begin();
        for (Garnish object : arrGarnish) {
            object.draw(batch, delta);
        }
        for (Ground e : arrGround) {
            e.draw(batch);
        }


        for (Ground e : arrGround) {
            e.drawNode(batch);
        }

        // Gameplay objects and the ninja are drawn only while running or reviving. They are hidden
        // during START, PAUSE, GAMEOVER and GAMEVICTORY. Particles come last, so bursts cover
        // their objects.
        if (state == GState.RUNNING || state == GState.RELIVE || state == GState.REQUEST_RELIVE) {
            for (EBullet object : arrBullet) {
                object.draw(batch, delta);
            }
            for (Enemy object : arrEnemy) {
                object.draw(batch, delta);
            }
            for (Obstructions object : arrObs) {
                object.draw(batch, delta);
            }
            for (Archery object : arrArch) {
                if (object.getY() <= DConfig.SCREEN_HEIGHT)
                    object.draw(batch, delta);
            }
            for (Refugees r : arrRefugees) {
                r.draw(batch, delta);
            }
            for (NinjaDarts object : arrDarts) {
                object.draw(batch, delta);
            }
            for (Items object : arrItems) {
                object.draw(batch, delta);
            }
            ninja.draw(batch, delta);
            for (DParticle p : arrParticle) {
                p.draw(batch);
            }
        }

        // The house is drawn only below level 30, and only until it has scrolled fully off the
        // bottom.
        if (house.getY() > -house.getHeight() && level < 30)
            house.draw(batch);

        // Distance is the score cut to whole units and centered 150 pixels below the top.
        String met = (int) Score.score + " m";
        fontp.draw(batch, met, DConfig.SCREEN_WIDTH / 2 - fontp.getBounds(met).width / 2, DConfig.SCREEN_HEIGHT - 150);


        // Test builds show the level, the FPS and the memory figures.
        if (Settings.version_test) {
            fontLevel.draw(batch, "Level: " + level, DConfig.SCREEN_WIDTH / 2, 80);

            fontLevel.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), DConfig.SCREEN_WIDTH / 2, 150);
        }
        if (Settings.version_test)
            drawMemory(batch);

        batch.end();

        stage.act();
        stage.draw();
        drawSwipeEffect();
    }

    /**
     * Heap figures are divided by 1000 and labeled Kb.
     */
    @Override
    protected void drawMemory(SpriteBatch batch) {
        fontLevel.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), DConfig.SCREEN_WIDTH / 2,
                DConfig.SCREEN_HEIGHT / 2 + 260);
        fontLevel.draw(batch, "Java Heap: " + Gdx.app.getJavaHeap() / 1000 + " Kb", DConfig.SCREEN_WIDTH / 2,
                DConfig.SCREEN_HEIGHT / 2 + 220);
        fontLevel.draw(batch, "Native Heap: " + (Gdx.app.getNativeHeap() / 1000) + " Kb", DConfig.SCREEN_WIDTH / 2,
                DConfig.SCREEN_HEIGHT / 2 + 100);
    }

    /**
     * Draws the debug bounds of each object list except items, and the ninja's bounds.
     */
    protected void drawDebug() {
        for (EBullet object : arrBullet) {
            object.debugRender(shapeRenderer);
        }
        for (Enemy object : arrEnemy) {
            object.debugRender(shapeRenderer);
        }
        for (Archery object : arrArch) {
            object.debugRender(shapeRenderer);
        }
        for (Obstructions object : arrObs) {
            object.debugRender(shapeRenderer);
        }
        for (Garnish object : arrGarnish) {
            object.debugRender(shapeRenderer);
        }

        for (NinjaDarts object : arrDarts) {
            object.debugRender(shapeRenderer);
        }

        for (Refugees object : arrRefugees) {
            object.debugRender(shapeRenderer);
        }

        ninja.debugRender(shapeRenderer);

    }

    /**
     * Any tap asks the ninja to jump; whether it can jump right now is up to the ninja.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        System.out.println(">>   ninja.doJump(); ---> 跳跃??");
        ninja.doJump();
        return super.tap(x, y, count, button);
    }

    /**
     * An upward fling acts only while the ninja runs. Screen y grows downward, so upward means
     * negative velocityY. It strikes when a target is near or no darts are left, and throws a dart
     * otherwise.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        System.out.println(">> velocityX = " + velocityX);
        System.out.println(">> velocityY = " + velocityY);
        System.out.println(">> button = " + button);
        if (velocityY < 0) {
            if (ninja.getState() == NState.RUN) {
                if (ninja.canHit || Settings.number_darts < 1)
                    ninja.doHit();
                else
                    ninja.doFire();

            }
        }
        return super.fling(velocityX, velocityY, button);
    }

    /**
     * The five magic buttons share one layout, placed 145 pixels apart from x = 30. Each is
     * pressed at scale 1.5 in grey and restored to 1.6 in white on release.
     */
    private void createButton_Magic_fenghuolun() {
        Image btImage = new Image(createTexture("add/magic_fenghuolun.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(30, 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger works the button. Other fingers return true, so the touch
                // counts as handled without pressing the button.
                if (pointer > 0)
                    return true;

                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return;

                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                // A magic is spent only from RUN, by a lift over the button, and its stored count in
                // Pref drops by one. This button gives combo 3; the next two give 5 and 7.
                if (ninja.getState() == NState.RUN && isOver(btImage, x, y)) {
                    if (Pref.getMagic_1() > 0) {
                        Pref.setMagic_1(Pref.getMagic_1() - 1);
                        ninja.setCombo(3);
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Each cycle is six 0.1 s swings of 10 degrees either way, a 0.05 s return to 0 and a 12.2
        // s pause, 12.85 s in all.
        btImage.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(0, 0.05f, Interpolation.sine),
                        Actions.delay(12.2f)
                )));
    }

    /**
     * Same button as the combo-3 one, with the second stored magic giving combo 5.
     */
    private void createButton_Magic_feixingqi() {
        Image btImage = new Image(createTexture("add/magic_feixingqi.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(175, 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (ninja.getState() == NState.RUN && isOver(btImage, x, y)) {
                    if (Pref.getMagic_2() > 0) {
                        Pref.setMagic_2(Pref.getMagic_2() - 1);
                        ninja.setCombo(5);
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        btImage.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(0, 0.05f, Interpolation.sine),
                        Actions.delay(12.2f)
                )));
    }

    /**
     * Same button again, with the third stored magic giving combo 7 from RUN.
     */
    private void createButton_Magic_wuyingdao() {
        Image btImage = new Image(createTexture("add/magic_wuyingdao.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(320, 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (ninja.getState() == NState.RUN && isOver(btImage, x, y)) {
                    if (Pref.getMagic_3() > 0) {
                        Pref.setMagic_3(Pref.getMagic_3() - 1);
                        ninja.setCombo(7);
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        btImage.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(0, 0.05f, Interpolation.sine),
                        Actions.delay(12.2f)
                )));
    }

    /**
     * The shield magic works in any state, but only when the ninja has no shield, so a charge is
     * never spent on a shield already in place.
     */
    private void createButton_Magic_hudun() {
        Image btImage = new Image(createTexture("add/magic_hudun.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(465, 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                // A release over the button spends one stored shield and turns the shield on.
                if (!ninja.hasSheid && isOver(btImage, x, y)) {
                    if (Pref.getMagic_4() > 0) {
                        Pref.setMagic_4(Pref.getMagic_4() - 1);
                        ninja.hasSheid = true;
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        btImage.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(0, 0.05f, Interpolation.sine),
                        Actions.delay(12.2f)
                )));
    }

    /**
     * The automatic-dart magic is spent only while shooting is off. It sets hasshooting, which
     * makes updateGameRunning fire every seventh frame.
     */
    private void createButton_Magic_feibiaoliu() {
        Image btImage = new Image(createTexture("add/magic_feibiaoliu.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(610, 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                // A release over the button spends one stored charge and turns automatic shooting
                // on.
                if (!ninja.hasshooting && isOver(btImage, x, y)) {
                    if (Pref.getMagic_5() > 0) {
                        Pref.setMagic_5(Pref.getMagic_5() - 1);
                        ninja.hasshooting = true;
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        btImage.addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(-10, 0.1f, Interpolation.sine),
                        Actions.rotateTo(0, 0.05f, Interpolation.sine),
                        Actions.delay(12.2f)
                )));
    }

    /**
     * Frame counter for automatic darts. It wraps to 0 at 1000.
     */
    public int counting = 0;
    /**
     * Endless-mode distance since the last speed bonus. A bonus is granted and this resets once it
     * passes 600.
     */
    float dst_speedUp;
}
