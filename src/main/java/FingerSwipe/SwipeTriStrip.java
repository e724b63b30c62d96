/*
 * update() builds two strips from a newest-first path (as SwipeHandler.path gives it), one per
 * side of the spine, into the shared tristrip and texcoord lists. draw() sends them to a renderer
 * made on first draw and breaks the strip at batchSize. Call update whenever the path changes and
 * before draw; dispose frees the renderer.
 */
package FingerSwipe;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Turns a swipe path into a triangle strip: thickness wide at the newest point, tapering to
 * nothing at the oldest, with a pointed cap endcap px beyond the head. The texture bound before
 * draw is sampled across the strip (u 0 at the edges, 1 at the spine), so a gradient softens it.
 */
public class SwipeTriStrip {
	public float thickness = 30, endcap = 8;
	public Color color = new Color(Color.WHITE);
	final Array<Vector2> tristrip = new Array<Vector2>();
	final Array<Float> texcoord = new Array<Float>();
	final Vector2 perp = new Vector2();
	ImmediateModeRenderer20 gl20;
	/** Vertices of the first side; the second side starts a new strip. */
	int batchSize;

	public void update(Array<Vector2> input) {
		tristrip.clear();
		texcoord.clear();
		// A strip needs a direction, so fewer than two points leave the lists empty and draw does
		// nothing.
		if (input.size < 2)
			return;
		batchSize = generate(input, 1);
		generate(input, -1);
	}

	/** One side of the trail: the spine and the points thickness / 2 out to one side. */
	int generate(Array<Vector2> input, int side) {
		int start = tristrip.size;
		Vector2 p = input.get(0), p2 = input.get(1);
		// The cap vertex lies endcap units beyond the head, along the direction from the second
		// point to the first.
		perp.set(p).sub(p2).nor().scl(endcap);
		add(p.x + perp.x, p.y + perp.y, 0);
		for (int i = 1; i < input.size - 1; i++) {
			p = input.get(i);
			p2 = input.get(i + 1);
			perp.set(p).sub(p2).nor();
			// The direction is turned 90 degrees into a normal, flipped by side, and scaled by
			// half the thickness with a linear taper: with thickness 30 and 10 points, point 1
			// sits 15*0.9 = 13.5 out and point 8 sits 15*0.2 = 3 out.
			perp.set(-perp.y, perp.x).scl(side * thickness / 2 * (1 - i / (float) input.size));
			// The edge (u 0) and spine (u 1) vertices alternate, so the strip zigzags between
			// them.
			add(p.x + perp.x, p.y + perp.y, 0);
			add(p.x, p.y, 1);
		}
		Vector2 last = input.peek();
		// The tail closes on the last point itself, at zero width.
		add(last.x, last.y, 0);
		// For n points a side has 1 + 2(n-2) + 1 = 2n-2 vertices, so 10 points give 18.
		return tristrip.size - start;
	}

	void add(float x, float y, float u) {
		tristrip.add(new Vector2(x, y));
		texcoord.add(u);
	}

	public void draw(Camera cam) {
		if (tristrip.size == 0)
			return;
		if (gl20 == null)
			gl20 = new ImmediateModeRenderer20(false, true, 1);
		gl20.begin(cam.combined, GL20.GL_TRIANGLE_STRIP);
		for (int i = 0; i < tristrip.size; i++) {
			// At batchSize the first side's strip ends and a new one begins, so no triangles
			// bridge the two sides.
			if (i == batchSize) {
				gl20.end();
				gl20.begin(cam.combined, GL20.GL_TRIANGLE_STRIP);
			}
			Vector2 v = tristrip.get(i);
			gl20.color(color.r, color.g, color.b, color.a);
			gl20.texCoord(texcoord.get(i), 0);
			gl20.vertex(v.x, v.y, 0);
		}
		gl20.end();
	}

	public void dispose() {
		if (gl20 != null)
			gl20.dispose();
	}
}
