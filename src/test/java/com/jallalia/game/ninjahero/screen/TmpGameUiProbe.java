package com.jallalia.game.ninjahero.screen;

import com.garberix.wdccc.device.Device;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Score;
import com.jallalia.game.ninjahero.screen.GameScreen.GState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpGameUiProbe {
	@Test
	public void probe() {
		Device d = Device.start();
		d.framesUntil(MenuScreen.class, 600);
		d.frames(60);
		d.tap(360, 300);
		d.frames(40);
		d.tap(360, 275);
		d.framesUntil(GameScreen.class, 600);
		GameScreen g = (GameScreen) d.screen();
		Pref.addLife(50);
		for (int i = 0; i < 4000; i++) {
			if (g.state == GState.REQUEST_RELIVE)
				d.tap(360, 520);
			else
				d.frames(1);
			if ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) > 700000000L) { System.out.println("PROBE SLEEP " + i); try { Thread.sleep(60000); } catch (Exception e) {} return; }
			if (i % 100 == 0)
				System.out.println("PROBE " + i + " " + g.state + " score " + (int) Score.score + " en " + g.arrEnemy.size + " obs " + g.arrObs.size + " arch " + g.arrArch.size + " bul " + g.arrBullet.size + " par " + g.arrParticle.size + " darts " + g.arrDarts.size + " gr " + g.arrGround.size + " ninja " + g.ninja.getState() + " mem " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000);
		}
	}
}
