// Stands for a player at the phone: starts the game on the device stand-in and plays the script
// named by the system property "script" (mvn -o -q test -Dtest=ScriptRun -Dscript=path/to/script.txt),
// printing each command and what it saw.
package com.garberix.wdccc.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ScriptRun {
	@Test
	public void play() throws Exception {
		String path = System.getProperty("script", "stubs/device/example.txt");
		Device.start().run(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
	}
}
