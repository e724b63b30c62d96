/*
 * Builds a shop screen as a scene2d Group that slides in from the left. It has a background, three
 * tab buttons (weapons, items, heroes), a vertically scrolling list of five buy rows, a coin
 * counter, a yes/no warning panel and a full-screen in-app dialog. Buy listeners check the coin
 * balance through Pref and then update Pref. draw() reads Pref again every frame, so the labels
 * follow any purchase. The constructor must keep its order: the box, then the list, then the
 * buttons, because each step reads fields the step before it set. Subclasses supply back() and
 * next().
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.scene2d.DActorAnimation;
import com.dlib.libgdx.sprite.DAnimation;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;

public abstract class Shop extends Group {
    /**
     * Tab that is currently selected. Only the three tab listeners in creatButton set it, each
     * together with its matching visibility changes.
     */
    public enum SState {
        WEAPONS,
        ITEMS,
        HEROES;
    }

    // buy warning
    DAnimation anim;
    DActorAnimation animActor;
    private Group grWarning;
    Button btYes;
    Button btNo;

    // in-app purchase dialog
    DialogInappFull dialogInappFull;


    //Button
    private Button btHero;
    private Button btWeapon;
    private Button btItem;

    private Button btFreeCoin;
    private Button btBack;
    private Button btNext;


    /**
     * Parallel arrays indexed by row 0..SIZE-1. The same index means the same product in
     * groupWeapon, btBuy, weapon, bar, txtcoin and txtAmount, in the switch in buttonBuy and in
     * the updates in draw().
     */
    private Group[] groupWeapon;
    private Button[] btBuy;
    private Image[] weapon;
    private Image[] bar;
    private Table tbWeapon;
    private Text[] txtcoin;
    private Label[] txtAmount;
    public TextureAtlas atlasShop;
    public Skin skinShop;

    private SState state;

    private ScrollPane paneWeapon;
    private BitmapFont font;
    private BitmapFont font2;
    private Label.LabelStyle lbStyle;
    private Label.LabelStyle lbStyle2;

    private Image bg;
    private Image box;
    private Image title;

    private Image up, down;
    private Image item;
    private Image hero;

    private Label lbCoin;
    /**
     * Bounds every array and loop here. Changing it also means changing the five txtcoin
     * initializers, the weapon1..weaponN atlas regions, the cases in buttonBuy and the txtAmount
     * updates in draw().
     */
    private final int SIZE = 5;

    public Shop() {
        //skin
        atlasShop = Assets.get(SPath.ATLAS_SHOP);
        skinShop = Assets.get(SPath.SK_SHOP);

        state = SState.WEAPONS;

        font = new BitmapFont(Gdx.files.internal("font/font_level.fnt"), Gdx.files.internal("font/font_level.png"), false);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);

        font2 = new BitmapFont(Gdx.files.internal("font/font_level.fnt"), Gdx.files.internal("font/font_level.png"), false);
        font2.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        lbStyle = new Label.LabelStyle(font, getColor());
        lbStyle2 = new Label.LabelStyle(font2, getColor());

        // Starts one screen width to the left, fully off screen; show() slides it to x = 0 and
        // hide() returns it here.
        setPosition(-DConfig.SCREEN_WIDTH, 0);

        // creat bg
        Texture text = Assets.get(SPath.BG_SHOP);
        text.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bg = new Image(text);
        // The group takes the background texture's size. Later code uses getWidth(), for the item
        // and hero bounds and for the scroll pane width, so this must run before those steps.
        setSize(bg.getWidth(), bg.getHeight());
        addActor(bg);

        // creat trong suot
        Texture texture = Assets.get(SPath.BG_Box);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        box = new Image(texture);
        box.setSize(texture.getWidth(), texture.getHeight());
        // Centers the box horizontally at y = 200. creatAllList reads the box position and size,
        // so the box must be set up before that call.
        box.setPosition(DConfig.SCREEN_WIDTH / 2 - box.getWidth() / 2, 200);
        addActor(box);

        // creat title
        title = new Image(atlasShop.findRegion("titleshop"));
        title.setPosition(DConfig.SCREEN_WIDTH / 2 - title.getWidth() / 2, DConfig.SCREEN_HEIGHT - title.getHeight() - 65);
        addActor(title);

        up = new Image(atlasShop.findRegion("len"));
        up.setPosition(DConfig.SCREEN_WIDTH / 2 - up.getWidth() / 2, 917);

        down = new Image(atlasShop.findRegion("xuong"));
        // Centers the down arrow using the up arrow's width, so both line up only while the two
        // regions are equally wide.
        down.setPosition(DConfig.SCREEN_WIDTH / 2 - up.getWidth() / 2, 287);
        creatAllList();


        item = new Image(atlasShop.findRegion("item-comingsoon"));
        // The coming-soon images cover the box area, shifted 10 px left and stretched to the full
        // group width. The item and hero tabs show them in place of the list.
        item.setBounds(box.getX() - 10, box.getY(), getWidth(), box.getHeight());
        addActor(item);

        hero = new Image(atlasShop.findRegion("hero-comingsoon"));
        hero.setBounds(box.getX() - 10, box.getY(), getWidth(), box.getHeight());
        addActor(hero);
        // creat lb Coin
        lbCoin = new Label(Pref.getCoin() + "", lbStyle);
        lbCoin.setPosition(DConfig.SCREEN_WIDTH / 2 - lbCoin.getWidth() / 2, DConfig.SCREEN_HEIGHT - lbCoin.getHeight() - 65);
        addActor(lbCoin);
        // Must run after creatAllList and after item and hero exist. Its tab listeners use
        // paneWeapon, item and hero, and its final loop attaches listeners to btBuy[i], which
        // would still be null if the list were built later.
        creatButton();
        // Hidden here so the first screen matches the WEAPONS state set above.
        item.setVisible(false);
        hero.setVisible(false);
        creatWarning();
        grWarning.setVisible(false);
        // Added last, so it draws above every other child, the warning panel included. It stays
        // scaled to zero until show() is called on it.
        dialogInappFull = new DialogInappFull();
        addActor(dialogInappFull);
    }

    private void creatWarning() {
        grWarning = new Group();
        // Centers the warning panel on screen, sized to the "bg" atlas region that also serves as
        // its backdrop.
        grWarning.setBounds(DConfig.SCREEN_WIDTH / 2 - atlasShop.findRegion("bg").getRegionWidth() / 2,
                DConfig.SCREEN_HEIGHT / 2 - atlasShop.findRegion("bg").getRegionHeight() / 2, atlasShop.findRegion("bg").getRegionWidth(), atlasShop.findRegion("bg").getRegionHeight());
        Image img = new Image(atlasShop.findRegion("bg"));
        grWarning.addActor(img);
        TextureRegion[] region = {atlasShop.findRegion("do u want more"), atlasShop.findRegion("do u want more 2")};
        // Two frames, each held for 0.5 s.
        anim = new DAnimation(0.5f, region);
        animActor = new DActorAnimation(anim);
        animActor.setPosition(130, 220);
        grWarning.addActor(animActor);


        btYes = new Button(skinShop, "yes");
        btYes.setPosition(100, 30);
        btYes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Yes closes the warning and then pops up the in-app dialog. No (below) only
                // closes the warning.
                grWarning.setVisible(false);
                dialogInappFull.show();
                super.clicked(event, x, y);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });
        grWarning.addActor(btYes);

        btNo = new Button(skinShop, "no");
        btNo.setPosition(310, 30);
        btNo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                grWarning.setVisible(false);
                super.clicked(event, x, y);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });
        grWarning.addActor(btNo);
        addActor(grWarning);
    }

    private void creatAllList() {
        groupWeapon = new Group[SIZE];
        btBuy = new Button[SIZE];
        weapon = new Image[SIZE];
        bar = new Image[SIZE];
        tbWeapon = new Table();
        txtcoin = new Text[SIZE];
        txtAmount = new Label[SIZE];

        // set position
        txtcoin[0] = new Text(300, 230, 200, font);
        txtcoin[1] = new Text(300, 230, 200, font);
        txtcoin[2] = new Text(300, 230, 200, font);
        txtcoin[3] = new Text(300, 230, 200, font);
        txtcoin[4] = new Text(280, 230, 200, font);

        for (int i = 0; i < SIZE; i++) {
            txtcoin[i].setScale(.8f);
            txtAmount[i] = new Label("", lbStyle2);
            txtAmount[i].setPosition(260, 90);
        }

        // creat label
        txtcoin[0].setText(String.valueOf(500));
        txtcoin[1].setText(String.valueOf(500));
        txtcoin[2].setText(String.valueOf(500));
        txtcoin[3].setText(String.valueOf(800));
        txtcoin[4].setText(String.valueOf(1500));

        //creat button buy, image, bar, group
        for (int i = 0; i < SIZE; i++) {
            btBuy[i] = new Button(skinShop, "buy");
            // Right-aligns the buy button inside its row, 50 px from the row's right edge, because
            // the row is as wide as the box.
            btBuy[i].setPosition(box.getWidth() - btBuy[i].getWidth() - 50, 50);

            // Builds the atlas region names from the index plus one, so row 0 uses "weapon1" and
            // row 4 uses "weapon5".
            weapon[i] = new Image(atlasShop.findRegion("weapon" + (i + 1)));
            weapon[i].setPosition(50, 50);

            bar[i] = new Image(atlasShop.findRegion("bar"));
            bar[i].setPosition(0, 0);

            groupWeapon[i] = new Group();
            // Each row is 236 px tall. The table pads it by 10 above and 10 below, so each row
            // takes 256 px and five rows take 1280 px. The pane shows box.getHeight() - 120 of
            // that and scrolls the rest.
            groupWeapon[i].setSize(box.getWidth(), 236);

            groupWeapon[i].addActor(btBuy[i]);
            groupWeapon[i].addActor(weapon[i]);
            groupWeapon[i].addActor(bar[i]);
            groupWeapon[i].addActor(txtcoin[i]);
            groupWeapon[i].addActor(txtAmount[i]);

            tbWeapon.add(groupWeapon[i]).pad(10, 0, 10, 0);
            tbWeapon.row();
        }

        // creat panel
        paneWeapon = new ScrollPane(tbWeapon);
        // Only vertical scrolling is allowed; horizontal scrolling is turned off.
        paneWeapon.setScrollingDisabled(true, false);
        paneWeapon.setBounds(box.getX() + 33, box.getY() + 50, getWidth() - 66, box.getHeight() - 120);

        addActor(paneWeapon);
    }

    public void show() {
        // Slides from the off-screen start to x = 0 over 0.5 s with an elastic overshoot.
        addAction(Actions.moveTo(0, 0, .5f, Interpolation.elasticOut));
    }

    public void hide() {
        // Slides back one screen width to the left over 0.3 s.
        addAction(Actions.moveTo(-DConfig.SCREEN_WIDTH, 0, .3f, Interpolation.fade));
    }

    private void creatButton() {
        // creat button Back
        btBack = new Button(skinShop, "back");
        btBack.setPosition(0, 1110);
        addActor(btBack);
        btBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The subclass hook runs first, then the click sound plays and the slide-out
                // starts. The Next listener below keeps the same order.
                back();
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
                hide();
            }
        });

        // button Next
        btNext = new Button(skinShop, "next");
        // Bottom-right corner: x is the screen width minus the button width, y is 10.
        btNext.setPosition(DConfig.SCREEN_WIDTH - btNext.getWidth(), 10);
        btNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                next();
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
                hide();
            }
        });

        // button free coin
        btFreeCoin = new Button(skinShop, "freecoin");
        btFreeCoin.setPosition(DConfig.SCREEN_WIDTH / 2 - btFreeCoin.getWidth() / 2, 61);
        addActor(btFreeCoin);
        btFreeCoin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Asks the platform handler for offers, then sends a "Shop"/"freegold" event
                // through the same handler.
                MainGame.handle.showOffers();
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
                MainGame.handle.sendEvent("Shop","freegold");
            }
        });
        // button weapon
        btWeapon = new Button(skinShop, "weapon");
        btWeapon.setPosition(70, 940);
        addActor(btWeapon);
        btWeapon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Each tab shows exactly one of the list, the item image and the hero image. The
                // up and down arrows are switched on only for the weapons tab.
                state = SState.WEAPONS;
                paneWeapon.setVisible(true);
                item.setVisible(false);
                hero.setVisible(false);
                up.setVisible(true);
                down.setVisible(true);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });

        // button item
        btItem = new Button(skinShop, "item");
        btItem.setPosition(271, 940);
        addActor(btItem);
        btItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                state = SState.ITEMS;
                paneWeapon.setVisible(false);
                item.setVisible(true);
                hero.setVisible(false);
                up.setVisible(false);
                down.setVisible(false);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });

        // button hero
        btHero = new Button(skinShop, "hero");
        btHero.setPosition(470, 940);
        addActor(btHero);
        btHero.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                state = SState.HEROES;
                paneWeapon.setVisible(false);
                item.setVisible(false);
                hero.setVisible(true);
                up.setVisible(false);
                down.setVisible(false);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });

        // addEvent Buy Button
        for (int i = 0; i < SIZE; i++) {
            // Wires one buy listener per row.
            buttonBuy(i);
        }

    }

    // add even buy button for item
    private void buttonBuy(final int i) {
        // The final parameter i is captured, so each listener keeps its own row index and the
        // switch chooses the product from it.
        btBuy[i].addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
                // Each case checks the balance against the price before it touches Pref. Without
                // enough coins only the click sound plays. For example, with 700 coins row 3 (800)
                // does nothing, while row 2 (500) goes ahead.
                switch (i) {
                    case 0:
                        if (Pref.getCoin() >= 500) {
                            // Row 0 adds one life and passes -500 to setCoin.
                            Pref.addLife(1);
                            Pref.setCoin(-500);
                            MainGame.handle.sendEvent("Buy Item","Life");
                        }
                        break;
                    case 1:
                        if (Pref.getCoin() >= 500) {
                            Pref.setMagic_4(Pref.getMagic_4() + 1);
                            Pref.setCoin(-500);
                            MainGame.handle.sendEvent("Buy Item","Magic Circle");
                        }
                        break;
                    case 2:
                        if (Pref.getCoin() >= 500) {
                            // Rows 2, 3 and 4 pass 50, 100 and 200 to setShuriken, for 500, 800
                            // and 1500 coins.
                            Pref.setShuriken(50);
                            Pref.setCoin(-500);
                            MainGame.handle.sendEvent("Buy Item","Shuruken x1");
                        }
                        break;
                    case 3:
                        if (Pref.getCoin() >= 800) {
                            Pref.setShuriken(100);
                            Pref.setCoin(-800);
                            MainGame.handle.sendEvent("Buy Item","Shuruken x10");
                        }
                        break;
                    case 4:
                        if (Pref.getCoin() >= 1500) {
                            Pref.setShuriken(200);
                            Pref.setCoin(-1500);
                            MainGame.handle.sendEvent("Buy Item","Shuruken x100");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /** Frees the two fonts this shop made. */
    public void dispose() {
        // Only these two fonts were made with new here; textures and atlases come from Assets and
        // are not freed in this method.
        font.dispose();
        font2.dispose();
    }

    /**
     * Hooks the Back and Next listeners call before hide().
     */
    public abstract void back();

    public abstract void next();

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Labels are refreshed after super.draw, so new values show on the following frame.
        // Reading Pref every frame keeps them current after a purchase.
        lbCoin.setText(Pref.getCoin() + "");
        txtAmount[0].setText(Pref.getLife() + "");
        txtAmount[1].setText(Pref.getMagic_4() + "");
        // Rows 2, 3 and 4 all display the same shuriken count.
        txtAmount[2].setText(Pref.getShuriken() + "");
        txtAmount[3].setText(Pref.getShuriken() + "");
        txtAmount[4].setText(Pref.getShuriken() + "");
    }


    /**
     * Full-screen dark overlay that holds an InAppDialog and scales in and out around its center.
     */
    class DialogInappFull extends Group {
        InAppDialog dialogInApp;

        public DialogInappFull() {
            Image bg = new Image(Assets.getTexture(SPath.BG_BLACK));
            addActor(bg);
            setBounds(0, 0, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);

            dialogInApp = new InAppDialog() {
                @Override
                public void close() {
                    // Closing the inner dialog shrinks the whole overlay away.
                    DialogInappFull.this.hide();
                }
            };
            addActor(dialogInApp);
            setOrigin(getWidth() / 2, getHeight() / 2);
            // Starts at scale zero around the screen center, so it is invisible until show() runs.
            addAction(Actions.scaleTo(0, 0));
        }

        public void show() {
            addAction(Actions.scaleTo(1, 1, 0.4f, Interpolation.elasticOut));
        }

        public void hide() {
            addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.fade));
        }
    }

}
