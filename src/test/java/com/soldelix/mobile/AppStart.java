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
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;


/**
 * The start: runs the app from SplashActivity under Robolectric, its host here, with the backend
 * and chat stand-ins on loopback and the app's settings pointing at them (StandIns). It follows the screens
 * the app starts (the guide on a first run, then MainActivity and its four tabs, whose screens the
 * harness starts as the tab host would, with MainActivity as their parent), prints the texts each
 * shows and saves a PNG of each in target/start/.  Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Before the test, StandIns starts the servers and points the app's settings at them. It stops
	 * them afterwards.
	 */
	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void start() throws Exception {
		// A value given with -Damap.location is kept. Otherwise this coordinate pair is set.
		if (System.getProperty("amap.location") == null) {
			System.setProperty("amap.location", "39.9087,116.3975");
		}

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = idleAndNext(splash);
		// The guide comes only when the splash screen started WelcomeActivity. With no started
		// screen, or any other one, the guide is skipped.
		if (next != null && WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
			// Every guide page is shown in turn before the launch button is pressed.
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
		// Clicking each radio switches the TabHost to that tab.
		for (int radio : new int[] { R.id.radio_soldelix, R.id.radio_disc, R.id.radio_msg, R.id.radio_my }) {
			main.findViewById(radio).performClick();
			// A tab's content is the intent naming its screen, and the harness builds that screen
			// from it.
			Intent content = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
			ActivityController<? extends Activity> child = Robolectric.buildActivity(screen, content);
			// The parent is set before setup, so the screen is created already as MainActivity's
			// child, the way the tab host would create it.
			shadowOf(child.get()).setParent(main);
			show(child.setup().get(), "tab-" + tabs.getCurrentTabTag());
		}
	}

	private static Intent idleAndNext(Activity activity) throws Exception {
		// Settling first lets requests and posted work finish, so the screen has already started
		// whatever comes next.
		StandIns.settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Prints the texts the screen shows and saves it as target/start/NAME.png. */
	private static void show(Activity activity, String name) throws Exception {
		StandIns.settle();
		View root = activity.getWindow().getDecorView();
		// An exact 480x800 measure and layout give every PNG the same size as the bitmap below.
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
		// isShown also checks the ancestors, so a hidden view and everything under it are left
		// out.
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
