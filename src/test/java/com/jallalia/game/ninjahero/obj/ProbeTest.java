package com.jallalia.game.ninjahero.obj;

import com.badlogic.gdx.utils.Array;
import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.screen.GameScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	static Object f(Object o, String n) {
		try {
			Field fl = GameScreen.class.getDeclaredField(n);
			fl.setAccessible(true);
			return fl.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void probe() {
		Device d = Device.start();
		d.frames(600);
		d.tap(360, 300);
		d.frames(60);
		d.tap(360, 275);
		d.framesUntil(GameScreen.class, 900);
		d.frames(100);
		GameScreen g = (GameScreen) d.screen();
		d.tap(360, 640);
		for (int i = 0; i < 60; i++) {
			d.frames(10);
			Ninja n = (Ninja) f(g, "ninja");
			StringBuilder sb = new StringBuilder();
			sb.append("PROBE ").append(i).append(" ").append(f(g, "state")).append(" ninja=").append(n.getState()).append(" ").append((int) n.getX()).append(",").append((int) n.getY())
					.append(" score=").append((int) Score.score).append(" darts=").append(Settings.number_darts).append(" lvl=").append(GameScreen.level);
			for (String a : new String[] {"arrGround", "arrEnemy", "arrArch", "arrBullet", "arrObs", "arrItems", "arrRefugees", "arrGarnish", "arrDarts"}) {
				Array<?> arr = (Array<?>) f(g, a);
				sb.append(" ").append(a.substring(3)).append("=");
				for (Object o : arr) {
					com.dlib.libgdx.DObject ob = (com.dlib.libgdx.DObject) o;
					sb.append("(").append((int) ob.getX()).append(",").append((int) ob.getY()).append(ob.isVisible() ? "" : "h").append(")");
				}
			}
			System.out.println(sb);
			if (i == 5) d.tap(360, 640);
			if (i == 10) d.swipe(360, 400, 360, 900);
		}
	}
}
