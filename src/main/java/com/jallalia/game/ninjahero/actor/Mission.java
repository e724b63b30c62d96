/*
 * A dialog plus static mission bookkeeping. The constructor lays out 30 rows of goal, reward and
 * state label in a vertically scrolling table over the background, with back and shop buttons.
 * show() refreshes the state labels from Pref and slides the panel in; hide() slides it back out
 * to the right. The static checks all go through finish(), which pays only on the change from
 * state 1 to 2, so a mission is paid once however often they are called.
 */
package com.jallalia.game.ninjahero.actor;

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
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.obj.ListMission;

/**
 * The missions dialog, which slides in from the right and lists the 30 missions with their goal,
 * reward and state; its owner says what shop, next and back do. The static checks move a finished
 * mission from state 1 to 2 and pay its reward; GameScreen then announces it and sets 3.
 */
public abstract class Mission extends Group {
	/** Coins paid per mission, as GameScreen.msIdComplete shows them; 16, 24, 25 give an effect. */
	static final int[] REWARD = { 200, 300, 500, 1000, 1500, 2000, 3000, 5000, 9000, 100000, 3000, 5000,
			8000, 7000, 500, 3000, 0, 1000, 2000, 5000, 2000, 1000, 2000, 4000, 0, 0, 40000, 20000, 10000, 10000 };
	/** Metres in one run for missions 0-5. */
	static final int[] DISTANCE = { 500, 1000, 1500, 2000, 2500, 3000 };
	/** The caps of Pref's counters, which are the goals of missions 6-16 and 21-24. */
	static final int[] SWORDMEN = { 50, 100, 200, 500 }, ARROWS = { 20, 50, 100, 200 },
			REFUGEES = { 3, 15, 30 }, CRATES = { 5, 10, 20, 50 };

	public TextureAtlas atlasMiss;
	public TextureRegion complete;
	/**
	 * Kept so that show() can refresh the state text without rebuilding the table.
	 */
	private final Label[] lbState = new Label[30];

	public Mission() {
		atlasMiss = Assets.get(SPath.ATLAS_MISSION);
		complete = atlasMiss.findRegion("complete");
		Skin skin = Assets.get(SPath.SKIN_MISSION);
		// Starts one frame width to the right, fully off-screen, at the size of the frame.
		setBounds(DConfig.SCREEN_WIDTH, 0, DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);

		Image bg = new Image(atlasMiss.findRegion("bg"));
		bg.setPosition(getWidth() / 2 - bg.getWidth() / 2, getHeight() / 2 - bg.getHeight() / 2);
		addActor(bg);

		Table list = new Table();
		for (int i = 0; i < 30; i++) {
			lbState[i] = new Label("", skin);
			// The goal column is 420 wide with 8 of padding above and below each row.
			list.add(new Label(goal(i), skin)).left().width(420).pad(8, 0, 8, 0);
			// A zero reward is shown as "effect".
			list.add(new Label(REWARD[i] > 0 ? REWARD[i] + " coins" : "effect", skin)).width(110);
			list.add(lbState[i]).width(60);
			list.row();
		}
		ScrollPane pane = new ScrollPane(list);
		// Scrolling is vertical only.
		pane.setScrollingDisabled(true, false);
		// The list is inset 40 from the background's sides and 140 from its top and bottom.
		pane.setBounds(bg.getX() + 40, bg.getY() + 140, bg.getWidth() - 80, bg.getHeight() - 280);
		addActor(pane);

		Button btBack = new Button(skin, "back");
		btBack.setPosition(bg.getX() + 20, bg.getTop() - btBack.getHeight() - 20);
		addActor(btBack);
		btBack.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				back();
			}
		});

		Button btShop = new Button(skin, "shop");
		btShop.setPosition(bg.getRight() - btShop.getWidth() - 20, bg.getY() + 30);
		addActor(btShop);
		btShop.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
				shop();
			}
		});
	}

	/**
	 * Ids are read in ranges 0-5, 6-9, 10-13, 14-16 and 21-24, each offset into its array; for
	 * example id 8 gives SWORDMEN[2], "Cut down 200 swordsmen". The rest fall to the switch.
	 */
	static String goal(int id) {
		if (id < 6)
			return "Run " + DISTANCE[id] + " m in one run";
		if (id < 10)
			return "Cut down " + SWORDMEN[id - 6] + " swordsmen";
		if (id < 14)
			return "Destroy " + ARROWS[id - 10] + " arrows";
		if (id < 17)
			return "Save " + REFUGEES[id - 14] + " refugees";
		// Checked before the switch, so 17-20 and 25-29 are the ids left for it.
		if (id > 20 && id < 25)
			return "Break " + CRATES[id - 21] + " crates";
		switch (id) {
		case 17:
			return "Play a challenge run";
		case 18:
			return "Win a story level";
		case 19:
			return "Submit a score";
		case 20:
			return "Come back the next day";
		case 25:
			return "Win a level after a revive";
		case 26:
			return "Win a level without a kill";
		case 27:
			return "Win a level killing only with darts";
		case 28:
			return "Win a level killing only with the sword";
		// Covers 29 and any id outside the cases above.
		default:
			return "Win a level without dying";
		}
	}

	public abstract void shop();

	public abstract void next();

	public abstract void back();

	public void show() {
		for (int i = 0; i < 30; i++)
			lbState[i].setText(Pref.getMisSuccess(i) == 1 ? "open" : "done");
		// elasticOut overshoots and settles over half a second.
		addAction(Actions.moveTo(0, 0, .5f, Interpolation.elasticOut));
	}

	public void hide() {
		addAction(Actions.moveTo(DConfig.SCREEN_WIDTH, 0, .3f, Interpolation.fade));
	}

	/** State 1 to 2 and the reward, once. Mission 20's coins are paid by MenuScreen. */
	static void finish(int id) {
		// Gated on state 1: id 3 at state 1 moves to 2 and passes REWARD[3] = 1000 to
		// Pref.setCoin. At any other state nothing happens.
		if (Pref.getMisSuccess(id) == 1) {
			Pref.setMisSuccess(id, 2);
			Pref.setCoin(REWARD[id]);
		}
	}

	/** While running: distance, the counters in Pref and the challenge run. */
	public static void updateStateMission() {
		// Every threshold is tested, so a score of 1600 finishes missions 0, 1 and 2 in one call.
		for (int i = 0; i < 6; i++)
			if (Score.score >= DISTANCE[i])
				finish(i);
		// One loop covers the three four-step counters, each goal indexed by i; refugees has three
		// steps, so it gets its own loop.
		for (int i = 0; i < 4; i++) {
			if (Pref.getSwordmans(i) >= SWORDMEN[i])
				finish(6 + i);
			if (Pref.getArrows(i) >= ARROWS[i])
				finish(10 + i);
			if (Pref.getCrate(i) >= CRATES[i])
				finish(21 + i);
		}
		for (int i = 0; i < 3; i++)
			if (Pref.getRefugees(i) >= REFUGEES[i])
				finish(14 + i);
		// Being in challenge mode is enough to finish 17 at the first check.
		if (ListMission.isChallengeMode)
			finish(17);
	}

	/** On a level won: the story level and the ways it was won. */
	public static void updateMsGameOver() {
		if (ListMission.isStoryMode)
			finish(18);
		// Exactly one of 25 and 29 is finished on each call.
		if (ListMission.countDieInLevel > 0)
			finish(25);
		else
			finish(29);
		// With isKill false, isKillBySword picks 26 (true) or 27 (false); with both true it is 28,
		// and with isKill true and isKillBySword false none of the three is finished.
		if (!ListMission.isKill && ListMission.isKillBySword)
			finish(26);
		if (!ListMission.isKill && !ListMission.isKillBySword)
			finish(27);
		if (ListMission.isKill && ListMission.isKillBySword)
			finish(28);
	}

	/** A submitted score. */
	public static void updateMs19() {
		// Finishes 19 only while isSubmitScore is set.
		if (ListMission.isSubmitScore)
			finish(19);
	}
}
