package com.soldelix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.soldelix.core.commactivity.SplashActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.backend.BackendServer;
import stubs.chat.ChatServer;

/**
 * The start: runs the app from SplashActivity under Robolectric, its host here, with the backend
 * and chat stand-ins on loopback and the app's settings pointing at them. It follows the screens
 * the app starts (the guide on a first run, then MainActivity and its four tabs, whose screens the
 * harness starts as the tab host would, with MainActivity as their parent), prints the texts each
 * shows and saves a PNG of each in target/start/.  Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final BackendServer backend = new BackendServer();
	private final ChatServer chat = new ChatServer(backend::userIdForToken, backend::chatProfile, backend);

	@After
	public void stopStandIns() {
		chat.stop();
		backend.stop();
	}

	@Test
	public void start() throws Exception {
		backend.start(0);
		chat.start(0);
		if (System.getProperty("amap.location") == null) {
			System.setProperty("amap.location", "39.9087,116.3975");
		}
		SettingsPrefs prefs = SettingsPrefs.getInstance(RuntimeEnvironment.getApplication());
		prefs.setString("host", backend.getHost());
		prefs.setString("chat_host", "127.0.0.1:" + chat.getPort());

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = idleAndNext(splash);
		if (next != null && WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
			for (int page = 0; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
				show(welcome, "welcome-" + page);
			}
			welcome.findViewById(R.id.btn_launcher).performClick();
			next = idleAndNext(welcome);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		show(main, "main");
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		for (int radio : new int[] { R.id.radio_soldelix, R.id.radio_disc, R.id.radio_msg, R.id.radio_my }) {
			main.findViewById(radio).performClick();
			Intent content = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
			ActivityController<? extends Activity> child = Robolectric.buildActivity(screen, content);
			shadowOf(child.get()).setParent(main);
			show(child.setup().get(), "tab-" + tabs.getCurrentTabTag());
		}
	}

	private static Intent idleAndNext(Activity activity) {
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Prints the texts the screen shows and saves it as target/start/NAME.png. */
	private static void show(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ".png):" + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder into) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			into.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}
}
