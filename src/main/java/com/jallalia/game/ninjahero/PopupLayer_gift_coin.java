/*
 * Builds a hidden 720x1280 popup group around a coin board image: each texture it loads goes into
 * one tracked list, and it adds the board, a title image, a wrapped centred label with the given
 * text and two image buttons. draw paints a black texture over the whole area before the children.
 * A press on button 0 (upper left) or 1 (lower centre) goes as that index to the single listener,
 * and dispose frees the textures and the font.
 */
package com.jallalia.game.ninjahero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class PopupLayer_gift_coin extends Group {
	private Texture blackTexture;
	private IPopupListener iPopupListener;
	private BitmapFont font;
	private TextureRegion fontRegion;
	private Array<Texture> textures;
	public boolean payFlag;
	
	 public PopupLayer_gift_coin( String content,boolean oneButton){
		    if(oneButton){
		    	// Either value of oneButton leads to this same two-button build.
		    	createPopupWithTwoButtons(content);
		    }else {
		    	createPopupWithTwoButtons(content);
		    }	
	}
	 private void createPopupWithTwoButtons(String content){
		 setBounds(0, 0, 720,1280);
		 // An empty ClickListener lets the layer accept touches anywhere in its bounds without
		 // acting on them.
		 addListener(new ClickListener());	
		 // The list must exist before the first createTexture call, which adds to it.
		 textures = new Array<Texture>();		
		 
		 blackTexture = createTexture("add/black.png");
		 
		 Image img = new Image(createTexture("add/gift_coin.png"));
		 // The offsets place the board's bottom-left corner, and the 1.25 scale grows up and right
		 // from that default origin; for a 400-pixel-wide image, x = 360 - 200 - 80 = 80.
		 img.setPosition(360-img.getWidth()/2-80, 640-img.getHeight()/2-80);
		 img.setScale(1.25f);
		 addActor(img);
		 
		 Image title = new Image(createTexture("add/nothing.png"));
		 title.setPosition(360-title.getWidth()/2, 750);
		 title.setScale(1f);
		 addActor(title);
		
		 fontRegion = new TextureRegion(createTexture("font/font_MS_40_outline.png"));
	     font = new BitmapFont(Gdx.files.internal("font/font_MS_40_outline.fnt"), fontRegion, false);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);		
		Label.LabelStyle fontShadowStyle = new Label.LabelStyle(font,null);
		final Label ctitle = new Label("", fontShadowStyle);
		ctitle.setAlignment(Align.center);
		ctitle.setWidth(400);
		ctitle.setWrap(true);
		ctitle.setText(content);
		// At its unscaled width of 400, x = 160 puts the label's middle at 160 + 200 = 360, the
		// layer's horizontal centre.
		ctitle.setPosition(160, 650);
		ctitle.setScale(1.5f);
		addActor(ctitle);
		
		createButtons();
		setVisible(false);

	    }
	
	 
	    private void createPopupWithOneButton(String content) {
	    }


		private void createButtons() {
		String bts[] = {"add/bt_close.png","add/nut_ok.png"};
		for (int i = 0; i < 2; i++) {
		    final int index = i;
		    Image btImage = new Image(createTexture(bts[i]));
	        if(i==0){	                 
	        	btImage.setPosition(50, 930);
	        	btImage.setScale(2f);
	        	addActor(btImage);
	        }else{
	        	// The extra -10 puts the OK button's centre 10 pixels left of 360; for a
	        	// 100-pixel-wide image, x = 360 - 50 - 10 = 300.
	        	btImage.setPosition(360-btImage.getWidth()/2-10, 380);
	        	btImage.setScale(1);
	        	addActor(btImage);	                                	
	        }	       	
	        // A centred origin makes the close button's scale of 2 grow evenly around its middle
	        // instead of up and right.
	        btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		    btImage.addListener(new ClickListener() {
		        @Override
		        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		            // Change state of button on touch Down
		        	boolean result=false;
		        	// Extra fingers are accepted so their lifts return here, but only pointer 0
		        	// darkens the button and runs the ClickListener press logic.
		        	if(pointer > 0){
		        		result=true;
		        	}else{
		        		btImage.setColor(0.5f, 0.5f, 0.5f, 1);
		        		result = super.touchDown(event, x, y, pointer, button);
		        	}
		            	            
		            return result;
		        }
		        
		        // Fires on a lift of pointer 0 over the button after a press; no callback
		        // until a listener is added.
		        @Override
		        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		            // Change state of button on touch Up
		            if(pointer <= 0){
		            	// The colour resets on every pointer-0 lift, even one off the button, so a
		            	// dragged-away press does not stay grey.
		            	btImage.setColor(1, 1, 1, 1);
		            	if(iPopupListener!=null && isOver(btImage, x, y))
		            		iPopupListener.buttonClicked(index);
		            	super.touchUp(event, x, y, pointer, button);
		            }	            
		        }
		    });
		}
	}
	private void createButton() {
	}
	public Texture createTexture(String path) {
	    // Each call loads a new Texture and tracks it, so every texture made here is freed by
	    // dispose.
	    Texture texture = new Texture(Gdx.files.internal(path));
	    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	    textures.add(texture);
	    return texture;
	}

	

	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn at 0,0 in batch coordinates whatever the group's position, and before super.draw
		// so the children appear on top.
		batch.draw(blackTexture, 0.0f, 0.0f, 720f, 1280f);	
	    super.draw(batch, parentAlpha);
	}
	public void addPopupListener(IPopupListener iPopupListener) {
	    // Only one listener is kept; a later call replaces it, and null stops callbacks.
	    this.iPopupListener = iPopupListener;
	}


	public interface IPopupListener {
	    void buttonClicked(int index);
	}
	
	public void dispose(){
		  for (int i = 0; i < textures.size; i++) {
	            // Each texture is freed inside its own try, so one failing dispose does not stop
	            // the rest; exceptions are dropped.
	            try {
	                textures.get(i).dispose();
	            }catch (Exception e){
	            }
	        }
	        textures.clear();
	        // With the list now null, a second dispose call throws NullPointerException at
	        // textures.size.
	        textures=null;
	        try{
	        	font.dispose();
	        }catch(Exception e){
	        }
	        font=null;
	}
}
