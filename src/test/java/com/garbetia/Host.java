package com.garbetia;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.smart.comprehensive.utils.SharedPreferenceUtil;

/**
 * The host's part of Android under Robolectric, for the start (AppStart) and the tests of the jobs: it starts
 * activities as the system does (the launcher, then what the app starts), starts the services the app starts,
 * closes the activities the app finishes, keeps the activity manager's running task current, and delivers the
 * remote's keys to the window on top as a TV does (never in touch mode). It also starts the content server's
 * stand-in and points the app at it through the app's own setting, service_url.
 */
public class Host {

	final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	public Host() {
		// a TV has no touch screen: its windows are never in touch mode
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
	}

	/** Starts the content server's stand-in on a free port and writes its address to the app's setting. */
	public Host serve() throws Exception {
		int port = standin.content.ContentStandin.start(0).getAddress().getPort();
		new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveString("service_url", "http://127.0.0.1:" + port + "/voice");
		return this;
	}

	/** Starts the launcher activity of the manifest, as the TV's home does. */
	public Host launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
		open(intent.setClassName(app.getPackageName(), launcher.activityInfo.name));
		return this;
	}

	/** The activity on top, or null when none is left. */
	public Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
	}

	/** Starts an activity as the host does: create, start, resume, and pauses the one below it. */
	public void open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!screens.isEmpty()) {
			topController().pause().stop();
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
			task.topActivity = topController().getIntent().getComponent();
		}
		ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(screens.isEmpty() ? new ArrayList<>() : Collections.singletonList(task));
	}

	private ActivityController<? extends Activity> topController() {
		return screens.get(screens.size() - 1);
	}

	/** Runs the main looper for the given time, starting what the app starts and closing what it finishes. */
	public void run(long millis) throws Exception {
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
							topController().restart().resume();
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
	public void press(String key) {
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
	public static View topWindow() {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i).isShown()) {
				return windows.get(i);
			}
		}
		return windows.get(windows.size() - 1);
	}

	static String describe(View view) {
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
		return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
	}

	static void collect(View view, List<String> texts) {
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

	/** The texts the window on top and those under it, down to the top activity's, show. */
	public List<String> texts() {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		List<String> texts = new ArrayList<>();
		for (View each : windows.subList(windows.indexOf(top().getWindow().getDecorView()), windows.size())) {
			collect(each, texts);
		}
		return texts;
	}
}
