/*
 * Shows the world-map screen, where the player scrolls through four maps of 25 level nodes each,
 * starts an open level, and buys items through gift popups. create() builds the scroll pages,
 * places the shop and mission panels, and adds two shaking gift buttons. Each popup listener calls
 * MainGame.WDCCC_SDKPay with an ID and stores that ID with WDCCC_SetGamePayID. render() polls
 * WDCCC_GetSDKPayResult every frame, grants the items for the stored ID, then clears the flag. The
 * level counter temp_Level is shared across createGroup calls, so the maps must be built in order
 * 1 to 4.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.PopupLayer;
import com.jallalia.game.ninjahero.PopupLayer_gift_coin;
import com.jallalia.game.ninjahero.PopupLayer_gift_life;
import com.jallalia.game.ninjahero.PopupLayer_gift_magic;
import com.jallalia.game.ninjahero.PopupLayer_gift_newplayer;
import com.jallalia.game.ninjahero.PopupLayer_gift_wudi;
import com.jallalia.game.ninjahero.PopupLayer_gift_xuanfeng;
import com.jallalia.game.ninjahero.actor.CurrentMark;
import com.jallalia.game.ninjahero.actor.Mission;
import com.jallalia.game.ninjahero.actor.Shop;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.obj.ListMission;
import com.dlib.libgdx.BaseScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen lifecycle comes from BaseScreen: create() builds the actors, and render() drives
 * update/draw each frame and also finishes purchases.
 */
public class WorldmapScreen extends BaseScreen {

    public WorldmapScreen(DGame game) {
        super(game);
    }

    ;
    /**
     * Level-node textures: t1 and t2 are used for normal nodes when the level is locked or open,
     * t11 and t22 for bonus nodes whose bonus is closed or open.
     */
    Texture t1, t2, t11, t22;
    /**
     * Overlay panels shown over the map; keyDown reads their x positions to decide whether BACK
     * closes them or leaves the screen.
     */
    Shop shop;
    Mission mission;

    @Override
    public void dispose() {
        super.dispose();
        ControlMusic.stopMusic(Assets.getMusic(SPath.M_MAP));
        shop.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // BACK leaves to the loading screen only when both panels sit away from x = 0; if
            // either sits at 0, the key hides both panels instead.
            if (shop.getX() != 0 && mission.getX() != 0) {
                dispose();
                ((MainGame) game).showLoading(0);
            } else {
                shop.hide();
                mission.hide();
            }
        }
        // Returning true consumes every key, so the system never handles BACK on its own here.
        return true;
    }

    /**
     * Centres of the 25 level nodes on map 1, in the group's pixel space; index i becomes level i
     * + 1. posM2 to posM4 follow the same layout, and each must keep exactly 25 entries or level
     * numbering on later maps shifts.
     */
    float[][] posM1 = new float[][]{
            {133, 156},
            {132, 243},
            {189, 299},
            {256, 333},
            {336, 341},

            {416, 316},
            {483, 302},
            {459, 386},
            {472, 453},
            {549, 480},

            {614, 485}, {690, 471}, {667, 535}, {672, 610}, {637, 667},
            {578, 693}, {512, 684}, {443, 664}, {360, 670}, {411, 733},
            {446, 788}, {493, 835}, {555, 862}, {616, 880}, {673, 898},
    };

    float[][] posM2 = new float[][]{
            {14, 897}, {88, 930}, {149, 993}, {179, 1041}, {220, 1094},
            {232, 992}, {277, 947}, {258, 882}, {322, 837}, {400, 830},
            {369, 752}, {366, 684}, {283, 608}, {230, 528}, {185, 475},
            {285, 444}, {362, 444}, {446, 445}, {540, 477}, {610, 538},
            {539, 576}, {510, 626}, {526, 687}, {580, 734}, {664, 780},
    };

    float[][] posM3 = new float[][]{
            {16, 774}, {33, 843}, {67, 908}, {130, 878}, {132, 945},
            {202, 935}, {273, 894}, {362, 857}, {320, 808}, {338, 740},
            {258, 697}, {207, 623}, {175, 550}, {240, 514}, {304, 498},
            {364, 489}, {396, 567}, {461, 623}, {553, 647}, {640, 706},
            {650, 620}, {585, 547}, {537, 470}, {608, 400}, {695, 407},
    };

    float[][] posM4 = new float[][]{
            {18, 470}, {36, 395}, {94, 364}, {157, 371}, {208, 365},
            {189, 455}, {172, 540}, {139, 626}, {109, 693}, {111, 780},
            {194, 760}, {253, 794}, {326, 830}, {420, 830}, {482, 865},
            {508, 796}, {540, 744}, {560, 690}, {490, 624}, {421, 587},
            {420, 504}, {477, 455}, {430, 370}, {420, 274}, {420, 185},
    };

    /**
     * Indexed by map id minus 1 in create().
     */
    float[][][] pos ={posM1,posM2,posM3,posM4};
    /**
     * Running level number shared across all createGroup calls; after map 1 it is 25, so map 2's
     * first node is level 26.
     */
    int temp_Level ;
    /**
     * Map-unlock target set by show_OpenMaps and read in render() when pay ID 7 succeeds; it
     * defaults to 1, the first block.
     */
    public int click_Level = 1;

    @Override
    protected void create() {
        ControlMusic.playMusic(Assets.getMusic(SPath.M_MAP), true);

        t1 = Assets.getTexture("mapchoice/s1.png");
        t2 = Assets.getTexture("mapchoice/s2.png");
        t11 = Assets.getTexture("mapchoice/s11.png");
        t22 = Assets.getTexture("mapchoice/s22.png");
        // Must be reset before the loop so that each rebuild (for example after showWorld) numbers
        // levels 1 to 100 again instead of continuing from the previous screen.
        temp_Level = 0;
        ScrollLayer scroll = new ScrollLayer(720, 1280, 718);
        // Builds maps 1 to 4 in order, one Table page each; the order matters because createGroup
        // advances temp_Level.
        for (int i = 1; i < 5; i++) {
            Table table = new Table();
            table.add(createGroup(pos[i - 1], i));
            scroll.addWidget(table);
        }

        scroll.setSpeed(1000);
        scroll.setOverscrollDistance(0);
        stage.addActor(scroll);

        // Opens on the page holding the current level: 26–50 gives page 1, 51–75 page 2, above 75
        // page 3, and anything up to 25 keeps page 0.
        int current = Settings.getCurrentLevel();
        if( current>25 && current<=50 )
            scroll.MoveToPage(1);
        else if( current>50 && current<=75 )
            scroll.MoveToPage(2);
        else if( current>75 )
            scroll.MoveToPage(3);

        // shop
        shop = new Shop() {
            // Shop's next() is left empty, so only back() does anything and it just hides the
            // panel.
            @Override
            public void next() {
            }

            @Override
            public void back() {
                hide();
            }
        };

        mission = new Mission() {
            @Override
            public void shop() {
                // Lets the mission panel open the shop; WorldmapScreen.this is needed because the
                // anonymous Mission subclass has its own members.
                WorldmapScreen.this.shop.show();
            }

            @Override
            public void next() {

            }

            @Override
            public void back() {
                hide();
            }
        };

        Image icshop = new Image(Assets.getTexture("mapchoice/shopp.png"));
        // Pins the shop icon 10 px from the right edge and 30 px below the top of the configured
        // screen size.
        icshop.setPosition(DConfig.SCREEN_WIDTH - icshop.getWidth() - 10, DConfig.SCREEN_HEIGHT - icshop.getHeight() - 30);

        Image icmission = new Image(Assets.getTexture("mapchoice/miss.png"));
        // Puts the mission icon 10 px to the left of the shop icon on the same baseline.
        icmission.setPosition(icshop.getX() - icmission.getWidth() - 10, icshop.getY());
        icmission.setScale(0.01f);

        stage.addActor(icshop);
        stage.addActor(icmission);

        icmission.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mission.show();
            }
        });

        icshop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shop.show();
            }
        });

        // The panels are added after the scroll layer and icons, so scene2d draws them on top and
        // they receive touches first while shown.
        stage.addActor(mission);
        stage.addActor(shop);

        // Only the magic and wudi gift buttons appear on this screen; the other
        // createButton_gift_* builders are not called here.
        createButton_gift_magic();
        createButton_gift_wudi();
        Pref.getGift_NewPlayer_Flag();
    }

    /**
     * Builds one map page: a background image plus one clickable node per entry of pos, numbered
     * by advancing temp_Level. A map not yet open loads the "u" variant of its background.
     */
    private Group createGroup(float[][] pos, int id) {
        String path = "mapchoice/m" + id + ".jpg";
        if (!Settings.getMapOpen(id))
            path = "mapchoice/m" + id + "u.jpg";

        final Group group = new Group();
        Image background = new Image(Assets.getTexture(path));
        group.addActor(background);
        // Sizing the group to the background lets the Table cell and scroll layer lay out the page
        // at the image's size.
        group.setBounds(0, 0, background.getWidth(), background.getHeight());

        System.out.println(">>every map have 25 levels " + pos.length);

        for (int i = 0; i < pos.length; i++) {
            temp_Level ++;
            final int level = temp_Level;
            Texture texture = t1;
            // Bonus progress index: level 7 gives 7 / 5 − 1 = 0, level 13 gives 1, level 30 gives
            // 5; integer division drops the remainder.
            final int lvBonus = level / 5 - 1;

            final boolean bonus;
            // Map 1 puts bonus nodes at every sixth index (i = 0, 6, 12, 18, 24, so levels 1, 7,
            // 13, 19, 25), and level 1 always shows as open. Maps 2–4 put them at every fifth
            // node, for example levels 30, 35, 40, 45, 50 on map 2.
            if( id==1 ){
                if( i%6==0 ){
                    if( (Settings.getLevelOpen(temp_Level) && Settings.getOpenBonus(lvBonus))|| level==1 )
                        texture = t22;
                    else
                        texture = t11;
                }
                else if (Settings.getLevelOpen(temp_Level))
                    texture = t2;
                else
                    texture = t1;
                // The bonus choice is captured in a final local so the click listener below sees
                // the value for this node.
                bonus = i%6==0;
            }
            else{
                if( (i+1)%5==0 ){
                    if( Settings.getLevelOpen(temp_Level) && Settings.getOpenBonus(lvBonus) )
                        texture = t22;
                    else
                        texture = t11;
                }
                else if (Settings.getLevelOpen(temp_Level))
                    texture = t2;
                else
                    texture = t1;
                bonus = (i+1)%5==0;
            }

            Image img = new Image(texture);
            // Normal nodes are drawn at 1.5× scale; bonus nodes keep their texture size.
            if (!bonus)
                img.setScale(1.5f);
            // Centring uses the unscaled size, and the origin is set to the centre so the 1.5×
            // scale grows evenly around the point from pos.
            img.setPosition(pos[i][0] - img.getWidth() / 2, pos[i][1] - img.getHeight() / 2);
            img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
            group.addActor(img);

            // level, bonus and lvBonus are final copies, because temp_Level keeps changing after
            // the listener is made.
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ControlMusic.playSound(Assets.getSound(SPath.S_TOUCHLEVEL), false);
                    // Locked levels offer the map-unlock purchase instead of starting play.
                    if (Settings.getLevelOpen(level)) {
                        ListMission.isStoryMode = true;
                        // Level 1 is a bonus node on map 1 but goes through the normal path. Any
                        // other bonus node starts only while its bonus is open; otherwise the tap
                        // just plays the sound.
                        if (bonus && level > 1) {
                            if( Settings.getOpenBonus(lvBonus) ){
                                Settings.setOpenBonus(lvBonus, false);
                                GameScreen.level = level;
                                dispose();
                                ((MainGame) game).showLoading(5);
                                // Playing a bonus node closes its bonus for later taps and also
                                // opens the following level.
                                Settings.setLevelOpen(level+1);
                                MainGame.handle.sendEvent("Choose Level", "Bonus "+level);
                            }
                        } else {
                            // GameScreen.level must be set before the screen switch, because the
                            // next screen reads it to load the chosen level.
                            GameScreen.level = level;
                            dispose();
                            System.out.println(">> press normal level button !!  level = "+GameScreen.level);
                            // When MenuScreen.goWorld is set, play goes through loading screen 2
                            // and the flag is cleared; otherwise the game screen opens directly.
                            if (MenuScreen.goWorld) {
                                System.out.println("111111111");
                                MenuScreen.goWorld = false;
                                ((MainGame) game).showLoading(2);
                            } else {
                                System.out.println("222222222");
                                ((MainGame) game).showGame();
                            }
                            MainGame.handle.sendEvent("Choose Level", " " + level);
                        }
                    } else {
                        // Passing the level lets show_OpenMaps remember which 25-level block to
                        // unlock if the purchase succeeds.
                        show_OpenMaps(level);
                    }
                }
            });
            // Marks the player's current level; the mark copies the node's position and 1.5× scale
            // so it lines up over the node.
            if (Settings.getCurrentLevel() == temp_Level) {
                CurrentMark currentMark = new CurrentMark(bonus);
                currentMark.setOrigin(currentMark.getWidth() / 2, currentMark.getHeight() / 2);
                currentMark.setPosition(img.getX(), img.getY());
                if (!bonus)
                    currentMark.setScale(1.5f);
                group.addActor(currentMark);
                // The mark ignores touches so taps fall through to the level image underneath.
                currentMark.setTouchable(Touchable.disabled);
            }

        }
        return group;
    }

    @Override
    protected void update(float delta) {
    }

    @Override
    protected void draw(float delta) {
        // Stage actions (scroll motion, button shaking, popups) advance here before drawing.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // render() is overridden in full, so it repeats the frame bookkeeping (clear, time,
        // camera, projection) before update and draw.
        currentTime += delta;
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        update(delta);
        draw(delta);

        // Purchase results are handled after drawing, once per frame; the stored pay ID picks what
        // to grant.
        if (MainGame.WDCCC_GetSDKPayResult()) {

            // ID 1 also sets the new-player flag to 1, which stops that gift button from opening
            // its popup again.
            if( MainGame.WDCCC_GetGamePayID() == 1 ) {
                Pref.addLife(3);
                Pref.setShuriken(100);
                Pref.setGift_NewPlayer_Flag(1);
            } else  if( MainGame.WDCCC_GetGamePayID() == 2 )  {
                Pref.setCoin(20000);
            } else  if( MainGame.WDCCC_GetGamePayID() == 3 )  {
                Pref.setMagic_5(Pref.getMagic_5()+2);
                Pref.setMagic_3(Pref.getMagic_3()+2);
                Pref.setMagic_2(Pref.getMagic_2()+2);
                Pref.setMagic_1(Pref.getMagic_1()+2);
            } else  if( MainGame.WDCCC_GetGamePayID() == 4 )  {
                Pref.setMagic_5(Pref.getMagic_5()+5);
                Pref.setMagic_3(Pref.getMagic_3()+5);
                Pref.setMagic_2(Pref.getMagic_2()+5);
                Pref.setMagic_1(Pref.getMagic_1()+5);
            } else  if( MainGame.WDCCC_GetGamePayID() == 5 )  {
                Pref.setMagic_5(Pref.getMagic_5()+10);
                Pref.setMagic_3(Pref.getMagic_3()+10);
                Pref.setMagic_2(Pref.getMagic_2()+10);
                Pref.setMagic_1(Pref.getMagic_1()+10);
            } else  if( MainGame.WDCCC_GetGamePayID() == 6 )  {
                Pref.addLife(8);
                Pref.setMagic_4(Pref.getMagic_4()+5);
                Pref.setShuriken(300);
            } else  if( MainGame.WDCCC_GetGamePayID() == 7 )  {

                // Unlocks the whole 25-level block holding click_Level; for example click_Level 37
                // opens levels 26 to 50. A value above 100 unlocks nothing.
                if( click_Level <= 25 )
                    for (int i = 1; i <= 25; i++)
                        Settings.setLevelOpen_newadd(i);
                else if( click_Level<=50 )
                    for (int i = 26; i <= 50; i++)
                        Settings.setLevelOpen_newadd(i);
                else if( click_Level<=75 )
                    for (int i = 51; i <= 75; i++)
                        Settings.setLevelOpen_newadd(i);
                else if( click_Level<=100 )
                    for (int i = 76; i <= 100; i++)
                        Settings.setLevelOpen_newadd(i);
                // Switching to a new world screen rebuilds the node textures so newly opened
                // levels show at once.
                dispose();
                ((MainGame) game).showWorld();
            }

            // Clearing the flag makes each successful purchase grant its items only once.
            MainGame.WDCCC_SetSDKPayResult(false);
        }
    }

    /**
     * Shows a plain popup; its listener removes and disposes it on any button and prints the
     * result.
     */
    public void showSome(){

        final PopupLayer pop = new PopupLayer("欢迎来到欢迎来到欢迎来到欢迎来到欢迎来到", false, false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                System.out.println(">> 222   result ="+result);
            }
        });

        pop.setVisible(true);

    }

    /**
     * Each gift button follows the same pattern: a 1.6× image with a press effect and a shake loop
     * that opens its gift popup.
     */
    private void createButton_gift_coin() {

        final Image btImage = new Image(createTexture("add/gift_coin_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(610 , 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches from a second finger are claimed but ignored, so only the first pointer
                // drives the press effect.
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                // Passing the touch down to ClickListener keeps this listener tracking the touch
                // so touchUp is delivered.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                // The popup opens only if the finger lifts while still over the button, so
                // dragging off cancels the press.
                if (isOver(btImage, x, y))
                    show_gift_coin();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // One shake cycle takes six 0.1 s swings between +10 and −10 degrees, 0.05 s back to 0,
        // then a 1.2 s pause, about 1.85 s, repeated forever around the centre origin.
        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }
    private void createButton_gift_magic() {

        final Image btImage = new Image(createTexture("add/gift_magic_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(465 , 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (isOver(btImage, x, y))
                    show_gift_magic();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }
    private void createButton_gift_newplayer() {

        final Image btImage = new Image(createTexture("add/gift_newplayer_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(320 , 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                // Besides the release check, the new-player popup opens only while the stored flag
                // is 0.
                if( Pref.getGift_NewPlayer_Flag() == 0 && isOver(btImage, x, y) )
                    show_gift_newplayer();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }
    private void createButton_gift_wudi() {

        final Image btImage = new Image(createTexture("add/gift_wudi_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(610 , 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (isOver(btImage, x, y))
                    show_gift_wudi();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }
    private void createButton_gift_xuanfeng() {

        final Image btImage = new Image(createTexture("add/gift_xuanfeng_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(30 , 30);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (isOver(btImage, x, y))
                    show_gift_xuanfeng();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }

    private void createButton_gift_life() {

        final Image btImage = new Image(createTexture("add/gift_life_Button.png"));
        btImage.setScale(1.6f);
        btImage.setPosition(610 , 130);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);

        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return true;
                btImage.setScale(1.5f);
                btImage.setColor(0.5f, 0.5f, 0.5f, 1);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return;
                btImage.setScale(1.6f);
                btImage.setColor(1, 1, 1, 1);
                if (isOver(btImage, x, y))
                    show_gift_life();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(10, 0.1f, Interpolation.sine),
                rotateTo(-10, 0.1f, Interpolation.sine),
                rotateTo(0, 0.05f, Interpolation.sine),
                delay(1.2f))));

    }

    /**
     * Gift popups map to pay IDs handled in render(): coin 2, magic 4, new player 1, wudi 5,
     * xuanfeng 3, life 6.
     */
    public void show_gift_coin(){

        final PopupLayer_gift_coin pop = new PopupLayer_gift_coin("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                // Any button tears the popup down first; only result 1 starts the purchase and
                // records its ID for render() to handle.
                if( result == 1 ){
                     MainGame.WDCCC_SDKPay(2) ;
                     MainGame.WDCCC_SetGamePayID(2);
                }
            }
        });
        pop.setVisible(true);
    }
    public void show_gift_magic(){

        final PopupLayer_gift_magic pop = new PopupLayer_gift_magic("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ){
                    MainGame.WDCCC_SDKPay(4) ;
                    MainGame.WDCCC_SetGamePayID(4);
                }
            }
        });
        pop.setVisible(true);
    }
    public void show_gift_newplayer(){

        final PopupLayer_gift_newplayer pop = new PopupLayer_gift_newplayer("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_newplayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ){
                    MainGame.WDCCC_SDKPay(1) ;
                    MainGame.WDCCC_SetGamePayID(1);
                }
            }
        });
        pop.setVisible(true);
    }
    public void show_gift_wudi(){

        final PopupLayer_gift_wudi pop = new PopupLayer_gift_wudi("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ){
                    MainGame.WDCCC_SDKPay(5) ;
                    MainGame.WDCCC_SetGamePayID(5);
                }
            }
        });
        pop.setVisible(true);
    }
    public void show_gift_xuanfeng(){

        final PopupLayer_gift_xuanfeng pop = new PopupLayer_gift_xuanfeng("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_xuanfeng.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ){
                    MainGame.WDCCC_SDKPay(3) ;
                    MainGame.WDCCC_SetGamePayID(3);
                }
            }
        });
        pop.setVisible(true);
    }
    public void show_gift_life(){

        final PopupLayer_gift_life pop = new PopupLayer_gift_life("", false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer_gift_life.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ){
                    MainGame.WDCCC_SDKPay(6) ;
                    MainGame.WDCCC_SetGamePayID(6);
                }
            }
        });
        pop.setVisible(true);
    }

    /**
     * Offers to unlock every level on the tapped level's map; a success is finished in render()
     * under pay ID 7.
     */
    public void show_OpenMaps(int level){

        // Stored before the popup, because the purchase completes on a later frame and render()
        // needs the level then.
        click_Level = level;
        final PopupLayer pop = new PopupLayer("解锁该地图全部关卡仅需十元", false, false);
        stage.addActor(pop);
        pop.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                pop.clear();
                pop.dispose();
                pop.remove();
                if( result == 1 ) {
                    MainGame.WDCCC_SDKPay(7) ;
                    MainGame.WDCCC_SetGamePayID(7);
                }
            }
        });
        pop.setVisible(true);
    }
}
