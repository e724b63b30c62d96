/*
 * Two full-screen tutorial pages shown in order: tapping the first reveals the second, and tapping
 * the second hides the whole group and calls the subclass's hide(). show() resets to the first
 * page. Call show() before the first display, because tut2 is never hidden in the constructor and,
 * being added after tut1, would draw over it.
 */
package com.jallalia.game.ninjahero.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.SPath;
import com.dlib.libgdx.utils.ControlMusic;
import com.dlib.libgdx.utils.DConfig;

public abstract  class Tutoral extends Group {
    private Texture txtTut1;
    private Image tut1;
    private Texture txtTut2;
    private Image tut2;

    public Tutoral() {
        setBounds(0,0, DConfig.SCREEN_WIDTH,DConfig.SCREEN_HEIGHT);
        txtTut1 = Assets.get(SPath.BG_TOTURIAL1);
        tut1 = new Image(txtTut1);
        addActor(tut1);
        tut1.setVisible(true);

        txtTut2 = Assets.get(SPath.BG_TOTURIAL2);
        tut2 = new Image(txtTut2);
        addActor(tut2);

        tut1.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tut2.setVisible(true);
                tut1.setVisible(false);
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });

        tut2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Hides this group first, then hands control to the subclass hook.
                setVisible(false);
                hide();
                ControlMusic.playSound(Assets.getSound(SPath.S_CLICK), false);
            }
        });
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void show(){
        tut1.setVisible(true);
        tut2.setVisible(false);
        setVisible(true);
    }
    public abstract void hide() ;
}
