/*
 * Being a Vector2, a MyPoint goes straight into the drawn path; time starts at zero and
 * SwipeHandler raises it.
 */
package FingerSwipe;

import com.badlogic.gdx.math.Vector2;

/** A point of the swipe trail with its age, so the trail's tail fades away point by point. */
public class MyPoint extends Vector2 {
	public float time;

	public MyPoint(float x, float y) {
		super(x, y);
	}
}
