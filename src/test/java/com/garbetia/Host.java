package com.garbetia;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.utils.SharedPreferenceUtil;

/**
 * The host's part of Android under Robolectric, for the start (AppStart) and the tests of the jobs: it starts
 * activities as the system does (the launcher, then what the app starts; one that no app declares is not found, while
 * the TV's own home and package installer take theirs), starts the services the app starts, closes the activities
 * the app finishes, keeps the activity manager's running task current, and delivers the
 * remote's keys to the window on top as a TV does (never in touch mode). It creates the surface of each SurfaceView
 * its window shows, gives the media player the media info of what it is handed, and keeps the sticky broadcast of
 * the network state. It stacks and places the windows as Android's window manager does (a system window over the
 * app's, each where its gravity puts it, the screen under a floating one in sight, the window focus to the one on top
 * that takes keys), shows the toasts, and gives the app China's time zone, the TV's setting. It also starts the content server's stand-in and points the app at it through the app's own
 * setting, service_url.
 */
public class Host {

	/** The TV's own home screen, on top while no screen of the app is. */
	static final ComponentName HOME = new ComponentName("com.android.tv.launcher", "com.android.tv.launcher.Home");

	final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/** The SurfaceViews whose surface is created. */
	private final Set<SurfaceView> surfaces = new HashSet<>();
	private int starts;
	/** Whether the looper keeps the real clock's pace, as the start has it (the code times some things on each clock); else it runs five times faster. */
	boolean realTime;
	/** The real time the looper's clock is due at, at the real clock's pace: the steps make up the time lost in between. */
	private long due;
	/** The canvas that run draws the screen's frames on. */
	private Canvas frame;
	/** The toasts shown, in the order of Android's queue of them, each with the looper's time it shows from (0 while it waits its turn). */
	private final Map<Toast, Long> toasts = new LinkedHashMap<>();
	/** How many of the show() calls that Robolectric records (ShadowApplication.getShownToasts) the queue has taken. */
	private int toastsShown;
	/** The window that has the window focus (focus()). */
	private View focused;

	public Host() {
		// a TV has no touch screen: its windows are never in touch mode
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		// the TV's time zone is China's, where it runs (its home screen's clock shows that time): the device's setting
		((android.app.AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).setTimeZone("Asia/Shanghai");
		// a view animation runs as a device runs it: in the frames drawn after it starts, at the size the view is laid out to
		org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
		tasks();
		// as on the TV, an activity that no app declares does not start (ActivityNotFoundException): the TV's own home
		// and package installer take the intents they declare
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		tv(HOME, home);
		tv(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity"),
				IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
		// the media player plays what the app hands it, as far as it can read it
		ShadowMediaPlayer.setMediaInfoProvider(Host::media);
		// the network was up before the app: its sticky broadcast stands, and a receiver registered for it gets it at once.
		// Robolectric's sendStickyBroadcast would also send it now to the manifest's receivers, which are past that broadcast
		NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		Intent state = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, network == null || !network.isConnected());
		ReflectionHelpers.<Map<String, Intent>>getField(shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "stickyIntents")
				.put(state.getAction(), state);
		// the app's background threads as Android runs them: a stopped thread is no crash, and an earlier device check is over
		try {
			com.smart.comprehensive.service.DeviceCheckThreads.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Installs an activity of the TV's own, which takes the intents of its filter as a default activity. */
	private static void tv(ComponentName activity, IntentFilter filter) {
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
	}

	/** Starts the content server's stand-in on a free port and writes its address to the app's setting. */
	public Host serve() throws Exception {
		return serve(0);
	}

	/**
	 * Starts the content server's stand-in on a port (0: a free one) and writes its address to the app's setting; on a
	 * fixed port only while the app's preferences hold no such setting, so an address picked in 服务器地址 stays.
	 */
	Host serve(int port) throws Exception {
		String url = "http://127.0.0.1:" + standin.content.ContentStandin.start(port).getAddress().getPort() + "/voice";
		if (port == 0 || !RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferenceUtil.SHARED_NAME, Context.MODE_PRIVATE).contains("service_url")) {
			new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).saveString("service_url", url);
		}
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

	/** Starts the launcher activity and passes the welcome screen's first-run warning ("继续"), as a user does, then runs while the home screen loads. */
	public Host home() throws Exception {
		launch();
		run(1500);
		press("down");
		press("enter");
		run(6000);
		// and until the content server's verdict is in (the home screen's welcome line), as it comes from the stand-in
		until(() -> top() instanceof MainActivity && texts().contains("欢迎使用本机内容服务"));
		return this;
	}

	/**
	 * Runs the app until the screen shows what the request's answer brings (the requests run on their own threads), at
	 * most 20 s of the real clock and of the app's, whichever ends later, so a busy machine still gives the app its time.
	 */
	public void until(Callable<Boolean> shown) throws Exception {
		long end = System.currentTimeMillis() + 20000, appEnd = SystemClock.uptimeMillis() + 20000;
		while ((System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd) && !(top() != null && shown.call())) {
			run(100);
		}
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
		focus();
	}

	/**
	 * Gives the window focus to the window on top that takes keys (topWindow(): the activity's, or a focusable popup, a
	 * dialog or a system window over it), once it shows, as Android's window manager does, and takes it from the
	 * one that had it.
	 */
	private void focus() {
		View window = screens.isEmpty() || layers().isEmpty() ? null : topWindow();
		if (window != focused && (window == null || window.getViewRootImpl() != null)) {
			for (View each : new View[] { focused, window }) {
				if (each != null && each.getViewRootImpl() != null) {
					Shadow.<ShadowViewRootImpl>extract(each.getViewRootImpl()).callWindowFocusChanged(each == window);
				}
			}
			focused = window;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Tells the activity manager which activity is on top, as the system keeps the running task. */
	private void tasks() {
		// with no screen of the app left, the TV's home is the running task
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = screens.isEmpty() ? HOME : screens.get(0).getIntent().getComponent();
		task.topActivity = screens.isEmpty() ? HOME : topController().getIntent().getComponent();
		shadowOf(activityManager()).setTasks(Collections.singletonList(task));
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** The app's service that an intent names (by class or by action), else null. */
	private static String service(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
		return service != null && service.serviceInfo.packageName.equals(app.getPackageName()) ? service.serviceInfo.name : null;
	}

	/** Destroys a running service, as Android does once it is stopped. */
	private void stop(String name) {
		ServiceController<? extends Service> running = name == null ? null : services.remove(name);
		if (running != null) {
			running.destroy();
			running();
		}
	}

	/** Tells the activity manager which services run. */
	private void running() {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
		for (String name : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), name);
			info.started = true;
			infos.add(info);
		}
		shadowOf(activityManager()).setServices(infos);
	}

	private ActivityController<? extends Activity> topController() {
		return screens.get(screens.size() - 1);
	}

	/** Runs the main looper for the given time, starting what the app starts and closing what it finishes. */
	public void run(long millis) throws Exception {
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		if (due == 0) {
			due = System.currentTimeMillis();
		}
		for (long spent = 0; spent < millis; spent += 100) {
			focus();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			toasts();
			due += 100;
			Thread.sleep(realTime ? Math.max(0, due - System.currentTimeMillis()) : 20);
			surfaces();
			frame();
			for (Intent next; (next = host.getNextStartedActivity()) != null;) {
				if (next.getComponent() == null) {
					System.out.println("(the TV's " + RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name + " takes " + next + ")");
				} else if (next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
					open(next);
				}
			}
			// a service that is stopped (stopService, or its own stopSelf) is destroyed; the next start creates a new one
			for (Intent next; (next = host.getNextStoppedService()) != null;) {
				stop(service(next));
			}
			for (String name : new ArrayList<>(services.keySet())) {
				if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
					stop(name);
				}
			}
			for (Intent next; (next = host.getNextStartedService()) != null;) {
				String name = service(next);
				if (name != null) {
					// one instance of a service runs, created at its first start; each start reaches its onStartCommand
					ServiceController<? extends Service> running = services.get(name);
					if (running == null) {
						@SuppressWarnings("unchecked")
						Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
						running = Robolectric.buildService(type, next).create();
						services.put(name, running);
						running();
					}
					running.withIntent(next).startCommand(0, ++starts);
				}
			}
			for (int i = screens.size() - 1; i >= 0; i--) {
				if (screens.get(i).get().isFinishing()) {
					// only the one on top is still resumed; those below it were stopped when it came
					if (i == screens.size() - 1) {
						destroy(screens.remove(i).pause().stop());
						tasks();
						if (!screens.isEmpty()) {
							topController().restart().resume();
							focus();
						}
					} else {
						destroy(screens.remove(i));
						tasks();
					}
				}
			}
		}
	}

	/**
	 * Draws the screen's frame while a view animation runs, as a device draws its windows while time passes: the
	 * animation runs in the draw, at the frame's time, and ends there (its listener's onAnimationEnd).
	 */
	private void frame() {
		View root = screens.isEmpty() ? null : screen();
		if (root != null && root.getWidth() > 0 && root.getHeight() > 0
				&& windows().stream().anyMatch(Host::animating)) {
			if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
				frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
			}
			draw(frame);
		}
	}

	/**
	 * The window of the screen (screen()) and the windows over it (a floating screen, a menu, a dialog, and the system's windows, e.g. a
	 * service's alert, whenever they were added); none while no screen is left.
	 */
	private List<View> windows() {
		List<View> windows = layers();
		int top = screens.isEmpty() ? -1 : windows.indexOf(screen());
		return windows.subList(top < 0 ? windows.size() : top, windows.size());
	}

	/** The window of the screen that fills the display: the one on top, or the one that a floating screen on top (of a dialog's theme) leaves in sight under it. */
	public View screen() {
		int i = screens.size() - 1;
		while (i > 0 && screens.get(i).get().getWindow().isFloating()) {
			i--;
		}
		return screens.get(i).get().getWindow().getDecorView();
	}

	/** The windows from the bottom up as Android's window manager stacks them: the application's with their sub-windows as added, then the system's over them. */
	private static List<View> layers() {
		List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
		windows.sort(java.util.Comparator.comparing(Host::system));
		return windows;
	}

	/** Whether a window is of a system type (an alert, a phone's window), which Android keeps over the application's. */
	private static boolean system(View window) {
		return window.getLayoutParams() instanceof WindowManager.LayoutParams
				&& ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
	}

	/** Whether a view, or one in it, has a view animation that has not ended. */
	private static boolean animating(View view) {
		if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (animating(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the windows that show, from the screen's up (screen()), at the looper's time (the frame's time, which Android's
	 * window sets as it draws): each where its gravity, offsets and margins put it on the screen, as Android's window
	 * manager places it (a dialog asks for the middle, the screen's windows fill it).
	 */
	public void draw(Canvas canvas) {
		View root = screen();
		Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
		for (View each : windows()) {
			Object attachInfo = ReflectionHelpers.getField(each, "mAttachInfo");
			if (each.isShown() && attachInfo != null) {
				ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) each.getLayoutParams();
				Rect frame = place(params.gravity, each.getWidth(), each.getHeight(), screen, (int) (params.x + params.horizontalMargin * screen.width()),
						(int) (params.y + params.verticalMargin * screen.height()));
				// a window that asks for it dims what is under it
				if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
				}
				int save = canvas.save();
				canvas.translate(frame.left, frame.top);
				each.draw(canvas);
				canvas.restoreToCount(save);
			}
		}
		toasts().forEach(each -> draw(canvas, each));
	}

	/** Where a window of a size stands on the screen, as Android's window manager places it: by its gravity and offsets, and within the display. */
	private static Rect place(int gravity, int width, int height, Rect screen, int x, int y) {
		Rect frame = new Rect();
		Gravity.apply(gravity, width, height, screen, x, y, frame);
		Gravity.applyDisplay(gravity, screen, frame);
		return frame;
	}

	/**
	 * Destroys an activity and, as Android does, closes the windows it leaves: those over its window (popups) and those
	 * of its token (dialogs), so the screen below gets the keys.
	 */
	private static void destroy(ActivityController<? extends Activity> screen) {
		IBinder window = screen.get().getWindow().getDecorView().getWindowToken();
		screen.destroy();
		for (IBinder token : new IBinder[] { window, screen.get().getActivityToken() }) {
			if (token != null) {
				WindowManagerGlobal.getInstance().closeAll(token, screen.get().getClass().getName(), "Activity");
			}
		}
	}

	/**
	 * Creates the surface of each SurfaceView that the windows of the screen on top show, once laid out, and destroys
	 * the surface of one no longer shown (hidden, taken out, or under another screen), through its holder's
	 * callbacks as Android does.
	 */
	private void surfaces() {
		Set<SurfaceView> shown = new HashSet<>();
		for (View each : windows()) {
			find(each, shown);
		}
		for (SurfaceView each : shown) {
			if (surfaces.add(each)) {
				ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) each.getHolder();
				// Android goes on with surfaceChanged, whose receivers read the holder's Surface (the app's player asks
				// whether it is valid): Robolectric's holder has none to give, and the player has its display already
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
					callback.surfaceCreated(holder);
				}
			}
		}
		for (Iterator<SurfaceView> i = surfaces.iterator(); i.hasNext();) {
			SurfaceView each = i.next();
			if (!shown.contains(each)) {
				i.remove();
				ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) each.getHolder();
				for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
					callback.surfaceDestroyed(holder);
				}
			}
		}
	}

	private static void find(View view, Set<SurfaceView> shown) {
		if (view instanceof SurfaceView && view.isShown() && view.isLaidOut()) {
			shown.add((SurfaceView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	/**
	 * The media info of a data source, as a player reads it: the length of a WAV file (a file or a URL) from its
	 * header. What it cannot read, Robolectric's player refuses.
	 */
	static ShadowMediaPlayer.MediaInfo media(DataSource source) {
		String name = ReflectionHelpers.getField(source, "dataSource");
		try (InputStream in = name.contains("://") ? new URL(name).openStream() : new FileInputStream(name)) {
			// RIFF, then the format chunk with the bytes a second at 28, then the data chunk with its size at 40
			ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
			if (header.limit() == 44 && header.getInt(0) == 0x46464952 && header.getInt(36) == 0x61746164) {
				return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
			}
		} catch (IOException e) {
			System.out.println("(no media at " + name + ": " + e + ")");
		}
		return null;
	}

	/**
	 * Sends a broadcast as the system does (boot, network, storage, packages). Robolectric registers the manifest's
	 * receivers by their actions alone, so one whose filter names data (a scheme) gets an intent with data from here.
	 */
	public void broadcast(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if (intent.getData() != null) {
			for (ResolveInfo each : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
				((BroadcastReceiver) Class.forName(each.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
			}
		}
		app.sendBroadcast(intent);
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

	/** The window on top that takes keys: the activity's, or a dialog, focusable popup or system window shown over it. */
	public static View topWindow() {
		List<View> windows = layers();
		for (int i = windows.size() - 1; i >= 0; i--) {
			// a window that is not focusable (e.g. a plain popup) gets no keys: they go to the one under it
			if (windows.get(i).isShown() && (windows.get(i).getLayoutParams() instanceof WindowManager.LayoutParams)
					&& (((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				return windows.get(i);
			}
		}
		return windows.get(windows.size() - 1);
	}

	static String describe(View view) {
		// the app also gives views ids of its own (e.g. 10000 on the home tiles), which name no resource
		String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId())
				: view.getId() > 0 ? "#" + view.getId() : view.getClass().getSimpleName();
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

	/** The texts the window on top and those under it, down to the screen's (screen()), show. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View each : windows()) {
			collect(each, texts);
		}
		toasts().forEach(each -> collect(each, texts));
		return texts;
	}

	/**
	 * The view of the toast showing now, if one is, laid out on the screen. Android's notification manager shows the
	 * toasts one at a time, in the order of their show(), each for its time (LENGTH_LONG 3.5 s, any other 2 s) of the
	 * looper's time or until cancelled; a show() of the one showing starts its time again, of one waiting leaves it in
	 * its place. Robolectric only records each show(): the host takes them at each step of run, and here.
	 */
	List<View> toasts() {
		long now = SystemClock.uptimeMillis();
		// those whose time is over go, and each one waiting shows from the end of the one before it
		long from = now;
		for (Iterator<Map.Entry<Toast, Long>> i = toasts.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Toast, Long> each = i.next();
			if (each.getValue() == 0) {
				each.setValue(from);
			}
			from = each.getValue() + (each.getKey().getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
			if (shadowOf(each.getKey()).isCancelled()) {
				from = Math.min(from, now);
			}
			if (from > now) {
				break;
			}
			i.remove();
		}
		// the show() calls since: a toast not queued joins the end (or shows at once), the one showing starts again
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < shown.size(); toastsShown++) {
			Toast toast = shown.get(toastsShown);
			toasts.put(toast, toasts.isEmpty() || toasts.keySet().iterator().next() == toast ? now : toasts.getOrDefault(toast, 0L));
		}
		if (toasts.isEmpty() || screens.isEmpty()) {
			return Collections.emptyList();
		}
		// a toast made by makeText has the text view that Android makes for an app of a target SDK below 30
		Toast toast = toasts.keySet().iterator().next();
		View view = toast.getView() != null ? toast.getView()
				: ToastPresenter.getTextToastView(RuntimeEnvironment.getApplication(), ReflectionHelpers.<String>getField(shadowOf(toast), "text"));
		View root = screen();
		view.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
		// its window stands where its gravity puts it: unless set, Android's default, near the bottom and centred
		android.content.res.Resources system = android.content.res.Resources.getSystem();
		boolean set = toast.getGravity() != 0;
		Rect place = place(set ? toast.getGravity() : system.getInteger(com.android.internal.R.integer.config_toastDefaultGravity),
				view.getMeasuredWidth(), view.getMeasuredHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()),
				toast.getXOffset(), set ? toast.getYOffset() : system.getDimensionPixelSize(com.android.internal.R.dimen.toast_y_offset));
		view.layout(place.left, place.top, place.right, place.bottom);
		return Collections.singletonList(view);
	}

	private static void draw(Canvas canvas, View toast) {
		int save = canvas.save();
		canvas.translate(toast.getLeft(), toast.getTop());
		toast.draw(canvas);
		canvas.restoreToCount(save);
	}
}
