// Stands for the phone: starts the real MainActivity under Robolectric, does the GL thread's part
// (surface size 720x1280, one onDrawFrame per frame of 1/60 s), the touch screen and the keys, and
// reads back what a player would see (screen, stage actors, toasts, dialogs) plus the stored
// preferences. run(script) plays the commands of the README's table, one a line.
package com.garberix.wdccc.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.garberix.wdccc.MainActivity;
import com.jallalia.game.ninjahero.config.Pref;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Device {
	static final int WIDTH = 720, HEIGHT = 1280;
	private static final long FRAME_NANOS = 1000000000L / 60;
	private static final Duration FRAME = Duration.ofNanos(FRAME_NANOS);

	private final MainActivity activity;
	private final AndroidGraphics graphics;
	private final View view;
	private final javax.microedition.khronos.opengles.GL10 gl10 = GLStandIn.gl10();
	private final Field lastFrameTime;
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private StringBuilder log;
	private Screen shownScreen;
	private int toasts;
	private Dialog shownDialog;
	private long downTime;

	private Device(MainActivity activity) throws ReflectiveOperationException {
		this.activity = activity;
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		GL20 gl20 = GLStandIn.gl20();
		field("gl20").set(graphics, gl20);
		field("gl").set(graphics, gl20);
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
		lastFrameTime = field("lastFrameTime");
		toasts = ShadowToast.shownToastCount();
		shownDialog = ShadowDialog.getLatestDialog();
	}

	private static Field field(String name) throws NoSuchFieldException {
		Field f = AndroidGraphics.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Starts MainActivity (CmgameApplication has run by then; Robolectric's TelephonyManager grants
	 * READ_PHONE_STATE as it is) and creates the game on a 720x1280 surface.
	 */
	public static Device start() {
		// Clips last long: with short ones each end of a looping track doubles the looper's messages.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000000000, 0));
		// libGDX's random numbers start from a fixed seed, so each start makes the same random picks in
		// the same order (a frame's delta still takes in a little real time).
		MathUtils.random.setSeed(1);
		try {
			Device d = new Device(Robolectric.buildActivity(MainActivity.class).setup().get());
			// A first start: Pref's store is a static that would outlive the test before.
			Pref.PREFERENCES.clear();
			Pref.PREFERENCES.flush();
			d.graphics.onSurfaceChanged(d.gl10, WIDTH, HEIGHT);
			d.looper.idle();
			d.watch();
			return d;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("libGDX's AndroidGraphics has changed", e);
		}
	}

	public MainActivity activity() {
		return activity;
	}

	public Screen screen() {
		return ((Game) activity.getApplicationListener()).getScreen();
	}

	/** n frames of 1/60 s each; the main looper's work and clock follow each frame. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			try {
				lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl10);
			looper.idleFor(FRAME);
			watch();
		}
	}

	/** Runs frames until the current screen is of that class; returns how many it took. */
	public int framesUntil(Class<?> screenClass, int max) {
		for (int i = 0; i <= max; i++) {
			if (screenClass.isInstance(screen())) return i;
			if (i < max) frames(1);
		}
		throw new AssertionError("no " + screenClass.getSimpleName() + " after " + max + " frames; screen is "
				+ name(screen()));
	}

	/** Touch down, a frame, up, a frame, at game coordinates (y up). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** A quick drag from (x1, y1) to (x2, y2) over four frames, which libGDX reads as a fling. */
	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i < 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frames(1);
		}
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Key down and up (name as in KeyEvent.KEYCODE_NAME, e.g. "BACK"), then a frame. */
	public void key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + name);
		long now = SystemClock.uptimeMillis();
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
		frames(1); // held for a frame, so that isKeyPressed sees it
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
		frames(1);
	}

	/** Presses the positive, negative or neutral button of the Android dialog on top; returns its text. */
	public String dialog(String which) {
		Dialog d = topDialog();
		if (!(d instanceof AlertDialog)) throw new IllegalStateException("no Android dialog with buttons is shown");
		int id = which.equals("positive") ? DialogInterface.BUTTON_POSITIVE
				: which.equals("negative") ? DialogInterface.BUTTON_NEGATIVE
				: which.equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : 0;
		Button b = id == 0 ? null : ((AlertDialog) d).getButton(id);
		if (b == null || b.getVisibility() != View.VISIBLE)
			throw new IllegalArgumentException("the dialog has no " + which + " button");
		b.performClick();
		looper.idle();
		watch();
		return b.getText().toString();
	}

	private static Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	private static CharSequence title(Dialog d) {
		return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : shadowOf(d).getTitle();
	}

	/** Reports screen changes, new toasts and newly shown dialogs (checked after each frame). */
	private void watch() {
		Screen s = screen();
		if (s != shownScreen) {
			shownScreen = s;
			say("screen: " + name(s));
		}
		int n = ShadowToast.shownToastCount();
		if (n != toasts) {
			toasts = n;
			say("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != shownDialog) {
			shownDialog = d;
			if (d != null && d.isShowing()) say("dialog: " + title(d));
		}
	}

	private void say(String line) {
		System.out.println(line);
		if (log != null) log.append(line).append('\n');
	}

	private static String name(Object o) {
		if (o == null) return "none";
		Class<?> c = o.getClass();
		String n = c.getName().substring(c.getName().lastIndexOf('.') + 1);
		return c.isAnonymousClass() ? n + "(" + c.getSuperclass().getSimpleName() + ")" : n;
	}

	/**
	 * The current screen's class, its stage's visible actors with bounds in stage coordinates, every
	 * stored preference, the latest toast and the title of the dialog on top.
	 */
	public String dump() {
		StringBuilder b = new StringBuilder();
		Screen s = screen();
		b.append("screen: ").append(name(s)).append('\n');
		Stage stage = stage(s);
		if (stage != null) {
			b.append("actors:\n");
			for (Actor a : stage.getActors())
				actor(b, a, "  ");
		}
		b.append("prefs:\n");
		QueuedWork.waitToFinish();
		String[] files = new File(activity.getApplicationInfo().dataDir, "shared_prefs").list();
		if (files != null) {
			Arrays.sort(files);
			for (String f : files) {
				if (!f.endsWith(".xml")) continue;
				String file = f.substring(0, f.length() - 4);
				SharedPreferences p = activity.getSharedPreferences(file, 0);
				for (Map.Entry<String, ?> e : new TreeMap<String, Object>(p.getAll()).entrySet())
					b.append("  ").append(file).append(": ").append(e.getKey()).append('=').append(e.getValue()).append('\n');
			}
		}
		b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		Dialog d = topDialog();
		b.append("dialog: ").append(d == null ? "none" : title(d)).append('\n');
		return b.toString();
	}

	private static Stage stage(Screen s) {
		for (Class<?> c = s == null ? null : s.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("stage");
				f.setAccessible(true);
				return (Stage) f.get(s);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	private static void actor(StringBuilder b, Actor a, String indent) {
		if (!a.isVisible()) return;
		Vector2 p = a.localToStageCoordinates(new Vector2(0, 0));
		b.append(indent).append(name(a));
		if (a.getName() != null) b.append(" '").append(a.getName()).append('\'');
		b.append(' ').append(Math.round(p.x)).append(',').append(Math.round(p.y)).append(' ')
				.append(Math.round(a.getWidth())).append('x').append(Math.round(a.getHeight())).append('\n');
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				actor(b, c, indent + "  ");
	}

	/**
	 * Plays a script, one command a line (# starts a comment): frames N, tap X Y,
	 * swipe X1 Y1 X2 Y2, key NAME, dialog positive|negative|neutral, dump. Prints each command and
	 * what it saw, and returns the same text.
	 */
	public String run(String script) {
		log = new StringBuilder();
		try {
			for (String line : script.split("\n")) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) continue;
				say("> " + line);
				String[] w = line.split("\\s+");
				switch (w[0]) {
				case "frames":
					frames(Integer.parseInt(w[1]));
					break;
				case "tap":
					tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
					break;
				case "swipe":
					swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
					break;
				case "key":
					key(w[1]);
					break;
				case "dialog":
					say("pressed: " + dialog(w[1]));
					break;
				case "dump":
					for (String l : dump().split("\n"))
						say(l);
					break;
				default:
					throw new IllegalArgumentException("unknown command: " + line);
				}
			}
			return log.toString();
		} finally {
			log = null;
		}
	}
}
