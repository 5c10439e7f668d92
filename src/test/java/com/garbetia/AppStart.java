package com.garbetia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start: does the host's part of Android under Robolectric, and no more. It starts the content server's
 * stand-in on port 8090 and points the app at it through the app's own setting (service_url, at the first start),
 * lets Robolectric create the Application from the manifest, starts the launcher activity (or the component given on the command line,
 * with its extras, as `am start` would), runs the main looper, starts what the app starts (activities,
 * services), prints the screen on top with its texts and saves a PNG of it under target/, then reads the
 * remote's keys from standard input (up, down, left, right, enter, back, menu, digits), one or more a line.
 * The looper keeps the real clock's pace, also while no line has come, and the app's data stays in the device's
 * app folder, /data/data/com.garbetia, from one start to the next.
 * Usage: mvn -q test-compile && PATH="$PWD/stubs/bin:$PATH" mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.garbetia.AppStart
 *        [-Dexec.args="com.smart.comprehensive.activity.MovieActivity param=2 isXiri:bool=true"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

	private Host host;
	private int shots;

	public static void main(String[] args) {
		// the @Test runs in Robolectric's class loader, whose copy of this class has no field set here: the arguments go as a system property
		System.setProperty("appstart.args", String.join("\n", args));
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// the Android log the app writes, which the logcat stand-in (stubs/bin/logcat) prints
		System.setProperty("robolectric.logging", "target/android.log");
		Result result = new JUnitCore().run(AppStart.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// the app's data stays in the device's app folder from one start to the next, as a device keeps it. Robolectric
		// makes the app's data folder in its temporary folder, unless it is there, as it creates the Application (here
		// at its first use) and deletes it at the exit: here it is a link to the app folder, and the link alone goes
		File data = new File("/data/data/com.garbetia");
		data.mkdirs();
		Files.createSymbolicLink(RuntimeEnvironment.getTempDirectory().getBasePath().resolve("com.garbetia-dataDir"), data.toPath());
		// the stand-in keeps one address from start to start (README), so what the app stored under it stays valid
		host = new Host().serve(8090);
		host.realTime = true;
		String[] arguments = System.getProperty("appstart.args", "").split("\n");
		if (!arguments[0].isEmpty()) {
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(), arguments[0]);
			for (int i = 1; i < arguments.length; i++) {
				String[] pair = arguments[i].split("=", 2);
				if (pair[0].endsWith(":bool")) {
					intent.putExtra(pair[0].substring(0, pair[0].length() - 5), Boolean.parseBoolean(pair[1]));
				} else {
					intent.putExtra(pair[0], pair[1]);
				}
			}
			host.open(intent);
		} else {
			host.launch();
		}
		host.run(6000);
		show();
		// the lines come as the user types them, read on a thread of their own; Optional.empty() is the input's end
		BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(Optional.of(line));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(Optional.empty());
		});
		reader.setDaemon(true);
		reader.start();
		for (String line; host.top() != null && (line = next(lines)) != null;) {
			for (String key : line.trim().split("\\s+")) {
				if (host.top() != null) {
					// a blank line only lets the app run on
					if (!key.isEmpty()) {
						host.press(key);
					}
					host.run(1500);
				}
			}
			show();
		}
	}

	/** The next line, or null at the input's end: until it comes the app runs on, as a TV does while its user thinks. */
	private String next(BlockingQueue<Optional<String>> lines) throws Exception {
		Optional<String> line;
		while ((line = lines.poll()) == null) {
			if (host.top() == null) {
				show();
				return null;
			}
			host.run(100);
		}
		return line.orElse(null);
	}

	/** Prints the screen on top, its focused view and the texts it shows, and saves a PNG of it. */
	private void show() throws Exception {
		if (host.top() == null) {
			System.out.println("== no screen left");
			return;
		}
		Activity activity = host.top();
		View root = activity.getWindow().getDecorView();
		View window = Host.topWindow();
		View focus = window.findFocus();
		System.out.println("== " + activity.getClass().getName() + (window == root ? "" : " (window over it: " + window.getClass().getSimpleName() + ")")
				+ (focus == null ? "" : " focus: " + Host.describe(focus)));
		System.out.println(String.join(" | ", host.texts()));
		View screen = host.screen();
		if (screen.getWidth() > 0 && screen.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			host.draw(new Canvas(bitmap));
			File file = new File("target", String.format("screen-%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("(saved " + file + ")");
		}
	}
}
