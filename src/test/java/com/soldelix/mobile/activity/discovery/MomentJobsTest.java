/*
 * Drives the moments screens end to end under Robolectric: each test logs in through the standIns
 * rule, seeds moments with publish, and opens screens by replaying the intent the previous screen
 * started. A click records an intent, shadowOf(...).getNextStartedActivity() takes it, and
 * Robolectric.buildActivity(...).setup() runs the next screen. StandIns.settle() is called before
 * any check. The amap.location system property is set before every test and cleared after, so a
 * test that clears it earlier runs without a position. List contents are compared as flattened
 * text built by the helpers at the bottom.
 */
package com.soldelix.mobile.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment0;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment01;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment02;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.customView.listView.PullRefreshView;
import com.soldelix.mobile.widget.LoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest {

	/**
	 * One rule instance supplies logIn and whileBackendDown to the tests and helpers below.
	 */
	@Rule
	public final StandIns standIns = new StandIns();

	@Before
	public void inBeijing() {
		// publish posts with these same two coordinates, so published moments carry the position
		// the screens are given.
		System.setProperty("amap.location", "39.9087,116.3975");
	}

	@After
	public void nowhere() {
		// Clearing after each test keeps a position out of the next one; the test that clears the
		// property itself is cleared again here without harm.
		System.clearProperty("amap.location");
	}

	@Test
	public void publishingAMomentWithAFaceShowsItInTheList() throws Exception {
		logIn("13800000021", "secret1");
		MomentMainActivity main = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
		// btn_right on the main screen starts the create screen, whose intent goes straight into
		// the next buildActivity.
		main.findViewById(R.id.btn_right).performClick();
		MomentCreateTimelineActivity create = Robolectric.buildActivity(MomentCreateTimelineActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		StandIns.settle();
		((EditText) create.findViewById(R.id.word_message)).setText("今天洗车了");
		// The final assertion needs the face string to follow the typed text directly, and text()
		// puts a space after each TextView, so both must end up in one TextView.
		create.findViewById(R.id.btn_face).performClick();
		StandIns.settle();
		ViewPager faces = (ViewPager) create.findViewById(R.id.face_pager);
		GridView firstPage = (GridView) faces.getChildAt(0);
		// Clicks the first face on the first pager page using a freshly built item view;
		// create.list is then read at index 0 as that face's string.
		firstPage.performItemClick(firstPage.getAdapter().getView(0, null, firstPage), 0, 0);
		String face = create.list.get(0);
		// btn_right1 posts the moment, after which the screen starts the main screen; that intent
		// is checked and replayed below.
		create.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		Intent back = shadowOf(create).getNextStartedActivity();
		assertEquals(MomentMainActivity.class.getName(), back.getComponent().getClassName());
		FragmentActivity list = Robolectric.buildActivity(MomentMainActivity.class, back).setup().get();
		StandIns.settle();
		// texts() joins every row's text, so the check passes if any row holds the message with
		// its face.
		String shown = texts(momentList(list));
		assertTrue(shown, shown.contains("今天洗车了" + face));
	}

	@Test
	public void openingAMomentAndCommentingShowsTheComment() throws Exception {
		logIn("13800000022", "secret1");
		// publish posts through the action class, not the create screen, so this test covers only
		// the details screen.
		publish("新车提了");
		MomentDetailsActivity details = openFromList("新车提了");

		// lin_reply opens the reply input before et_msg is filled and sent.
		details.findViewById(R.id.lin_reply).performClick();
		((EditText) details.findViewById(R.id.et_msg)).setText("恭喜恭喜");
		details.findViewById(R.id.btn_send).performClick();
		StandIns.settle();

		assertTrue(texts((ListView) details.findViewById(R.id.xListView)).contains("恭喜恭喜"));
	}

	@Test
	public void likingAMomentListsMeAmongItsLikers() throws Exception {
		logIn("13800000023", "secret1");
		publish("周末自驾去海边");
		// Switching to a second account makes the like come from someone other than the author.
		logIn("13800000024", "secret2");
		MomentDetailsActivity details = openFromList("周末自驾去海边");

		details.findViewById(R.id.lin_topLike).performClick();
		StandIns.settle();
		// The count is compared as a string, so exactly one like must show as "1".
		assertEquals("1", ((TextView) details.findViewById(R.id.tv_like_number)).getText().toString());
		details.findViewById(R.id.praise_member_layout).performClick();
		Activity likers = Robolectric.buildActivity(PraisedUI.class, shadowOf(details).getNextStartedActivity())
				.setup().get();
		// Advancing the main looper's clock by one second lets delayed posts run; settle then
		// handles the work they start.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // its auto refresh
		StandIns.settle();

		// The liker is found by the account's mobile string anywhere in the flattened rows.
		assertTrue(texts((ListView) likers.findViewById(R.id.soldelix_listview)).contains("13800000024"));
	}

	@Test
	public void deletingMyMomentTakesItOffTheList() throws Exception {
		logIn("13800000025", "secret1");
		publish("发错了");
		MomentDetailsActivity details = openFromList("发错了");

		details.findViewById(R.id.btn_right).performClick();
		// For the author, the popup's cam button is the delete entry, and btn_comm_left in the
		// confirm dialog accepts it.
		details.morePopup.getCamButton().performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		assertTrue(details.isFinishing());
		// RESULT_FIRST_USER is the result code the details screen must finish with after a delete.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(details).getResultCode());
		// A new main screen is built so the list is read as loaded after the delete, not from the
		// screen openFromList built earlier.
		FragmentActivity main = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
		StandIns.settle();
		assertFalse(texts(momentList(main)).contains("发错了"));
	}

	@Test
	public void reportingAnothersMomentIsAccepted() throws Exception {
		logIn("13800000026", "secret1");
		publish("低价卖车");
		logIn("13800000027", "secret2");
		MomentDetailsActivity details = openFromList("低价卖车");

		details.findViewById(R.id.btn_right).performClick();
		// For someone other than the author, the album button opens the report picker, whose left
		// button must read 确定.
		details.morePopup.getAlbumButton().performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals("确定", ((TextView) picker.findViewById(R.id.string_picker_left)).getText().toString());
		picker.findViewById(R.id.string_picker_left).performClick();
		StandIns.settle();

		assertEquals("举报成功，我们会尽快处理", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followingTheAuthorFromTheirHomepage() throws Exception {
		logIn("13800000028", "secret1");
		publish("欢迎关注");
		logIn("13800000029", "secret2");
		MomentDetailsActivity details = openFromList("欢迎关注");

		details.findViewById(R.id.iv_head).performClick();
		Activity home = Robolectric.buildActivity(MomentPersonalHomepageActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		StandIns.settle();
		// The homepage shows the author's mobile in the nickname field, proving the tap on the
		// avatar opened the author's page.
		assertEquals("13800000028", ((TextView) home.findViewById(R.id.tv_nickName)).getText().toString());
		home.findViewById(R.id.lin_concern).performClick();
		StandIns.settle();

		// After following, the toggle's label must turn to 取消关注.
		assertEquals("取消关注", ((TextView) home.findViewById(R.id.tv_concern)).getText().toString());
	}

	@Test
	public void tappingAListsPullHeaderOpensNoMoment() throws Exception {
		logIn("13800000030", "secret1");
		publish("前方拥堵");
		FragmentActivity main = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
		StandIns.settle();

		// Position 0 of the moment list and of the MomentFragment01 list is clicked with a freshly
		// built view; neither click may start an activity.
		ListView[] lists = { momentList(main), pageList(main, MomentFragment01.class) };
		for (ListView list : lists) {
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		}
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutAFixTheNearbyTabKeepsNoPosition() throws Exception {
		// Cleared before setup so the screen starts with no position; @After clears it again.
		System.clearProperty("amap.location");
		Robolectric.buildActivity(MomentMainActivity.class).setup();
		StandIns.settle();

		// The latitude setting must read back empty after a setup without a position.
		assertEquals("", SettingsPrefs.getInstance(RuntimeEnvironment.getApplication())
				.getString("latitude"));
	}

	@Test
	public void loggingInFromMyTabLeavesItsLoginPanel() throws Exception {
		// No logIn precedes this screen, so the test starts from the logged-out state.
		ActivityController<MomentMainActivity> screen = Robolectric.buildActivity(MomentMainActivity.class)
				.setup();
		((ViewPager) screen.get().findViewById(R.id.vPager)).setCurrentItem(2);
		// Page 2 is the MomentFragment02 page used below; selecting it while logged out must start
		// the login activity.
		StandIns.settle();
		assertEquals(LoginMainActivity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		// The login panel is a sibling of the page's list, reached through the list's parent view.
		View loginPanel = ((View) pageList(screen.get(), MomentFragment02.class).getParent())
				.findViewById(R.id.lin_login);
		assertEquals(View.VISIBLE, loginPanel.getVisibility());
		// Pausing, logging in and resuming mimics returning from the login screen; the panel must
		// be hidden by the time resume and settle finish.
		screen.pause();
		logIn("13800000031", "secret1");
		screen.resume();
		StandIns.settle();

		// The same View object is checked, so the page must update its existing panel, not build a
		// new one.
		assertEquals(View.GONE, loginPanel.getVisibility());
	}

	@Test
	public void aLoadMoreFailingForWantOfTheServerAsksForTheSamePageAgain() throws Exception {
		logIn("13800000971", "secret1");
		publish("断网续页");
		FragmentActivity main = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
		StandIns.settle();
		MomentDetailsActivity details = openFromList("断网续页");
		details.findViewById(R.id.praise_member_layout).performClick();
		PraisedUI likers = Robolectric.buildActivity(PraisedUI.class, shadowOf(details).getNextStartedActivity())
				.setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // its auto refresh
		StandIns.settle();
		// The timeline's LoadListener is read from the list's private loadListener field so its
		// onLoadMore can be called directly.
		LoadListener timeline = ReflectionHelpers.getField(momentList(main), "loadListener");
		// All three load-more paths run while the backend is unreachable; none of them may advance
		// its page counter.
		standIns.whileBackendDown(() -> {
			likers.onLoadMore((PullRefreshView) likers.findViewById(R.id.soldelix_listview));
			// A new MomentDetailsRefreshListener wraps the details screen so its load-more runs
			// without a pull gesture.
			new MomentDetailsRefreshListener(details).onLoadMore();
			timeline.onLoadMore();
		});

		// Expected "1/1/1": the likers' page, the details' pageIndex and the MomentFragment0
		// page's pageIndex, each read after the failed requests.
		assertEquals("1/1/1", ReflectionHelpers.getField(likers, "page") + "/" + details.pageIndex + "/"
				+ ReflectionHelpers.getField(page(main, MomentFragment0.class), "pageIndex"));
	}

	// ---- helpers ----

	/** Logs in through the login screen and drops the screens it started. */
	private void logIn(String mobile, String password) throws Exception {
		Activity login = standIns.logIn(mobile, password);
		// getNextStartedActivity removes the intent it returns, so this empty loop drains every
		// queued start and later reads see only new ones.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
	}

	/** A public moment of the logged-in user, posted as the create screen posts one without photos. */
	private static void publish(String text) {
		// The token is read from SettingsPrefs at call time, so the moment belongs to whichever
		// account logged in last.
		new SoldelixAction(RuntimeEnvironment.getApplication()).publishMoment(
				SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN"), "39.9087",
				"116.3975", text, "", "1", "");
	}

	/** Opens the moments screen and taps the moment with this text. */
	private static MomentDetailsActivity openFromList(String text) throws Exception {
		FragmentActivity main = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
		StandIns.settle();
		ListView list = momentList(main);
		// Rows are built up front so index i is the same adapter position passed to
		// performItemClick.
		View[] rows = rows(list);
		for (int i = 0; i < rows.length; i++) {
			if (text(rows[i]).contains(text)) {
				list.performItemClick(rows[i], i, 0);
				MomentDetailsActivity details = Robolectric.buildActivity(MomentDetailsActivity.class,
						shadowOf(main).getNextStartedActivity()).setup().get();
				StandIns.settle();
				return details;
			}
		}
		// Fails with every row's text, so a missing moment shows what the list held.
		throw new AssertionError("no moment " + text + " in " + texts(list));
	}

	private static ListView momentList(FragmentActivity activity) {
		// The moment list is the list of the MomentFragment0 page.
		return pageList(activity, MomentFragment0.class);
	}

	private static ListView pageList(FragmentActivity activity, Class<? extends Fragment> page) {
		// Each page's list has the id freshListView; Fragment.getView() is null until the fragment
		// has created its view.
		return (ListView) page(activity, page).getView().findViewById(R.id.freshListView);
	}

	/** The pager's page of that type, as the screen's pager adapter holds it. */
	private static Fragment page(FragmentActivity activity, Class<? extends Fragment> page) {
		// The adapter is cast to FragmentPagerAdapter to call getItem, and the first item of the
		// requested type is returned.
		PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.vPager)).getAdapter();
		for (int i = 0; i < pages.getCount(); i++) {
			Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pages).getItem(i);
			if (page.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no page " + page.getSimpleName());
	}

	private static View[] rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		assertNotNull(adapter);
		// When a ListView has headers or footers, getAdapter returns a wrapper whose count
		// includes them, so the array covers those rows too.
		View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			// A null convertView makes the adapter build a new row each time, so the text does not
			// depend on what the ListView has laid out.
			rows[i] = adapter.getView(i, null, list);
		}
		return rows;
	}

	private static String texts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (View v : rows(list)) {
			// Rows are separated by '|'; a row made of TextViews "a" and "b" gives "a b |".
			sb.append(text(v)).append('|');
		}
		return sb.toString();
	}

	private static String text(View v) {
		if (v instanceof TextView) {
			// The trailing space separates this text from the next TextView's text.
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		// Views that are neither TextView nor ViewGroup add nothing; groups recurse over their
		// children in order.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
