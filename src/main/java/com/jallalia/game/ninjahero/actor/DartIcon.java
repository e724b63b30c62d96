/*
 * A HUD group at (100, 1140), sized to its "dart" background, holding a coin label, a dart-count
 * label and five labels for the magic values stored in Pref. All show "0" until setText is called.
 * setText writes the caller's dart and coin strings and reads all five magic values from Pref
 * again.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.SPath;

public class DartIcon extends Group {
	/**
	 * The five magic labels reuse the coin font.
	 */
	Label coin, numberDarts, magic_1, magic_2, magic_3, magic_4, magic_5;
	
	public DartIcon() {
		Image bg = new Image(Assets.atlas.findRegion("dart"));
		addActor(bg);
		// The bounds are taken from the background, so the group's size matches its image.
		setBounds(100, 1140, bg.getWidth(), bg.getHeight());
		
		BitmapFont fontp = Assets.get(SPath.FONT_COIN);
		coin = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		coin.setPosition(50, 60);
		addActor(coin);
		
		BitmapFont fontDarts = Assets.get(SPath.FONT_DARTS);
		numberDarts = new Label("" + 0, new LabelStyle(fontDarts, fontDarts.getColor()));
		numberDarts.setPosition(120, 10);
		addActor(numberDarts);
		
		/** a magic bar **/
		magic_1 = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		// The magic labels sit 145 units apart, from x -40 to 540, at local y -1000. With the
		// group at y 1140, that puts them at stage y 140.
		magic_1.setPosition(-40, -1000);
		addActor(magic_1);
		
		magic_2 = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		magic_2.setPosition(105, -1000);
		addActor(magic_2);
		
		magic_3 = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		magic_3.setPosition(250, -1000);
		addActor(magic_3);
		
		magic_4 = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		magic_4.setPosition(395, -1000);
		addActor(magic_4);
		
		magic_5 = new Label("" + 0, new LabelStyle(fontp, fontp.getColor()));
		magic_5.setPosition(540, -1000);
		addActor(magic_5);
	}
	
	/**
	 * The labels don't poll any values, so this must be called again whenever the darts, coins or
	 * magic values change.
	 */
	public void setText(String string, String strCoin) {
		numberDarts.setText(string);
		coin.setText(strCoin);
		
		magic_1.setText("" + Pref.getMagic_1());
		magic_2.setText("" + Pref.getMagic_2());
		magic_3.setText("" + Pref.getMagic_3());
		magic_4.setText("" + Pref.getMagic_4());
		magic_5.setText("" + Pref.getMagic_5());
	}
}
