/*
 * Drives start-up and navigation screens under Robolectric, with the StandIns rule supplying the
 * loopback backend and the settings that point to it. The tests cover the guide on a first run,
 * session renewal on a normal run, replaying the guide from About, choosing a tab by intent extra,
 * and the unread-message dot. Each test builds screens with Robolectric, clicks their views, and
 * calls StandIns.settle before asserting so that pending async requests and looper work have
 * finished. The shadow's next started intent shows where each screen went.
 */
package com.soldelix.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.soldelix.core.commactivity.SplashActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.my.MyAboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void theFirstRunShowsTheGuideThenTheMainScreen() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// settle lets the splash screen's requests and posted work finish before the test asks
		// which screen it started.
		StandIns.settle();
		Intent guide = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		// Jumps to the last guide page, where the start button is expected to be visible.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		View start = welcome.findViewById(R.id.btn_launcher);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();

		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// The guide records "welcome" = "1" on start. The normal-run test sets the same value so
		// that splash skips the guide.
		assertEquals("1", SettingsPrefs.getInstance(welcome).getString("welcome"));
	}

	@Test
	public void aNormalRunRenewsTheSessionAndOpensTheMainScreen() throws Exception {
		// logIn registers the user on the backend and signs in through the login screen, which
		// leaves a TOKEN in the settings.
		Activity login = standIns.logIn("13800000011", "secret11");
		SettingsPrefs prefs = SettingsPrefs.getInstance(login);
		prefs.setString("welcome", "1");
		String oldToken = prefs.getString("TOKEN");

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StandIns.settle();

		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		String token = prefs.getString("TOKEN");
		// Splash must fetch a new token, and the backend must map that token to the same user's
		// uid.
		assertNotEquals(oldToken, token);
		assertEquals(standIns.backend.store().userByAccount("13800000011").uid,
				standIns.backend.userIdForToken(token));
	}

	@Test
	public void theGuideReplayedFromAboutJustCloses() throws Exception {
		// With the guide already seen, the guide opened from About should just finish instead of
		// starting MainActivity, as the final null check confirms.
		SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).setString("welcome", "1");
		Activity about = Robolectric.buildActivity(MyAboutActivity.class).setup().get();
		about.findViewById(R.id.lin2).performClick();
		Intent guide = shadowOf(about).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		welcome.findViewById(R.id.btn_launcher).performClick();

		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void theTabHostOpensTheTabItIsSentTo() throws Exception {
		// as the forum screen's back button sends it: the community tab
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// LOGIN_COME 2 should select the "disc" tab and check its radio button.
		intent.putExtra("LOGIN_COME", 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals("disc", tabs.getCurrentTabTag());
		assertTrue(((RadioButton) main.findViewById(R.id.radio_disc)).isChecked());
	}

	@Test
	public void theUnreadDotFollowsTheNewMessageBroadcast() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View dot = main.findViewById(R.id.msg_point);
		assertEquals(View.GONE, dot.getVisibility());

		// The "ISNEWMSG" broadcast carries the NEWMSG flag, and settle runs its delivery. true
		// shows the dot and false hides it again.
		main.sendBroadcast(new Intent("ISNEWMSG").putExtra("NEWMSG", true));
		StandIns.settle();
		assertEquals(View.VISIBLE, dot.getVisibility());

		main.sendBroadcast(new Intent("ISNEWMSG").putExtra("NEWMSG", false));
		StandIns.settle();
		assertEquals(View.GONE, dot.getVisibility());
	}
}
