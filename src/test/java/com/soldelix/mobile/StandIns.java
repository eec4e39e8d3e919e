package com.soldelix.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import java.util.concurrent.ThreadPoolExecutor;

import stubs.backend.BackendServer;
import stubs.chat.ChatServer;

/**
 * The stand-ins a test of the app runs against: the backend and chat servers on loopback, the
 * app's "host" and "chat_host" settings pointing at them, MsgService bindable, media readable.
 */
public class StandIns extends ExternalResource {

	public final BackendServer backend = new BackendServer();
	public final ChatServer chat = new ChatServer(backend::userIdForToken, backend::chatProfile, backend);

	@Override
	protected void before() {
		backend.start(0);
		chat.start(0);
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

	/**
	 * Runs the main looper until the app's requests are done and nothing is left to run, so each
	 * screen's answers arrive inside its own test.
	 */
	public static void settle() throws Exception {
		Field f = AsyncTaskManager.class.getDeclaredField("executor");
		f.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(AsyncTaskManager.getInstance(null));
		for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
			ShadowLooper.idleMainLooper();
			boolean done = pool.getCompletedTaskCount() == pool.getTaskCount();
			quiet = done && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			Thread.sleep(10);
		}
	}
}
