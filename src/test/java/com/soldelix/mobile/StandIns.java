package com.soldelix.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soldelix.core.async.AsyncTaskCallback;
import com.soldelix.core.async.AsyncTaskManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.utils.AppManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.chat.ChatServer;

/**
 * The stand-ins a test of the app runs against: the backend and chat servers on loopback, the
 * app's "host" and "chat_host" settings pointing at them, MsgService bindable, media readable.
 */
public class StandIns extends ExternalResource {

	public final BackendServer backend = new BackendServer();
	public final ChatServer chat = new ChatServer(backend::userIdForToken, backend::chatProfile, backend);

	/** The requests handed to AsyncTaskManager that have not answered yet. */
	private static final Set<Runnable> PENDING = ConcurrentHashMap.newKeySet();

	@Override
	protected void before() {
		countRequests();
		backend.start(0);
		chat.start(0);
		backend.setChat(chat);
		Application app = RuntimeEnvironment.getApplication();
		SettingsPrefs.getInstance(app).setString("host", backend.getHost());
		SettingsPrefs.getInstance(app).setString("chat_host", "127.0.0.1:" + chat.getPort());
		MsgService service = Robolectric.buildService(MsgService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MsgService.class),
				service.onBind(new Intent(app, MsgService.class)));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Override
	protected void after() {
		try {
			settle();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		chat.stop();
		backend.stop();
	}

	/** A registered user, as the register screen leaves one (the password hashed as the app does). */
	public void register(String mobile, String password) {
		backend.store().addUser(mobile, AppManager.md5Quietly(password + "soldelix"));
	}

	/** Registers the user and logs in through the app's login screen; returns the screen. */
	public Activity logIn(String mobile, String password) throws Exception {
		register(mobile, password);
		Activity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText(mobile);
		((EditText) login.findViewById(R.id.edit_pass)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		settle();
		if (!StringUtils.isEqual(SettingsPrefs.getInstance(login).getString("LOGIN_STATE"), "1")) {
			throw new AssertionError("login failed");
		}
		return login;
	}

	/** Runs what the test does while the backend is down (its requests fail), then brings it back on its port. */
	public void whileBackendDown(Runnable steps) throws InterruptedException {
		int port = backend.getPort();
		backend.stop();
		steps.run();
		settle();
		backend.start(port);
	}

	/** A tab's screen as MainActivity hosts it (MainActivity its parent), created and loaded. */
	public static <T extends Activity> T tab(Class<T> type) throws Exception {
		ActivityController<T> c = Robolectric.buildActivity(type);
		shadowOf(c.get()).setParent(Robolectric.buildActivity(MainActivity.class).setup().get());
		c.setup();
		settle();
		return c.get();
	}

	/** The screen the given one started last, built with that intent and loaded. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	/** Settles until the condition holds (what a server sends by itself comes in its own time). */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean()
				&& System.currentTimeMillis() < end; ) {
			settle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/**
	 * Runs the main looper until every request the app handed to AsyncTaskManager has answered and
	 * nothing is left to run, so each screen's answers arrive inside its own test; fails naming what
	 * is still pending after 20 s.
	 */
	public static void settle() throws InterruptedException {
		countRequests();
		long end = System.currentTimeMillis() + 20_000;
		for (int quiet = 0; quiet < 3; ) {
			if (System.currentTimeMillis() > end) {
				List<String> pending = new ArrayList<>();
				for (Runnable r : PENDING) {
					pending.add(describe(r));
				}
				throw new AssertionError("still pending after 20 s: requests " + pending + ", main looper "
						+ (shadowOf(Looper.getMainLooper()).isIdle() ? "idle" : "busy"));
			}
			ShadowLooper.idleMainLooper();
			quiet = PENDING.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			Thread.sleep(10);
		}
	}

	/** Puts a pool that counts what it is handed (PENDING) in place of AsyncTaskManager's own. */
	private static void countRequests() {
		try {
			Field f = AsyncTaskManager.class.getDeclaredField("executor");
			f.setAccessible(true);
			AsyncTaskManager manager = AsyncTaskManager.getInstance(null);
			if (!(f.get(manager) instanceof CountingPool)) {
				f.set(manager, new CountingPool());
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A request as "callback class #request code", from the fields AsyncTaskManager's task holds. */
	private static String describe(Runnable request) {
		StringBuilder s = new StringBuilder();
		for (Field f : request.getClass().getDeclaredFields()) {
			try {
				f.setAccessible(true);
				Object v = f.get(request);
				if (v instanceof Integer) {
					s.append(" #").append(v);
				} else if (v instanceof AsyncTaskCallback) {
					s.insert(0, v.getClass().getName());
				}
			} catch (ReflectiveOperationException e) {
				s.append(" ?");
			}
		}
		return s.toString();
	}

	/** AsyncTaskManager's cached pool of daemon threads, adding each request to PENDING until it ran. */
	private static final class CountingPool extends ThreadPoolExecutor {
		CountingPool() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
				Thread t = new Thread(r, "async-task");
				t.setDaemon(true);
				return t;
			});
		}

		@Override
		public void execute(Runnable request) {
			PENDING.add(request);
			super.execute(request);
		}

		@Override
		protected void afterExecute(Runnable request, Throwable t) {
			PENDING.remove(request);
		}
	}
}
