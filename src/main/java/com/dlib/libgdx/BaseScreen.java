/*
 * Subclasses supply create, update and draw. The constructor builds the camera, batches, stage and
 * input chain. show() runs create() at most once until the next dispose() and installs the
 * multiplexer. render() clears to black, advances currentTime, then calls update before draw.
 * dispose() resets the screen rather than destroying it, so the same object can be shown again.
 */
package com.dlib.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dlib.libgdx.utils.DConfig;

/**
 * A screen with a stage for its UI, a batch for the world and a fixed 720x1280 camera. create()
 * runs on the first show after construction or dispose(); each frame runs update() then draw().
 * Input goes to keyDown(), then the stage, then the gesture hooks (tap, fling, ...).
 */
public abstract class BaseScreen implements Screen, GestureListener {
	protected DGame game;
	protected Stage stage;
	protected SpriteBatch batch;
	protected SpriteBatch stageBatch;
	protected OrthographicCamera camera;
	protected ShapeRenderer shapeRenderer;
	protected InputMultiplexer inputProcess;
	protected float currentTime;
	/**
	 * Guards create(): set by the first show() and cleared by dispose().
	 */
	private boolean created;
	/** The textures made by createTexture, which dispose() frees. */
	private final Array<Texture> textures = new Array<Texture>();

	public BaseScreen(DGame game) {
		this.game = game;
		camera = new OrthographicCamera(DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT);
		// Centring the camera puts world (0,0) at the bottom-left, so the view spans 0..720 by
		// 0..1280.
		camera.position.set(DConfig.SCREEN_WIDTH / 2, DConfig.SCREEN_HEIGHT / 2, 0);
		batch = new SpriteBatch();
		stage = new Stage(DConfig.SCREEN_WIDTH, DConfig.SCREEN_HEIGHT, false);
		// This is the stage's own batch, kept apart from batch, which is used for the world.
		stageBatch = stage.getSpriteBatch();
		shapeRenderer = new ShapeRenderer();
		inputProcess = new InputMultiplexer();
		resetInput();
	}

	private void resetInput() {
		// Clearing first lets dispose() rebuild the chain without adding a second copy of each
		// processor.
		inputProcess.clear();
		// The multiplexer passes an event along until a processor returns true, so the key handler
		// comes first, then the stage, then the gestures.
		inputProcess.addProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return BaseScreen.this.keyDown(keycode);
			}
		});
		inputProcess.addProcessor(stage);
		// Placed last, the detector only sees touches the stage did not consume, and it calls this
		// screen's gesture methods.
		inputProcess.addProcessor(new GestureDetector(this) {
			// Only a touch that began here (not on an actor of the stage) ends here as a gesture.
			private boolean down;

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				down = true;
				return super.touchDown(x, y, pointer, button);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				// Returning false leaves the event unconsumed for any later processor.
				if (!down)
					return false;
				down = false;
				return super.touchUp(x, y, pointer, button);
			}
		});
	}

	protected abstract void create();

	protected abstract void update(float delta);

	protected abstract void draw(float delta);

	/**
	 * An empty hook; nothing in this class calls it.
	 */
	protected void drawMemory(SpriteBatch batch) {
	}

	/**
	 * Returning false lets the key go on to the stage.
	 */
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		currentTime += delta;
		// The camera is updated before update(delta), so a camera move made there shows up in the
		// next frame.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		update(delta);
		draw(delta);
	}

	@Override
	public void show() {
		if (!created) {
			created = true;
			create();
		}
		// Set on every show, since another screen may have installed its own processor meanwhile.
		Gdx.input.setInputProcessor(inputProcess);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/** A linear-filtered texture from an internal file; dispose() frees it. */
	public Texture createTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Kept so dispose() can free it; textures made any other way are not tracked.
		textures.add(texture);
		return texture;
	}

	/**
	 * Clears the stage and input and frees the textures from createTexture, so that the next show()
	 * builds the screen anew.
	 */
	@Override
	public void dispose() {
		// Cleared so the next show() runs create() again.
		created = false;
		currentTime = 0;
		// Removes the actors only; the stage, batches and shapeRenderer stay alive for reuse.
		stage.clear();
		for (Texture t : textures)
			t.dispose();
		textures.clear();
		resetInput();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// All the gesture defaults return false and consume nothing.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
