/*
 * Touch events feed add(), which maps screen pixels to game units, filters and caps the points,
 * then calls resolve() to rebuild the reversed path. updateMyPoint must be called once per frame
 * to age and trim the trail. input and path hold the same MyPoint objects, so path holds
 * references to them, not copies.
 */
package FingerSwipe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dlib.libgdx.utils.DConfig;

/**
 * Records the first finger's drag as a trail of points in game coordinates (720x1280, y up), at
 * most maxInputPoints of them, each at least MIN_DISTANCE from the one before. Points older than
 * LIFE seconds drop off the tail (updateMyPoint), so the trail shrinks away after the finger stops
 * or lifts. It never consumes an event: the stage and the gestures still get every touch.
 */
public class SwipeHandler extends InputAdapter {
	static final float MIN_DISTANCE = 10, LIFE = 0.15f;
	final int maxInputPoints;
	final Array<MyPoint> input = new Array<MyPoint>();
	final Array<Vector2> path = new Array<Vector2>();

	public SwipeHandler(int maxInputPoints) {
		this.maxInputPoints = maxInputPoints;
	}

	/** The trail to draw, newest point first, as of the last resolve. */
	public Array<Vector2> path() {
		return path;
	}

	/** The recorded points, oldest first. */
	public Array<MyPoint> input() {
		return input;
	}

	/** Ages the points and drops those older than LIFE. */
	public void updateMyPoint(float delta) {
		for (MyPoint p : input)
			p.time += delta;
		boolean removed = false;
		// Only the head is checked: all points age together and are appended in order, so the
		// oldest is always first and the loop stops at the first young one.
		while (input.size > 0 && input.first().time > LIFE) {
			input.removeIndex(0);
			removed = true;
		}
		// The path is rebuilt only when something dropped; otherwise it is still current.
		if (removed)
			resolve();
	}

	/** Rebuilds the path from the points. */
	public void resolve() {
		path.clear();
		for (int i = input.size - 1; i >= 0; i--)
			path.add(input.get(i));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only pointer 0 is tracked, and a new touch starts a fresh trail even if the last one is
		// still fading.
		if (pointer == 0) {
			input.clear();
			add(screenX, screenY);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0)
			add(screenX, screenY);
		return false;
	}

	void add(int screenX, int screenY) {
		// Screen y grows downward, so it is flipped. On a 1080x1920 screen, a touch at (540, 480)
		// gives x = 540*720/1080 = 360 and y = 1280 - 480*1280/1920 = 960.
		MyPoint p = new MyPoint(screenX * DConfig.SCREEN_WIDTH / (float) Gdx.graphics.getWidth(),
				DConfig.SCREEN_HEIGHT - screenY * DConfig.SCREEN_HEIGHT / (float) Gdx.graphics.getHeight());
		// A point closer than MIN_DISTANCE to the last one is dropped, so a slow drag does not
		// pile up points.
		if (input.size > 0 && input.peek().dst(p) < MIN_DISTANCE)
			return;
		input.add(p);
		// Over the cap the oldest point goes, keeping the newest maxInputPoints.
		if (input.size > maxInputPoints)
			input.removeIndex(0);
		resolve();
	}
}
