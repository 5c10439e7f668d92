package com.garbetia;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.smart.comprehensive.utils.SharedPreferenceUtil;

/**
 * The start: does the host's part of Android under Robolectric, and no more. It starts the content server's
 * stand-in and points the app at it through the app's own setting (service_url), lets Robolectric create the
 * Application from the manifest, starts the launcher activity (or the component given on the command line,
 * with its extras, as `am start` would), runs the main looper, starts what the app starts (activities,
 * services), prints the screen on top with its texts and saves a PNG of it under target/, then reads the
 * remote's keys from standard input (up, down, left, right, enter, back, menu, digits), one or more a line.
 * Usage: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.garbetia.AppStart
 *        [-Dexec.args="com.smart.comprehensive.activity.MovieActivity param=2 isXiri:bool=true"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppStart {

	static String[] arguments = new String[0];

	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private int shots;

	public static void main(String[] args) {
		arguments = args;
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(AppStart.class);
		result.getFailures().forEach(f -> f.getException().printStackTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a TV has no touch screen: its windows are never in touch mode
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		int port = standin.content.ContentStandin.start(0).getAddress().getPort();
		new SharedPreferenceUtil(app).saveString("service_url", "http://127.0.0.1:" + port + "/voice");
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		if (arguments.length > 0) {
			intent = new Intent().setClassName(app.getPackageName(), arguments[0]);
			for (int i = 1; i < arguments.length; i++) {
				String[] pair = arguments[i].split("=", 2);
				if (pair[0].endsWith(":bool")) {
					intent.putExtra(pair[0].substring(0, pair[0].length() - 5), Boolean.parseBoolean(pair[1]));
				} else {
					intent.putExtra(pair[0], pair[1]);
				}
			}
		} else {
			ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
			intent.setClassName(app.getPackageName(), launcher.activityInfo.name);
		}
		open(intent);
		run(6000);
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !screens.isEmpty();) {
			for (String key : line.trim().split("\\s+")) {
				if (!screens.isEmpty()) {
					// a blank line only lets the app run on
					if (!key.isEmpty()) {
						press(key);
					}
					run(1500);
				}
			}
			show();
		}
	}

	/** Starts an activity as the host does: create, start, resume, and pauses the one below it. */
	private void open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!screens.isEmpty()) {
			top().pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		screens.add(controller);
		tasks();
		controller.setup();
	}

	/** Tells the activity manager which activity is on top, as the system keeps the running task. */
	private void tasks() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		if (!screens.isEmpty()) {
			task.baseActivity = screens.get(0).getIntent().getComponent();
			task.topActivity = top().getIntent().getComponent();
		}
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(screens.isEmpty() ? new ArrayList<>() : Collections.singletonList(task));
	}

	private ActivityController<? extends Activity> top() {
		return screens.get(screens.size() - 1);
	}

	/** Runs the main looper for the given time, starting what the app starts and closing what it finishes. */
	private void run(long millis) throws Exception {
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		for (long spent = 0; spent < millis; spent += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
			for (Intent next; (next = host.getNextStartedActivity()) != null;) {
				if (next.getComponent() == null) {
					System.out.println("(no activity handles " + next + ")");
				} else if (next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
					open(next);
				}
			}
			for (Intent next; (next = host.getNextStartedService()) != null;) {
				ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(next, 0);
				if (service != null && service.serviceInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
					@SuppressWarnings("unchecked")
					Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.serviceInfo.name);
					Robolectric.buildService(type, next).create().startCommand(0, 1);
				}
			}
			for (int i = screens.size() - 1; i >= 0; i--) {
				if (screens.get(i).get().isFinishing()) {
					// only the one on top is still resumed; those below it were stopped when it came
					if (i == screens.size() - 1) {
						screens.remove(i).pause().stop().destroy();
						tasks();
						if (!screens.isEmpty()) {
							top().restart().resume();
						}
					} else {
						screens.remove(i).destroy();
						tasks();
					}
				}
			}
		}
	}

	/** Delivers a key of the remote to the window on top as the window's input stages do: to its views first, then as focus navigation. */
	private void press(String key) {
		int code;
		int direction = 0;
		switch (key) {
			case "up": code = KeyEvent.KEYCODE_DPAD_UP; direction = View.FOCUS_UP; break;
			case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; direction = View.FOCUS_DOWN; break;
			case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; direction = View.FOCUS_LEFT; break;
			case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; direction = View.FOCUS_RIGHT; break;
			case "enter": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
			case "back": code = KeyEvent.KEYCODE_BACK; break;
			case "menu": code = KeyEvent.KEYCODE_MENU; break;
			default:
				if (!key.matches("[0-9]")) {
					System.out.println("(unknown key " + key + ")");
					return;
				}
				code = KeyEvent.KEYCODE_0 + key.charAt(0) - '0';
		}
		View window = topWindow();
		if (!window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && direction != 0) {
			View focused = window.findFocus();
			View next = focused == null ? null : focused.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			} else if (focused == null) {
				window.restoreDefaultFocus();
			}
		}
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The window on top: the activity's, or a dialog or popup shown over it. */
	private static View topWindow() {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i).isShown()) {
				return windows.get(i);
			}
		}
		return windows.get(windows.size() - 1);
	}

	/** Prints the screen on top, its focused view and the texts it shows, and saves a PNG of it. */
	private void show() throws Exception {
		if (screens.isEmpty()) {
			System.out.println("== no screen left");
			return;
		}
		Activity activity = top().get();
		View root = activity.getWindow().getDecorView();
		View window = topWindow();
		View focus = window.findFocus();
		System.out.println("== " + activity.getClass().getName() + (window == root ? "" : " (window over it: " + window.getClass().getSimpleName() + ")")
				+ (focus == null ? "" : " focus: " + describe(focus)));
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		List<String> texts = new ArrayList<>();
		for (View each : windows.subList(windows.indexOf(root), windows.size())) {
			collect(each, texts);
		}
		System.out.println(String.join(" | ", texts));
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (View each : windows.subList(windows.indexOf(root), windows.size())) {
				if (each.isShown()) {
					// a window smaller than the screen stands in its middle, as a dialog does
					int save = canvas.save();
					canvas.translate((root.getWidth() - each.getWidth()) / 2, (root.getHeight() - each.getHeight()) / 2);
					each.draw(canvas);
					canvas.restoreToCount(save);
				}
			}
			File file = new File("target", String.format("screen-%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("(saved " + file + ")");
		}
	}

	private static String describe(View view) {
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
		return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
