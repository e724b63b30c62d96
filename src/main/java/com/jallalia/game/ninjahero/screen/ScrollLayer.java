/*
 * Moves a single content group that holds all the pages. The gesture listener moves it during a
 * drag and picks a target page on a fling or on release. act slides content toward -page·pageWidth
 * at speed while no finger is down. addWidget appends pages left to right and grows the page
 * count, which bounds both dragging and setPage.
 */
package com.jallalia.game.ninjahero.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Pages laid side by side, pageWidth apart, that follow a horizontal drag and then slide (at speed
 * px/s) to the nearest page, or to the next one in the direction of a fling. A drag cancels the
 * press on whatever is under the finger, so a swipe never clicks a level.
 */
public class ScrollLayer extends Group {
	private final Group content = new Group();
	private final float pageWidth;
	private float speed = 1000, overscroll;
	private int pages, page;
	/**
	 * dragging pauses the slide in act. flung stops touchUp from overriding the page that a fling
	 * chose.
	 */
	private boolean dragging, flung;

	public ScrollLayer(float width, float height, float pageWidth) {
		this.pageWidth = pageWidth;
		setSize(width, height);
		addActor(content);
		addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dragging = true;
				// Cleared on each press so that an old fling does not suppress the next release.
				flung = false;
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Cancels touch focus for the other listeners, so a page's buttons never receive
				// the touch-up as a click.
				getStage().cancelTouchFocus(this, ScrollLayer.this);
				// The clamp range: with 3 pages of 720 and an overscroll of 50, x stays within
				// [-1490, 50].
				content.setX(MathUtils.clamp(content.getX() + deltaX, -(pages - 1) * ScrollLayer.this.pageWidth - overscroll, overscroll));
			}

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// Mostly vertical flings are ignored, which leaves the page choice to touchUp.
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return;
				float at = -content.getX() / ScrollLayer.this.pageWidth;
				// at is the fractional page shown. At 1.3 a leftward fling (negative velocity)
				// goes to page 2, and a rightward one to page 1.
				setPage(velocityX < 0 ? MathUtils.ceil(at) : MathUtils.floor(at));
				flung = true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!flung)
					setPage(Math.round(-content.getX() / ScrollLayer.this.pageWidth));
				dragging = false;
			}
		});
	}

	private void setPage(int page) {
		// Every target is clamped to the range of pages added so far.
		this.page = MathUtils.clamp(page, 0, pages - 1);
	}

	public void addWidget(Actor widget) {
		// Each page is placed one pageWidth to the right of the previous one, at full height.
		widget.setBounds(pages * pageWidth, 0, pageWidth, getHeight());
		content.addActor(widget);
		pages++;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/** How far past the first or last page a drag may pull. */
	public void setOverscrollDistance(float distance) {
		overscroll = distance;
	}

	/** Shows the page at once, without sliding. */
	public void MoveToPage(int page) {
		setPage(page);
		// Sets x directly, so act has nothing left to slide.
		content.setX(-this.page * pageWidth);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The finger drives x while it is down; sliding resumes after touchUp.
		if (dragging)
			return;
		float target = -page * pageWidth, x = content.getX();
		float step = speed * delta;
		// Moves at most speed·delta per frame and lands exactly on the target. At 1000 px/s and
		// 1/60 s that is about 16.7 px a step.
		content.setX(Math.abs(target - x) <= step ? target : x + Math.signum(target - x) * step);
	}
}
