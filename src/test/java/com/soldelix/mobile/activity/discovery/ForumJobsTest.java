package com.soldelix.mobile.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.action.DiscAction;
import com.soldelix.mobile.activity.discovery.forummainment.DiscForumMain01;
import com.soldelix.mobile.model.response.ForumItem;
import com.soldelix.mobile.model.response.ForumResponse;
import com.soldelix.mobile.widget.wheel.AbWheelView;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	@Test
	public void browsingTheRegionCategoryListsItsForums() throws Exception {
		FragmentActivity main = Robolectric.buildActivity(DiscForumMainActivity1.class).setup().get();
		StandIns.settle();
		View page = page(main, DiscForumMain01.class);
		page.findViewById(R.id.rb_forum_main3).performClick();
		StandIns.settle();

		String shown = texts((ListView) page.findViewById(R.id.freshListView));
		assertTrue(shown, shown.contains("深圳车友会") && shown.contains("广州车友会"));
		assertTrue(shown, !shown.contains("自驾游爱好者"));
	}

	@Test
	public void creatingAForumWithAnIconListsItUnderMyForums() throws Exception {
		logIn("13800000011", "secret1");
		// Storage is reported as mounted before the icon is chosen from the album.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This create screen gets a classify choice (wheel item 2) and is then abandoned. The
		// forum created later must still have tag "0", so the choice may not carry over to a new
		// create screen.
		DiscCreateFormuActivity abandoned = Robolectric.buildActivity(DiscCreateFormuActivity.class).setup().get();
		abandoned.findViewById(R.id.lin_classify).performClick();
		((AbWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelView1)).setCurrentItem(2);
		WheelDialogs.getOkButton().performClick();
		DiscForumMainActivity1 main = Robolectric.buildActivity(DiscForumMainActivity1.class).setup().get();
		main.findViewById(R.id.btn_right).performClick();
		// The menu's third button starts the create screen, which is rebuilt below from the
		// recorded intent.
		main.popupMenu.getThirdButton().performClick();
		DiscCreateFormuActivity create = Robolectric.buildActivity(DiscCreateFormuActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.et_title)).setText("周末洗车团");
		((EditText) create.findViewById(R.id.et_intro)).setText("每周六一起洗车");
		create.findViewById(R.id.iv_head).performClick();
		create.photoPopup.getAlbumButton().performClick();
		Intent pick = shadowOf(create).getNextStartedActivity();
		// The album pick returns a media URI. After settling, the screen is expected to have
		// started a crop step, which is taken next.
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		StandIns.settle();
		Intent crop = shadowOf(create).getNextStartedActivity();
		// The crop answers with a 120×120 bitmap under "data", which becomes the forum icon.
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		StandIns.settle();
		create.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		assertTrue(create.isFinishing());
		// The backend is asked directly for the user's list under "2". Its first forum must carry
		// tag "0", not the one picked on the abandoned screen.
		assertEquals("0", ((ForumResponse) new DiscAction(RuntimeEnvironment.getApplication()).getForumList(token(), "2",
				"1", "10")).getDatas().get(0).getForumTag());
		FragmentActivity mine = openMy("0");
		// The created tab's title shows the count, so one created forum reads "创建的 1".
		assertEquals("创建的 1", ((TextView) mine.findViewById(R.id.tv_tab_01)).getText().toString());
		assertTrue(texts(list(mine, com.soldelix.mobile.activity.discovery.forumfragment.DiscForumFragment01.class))
				.contains("周末洗车团"));
	}

	@Test
	public void joiningASuggestedForumMovesItToMyForums() throws Exception {
		logIn("13800000012", "secret1");
		FragmentActivity main = Robolectric.buildActivity(DiscForumMainActivity1.class).setup().get();
		StandIns.settle();
		View page = page(main, DiscForumMain01.class);
		ListView suggestions = (ListView) page.findViewById(R.id.freshListView);
		// The suggestion row is found by its text, and its add button is clicked.
		row(suggestions, "自驾游爱好者").findViewById(R.id.iv_add).performClick();
		StandIns.settle();

		String mine = texts((ListView) page.findViewById(R.id.listview_suggest));
		// After joining, the forum must appear in listview_suggest on the same page. The message
		// also prints the suggestions for diagnosis.
		assertTrue(mine + " / " + texts(suggestions), mine.contains("自驾游爱好者"));
	}

	@Test
	public void aJoinRequestWaitsUntilTheOwnerAcceptsIt() throws Exception {
		logIn("13800000013", "secret1");
		// The owner creates the forum through DiscAction, while logged in, before the member logs
		// in.
		String fid = new DiscAction(RuntimeEnvironment.getApplication()).addForum(token(), "越野俱乐部", "0", "",
				"周末越野", "0", "1", "0").getId();
		logIn("13800000014", "secret2");
		String member = token();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscForumDetailActivity.class)
				.putExtra("INTENT_STRING", fid);
		Activity detail = Robolectric.buildActivity(DiscForumDetailActivity.class, open).setup().get();
		StandIns.settle();
		// As the member, this button sends a join request. Right after it, the member's joined
		// list must still be empty.
		detail.findViewById(R.id.iv_forumQuit).performClick();
		StandIns.settle();
		assertTrue(myForumNames(member).isEmpty());

		// Logging in again as the owner replaces the stored token, so every call after this acts
		// for the owner.
		logIn("13800000013", "secret1");
		FragmentActivity mine = openMy("0");
		ListView created = list(mine, com.soldelix.mobile.activity.discovery.forumfragment.DiscForumFragment01.class);
		// The created forum's row shows "1人申请加入"; clicking its count opens the accept screen.
		View request = row(created, "1人申请加入").findViewById(R.id.tv_joinNum);
		request.performClick();
		Activity accept = Robolectric.buildActivity(DiscForumAcceptActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		StandIns.settle();
		ListView applies = (ListView) accept.findViewById(R.id.freshListView);
		row(applies, "接受").findViewById(R.id.tv_accept).performClick();
		StandIns.settle();

		assertTrue(texts(applies).contains("已接受"));
		// myForumNames concatenates names without a separator, so exactly one joined forum gives
		// its bare name.
		assertEquals("越野俱乐部", myForumNames(member));
	}

	@Test
	public void postingATopicShowsItInTheForum() throws Exception {
		logIn("13800000015", "secret1");
		String fid = new DiscAction(RuntimeEnvironment.getApplication()).addForum(token(), "摄影车友", "0", "",
				"拍车", "0", "0", "0").getId();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscForumDetailActivity.class)
				.putExtra("INTENT_STRING", fid);
		Activity detail = Robolectric.buildActivity(DiscForumDetailActivity.class, open).setup().get();
		StandIns.settle();
		// This button starts the topic writer, which is rebuilt from the recorded intent.
		detail.findViewById(R.id.btn_right1).performClick();
		Intent write = shadowOf(detail).getNextStartedActivity();
		Activity topic = Robolectric.buildActivity(DiscCreateTopicActivity1.class, write).setup().get();
		((EditText) topic.findViewById(R.id.disc_create_top_title)).setText("夜景怎么拍");
		((EditText) topic.findViewById(R.id.editText)).setText("求三脚架推荐");
		topic.findViewById(R.id.button_push).performClick();
		StandIns.settle();

		assertTrue(topic.isFinishing());
		// Only the writer's result code is returned (no data), and the detail list is expected to
		// reload and show the new title.
		shadowOf(detail).receiveResult(write, shadowOf(topic).getResultCode(), null);
		StandIns.settle();
		assertTrue(texts((ListView) detail.findViewById(R.id.xListView)).contains("夜景怎么拍"));
	}

	@Test
	public void readingATopicAndReplyingShowsTheReply() throws Exception {
		logIn("13800000016", "secret1");
		// openNewTopic creates a forum of the user's own, publishes one topic in it and opens the
		// topic's page already loaded. Its reply list shows the topic's content.
		Activity detail = openNewTopic("新手问答", "机油多久换一次", "换机油");
		ListView replies = (ListView) detail.findViewById(R.id.xListView);
		assertTrue(texts(replies).contains("换机油"));

		detail.findViewById(R.id.lin_reply).performClick();
		((EditText) detail.findViewById(R.id.et_msg)).setText("五千公里一换");
		detail.findViewById(R.id.btn_send).performClick();
		StandIns.settle();

		assertTrue(texts(replies).contains("五千公里一换"));
		// Clicking the bottom of a reply row targets that reply, so the next send is a reply to
		// the reply.
		row(replies, "五千公里一换").findViewById(R.id.lin_bottom).performClick();
		((EditText) detail.findViewById(R.id.et_msg)).setText("谢谢");
		detail.findViewById(R.id.btn_send).performClick();
		StandIns.settle();
		// The nested reply is looked for in the list inside the redrawn reply row, not in the
		// top-level list.
		assertTrue(texts((ListView) row(replies, "五千公里一换").findViewById(R.id.xListView)).contains("谢谢"));
	}

	@Test
	public void theAuthorDeletesATopicFromItsPage() throws Exception {
		logIn("13800000019", "secret1");
		DiscTopicDetailActivity detail = openNewTopic("二手交流", "出售脚垫", "九成新");
		detail.findViewById(R.id.btn_right).performClick();
		// This popup entry deletes the topic; the dialog's left button confirms it.
		detail.topicMorePopup.getAlbumButton().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_comm_left).performClick();
		StandIns.settle();

		assertTrue(detail.isFinishing());
		// The page is expected to finish with result code 1; the load-more test below returns the
		// same code to the my-topics list.
		assertEquals(1, shadowOf(detail).getResultCode());
	}

	@Test
	public void editingAForumsIntroductionKeepsTheSettingsLeftAlone() throws Exception {
		logIn("13800000018", "secret1");
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		// The forum is created with "1" as its last two settings, and the edit must keep both.
		String fid = action.addForum(token(), "车友审核群", "0", "", "旧介绍", "0", "1", "1").getId();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscForumIntroduceActivity.class)
				.putExtra("INTENT_STRING", fid);
		Activity intro = Robolectric.buildActivity(DiscForumIntroduceActivity.class, open).setup().get();
		StandIns.settle();
		intro.findViewById(R.id.btn_right1).performClick();
		Activity edit = Robolectric.buildActivity(DiscForumUInroduceActivity.class,
				shadowOf(intro).getNextStartedActivity()).setup().get();
		((EditText) edit.findViewById(R.id.et_intro)).setText("新介绍");
		edit.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		ForumItem saved = ((ForumItem) action.getForumDetail(token(), fid)).getData();
		// Intro, method and audit setting are joined into one string so one assertion checks all
		// three.
		assertEquals("新介绍/1/1", saved.getForumIntro() + "/" + saved.getForumMethod() + "/" + saved.getAuditTopic());
	}

	@Test
	public void myTopicsListsTheTopicsIStarted() throws Exception {
		logIn("13800000017", "secret1");
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		String fid = action.addForum(token(), "自驾路线", "0", "", "路线分享", "0", "0", "0").getId();
		// The topic is published directly, so the my-topics screen sees it only through its own
		// first load.
		action.publishTopic(token(), fid, "沿海公路一路向南", "川藏线攻略");

		FragmentActivity mine = openMy("1");
		assertEquals("发起的 1", ((TextView) mine.findViewById(R.id.tv_tab_01)).getText().toString());
		assertTrue(texts(list(mine, com.soldelix.mobile.activity.discovery.topicfragment.DiscTopicFragment01.class))
				.contains("川藏线攻略"));
	}

	@Test
	public void aTopicDeletedAfterLoadingMoreLeavesMyTopicsWithoutIt() throws Exception {
		logIn("13800000020", "secret1");
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		String fid = action.addForum(token(), "长途自驾", "0", "", "路书", "0", "0", "0").getId();
		String oldest = null;
		// Twelve topics, A to L, are published. oldest keeps A's id because only the first tid is
		// stored.
		for (char c = 'A'; c <= 'L'; c++) {
			String tid = ((com.soldelix.mobile.model.response.CommonResponse) action.publishTopic(token(), fid,
					"第" + c + "段", "路书" + c)).getId();
			oldest = oldest == null ? tid : oldest;
		}
		FragmentActivity mine = openMy("1");
		ListView topics = list(mine, com.soldelix.mobile.activity.discovery.topicfragment.DiscTopicFragment01.class);
		View[] shown = rows(topics);
		// The last drawn row is clicked to load more. The oldest topic, A, is expected only after
		// that second page arrives.
		shown[shown.length - 1].performClick();
		StandIns.settle();
		assertTrue(texts(topics).contains("路书A"));

		// A topic page is opened from row 1. The test then deletes A behind the app's back and
		// answers as a deleted topic's page does (code 1).
		topics.performItemClick(rows(topics)[1], 1, 1);
		Intent page = shadowOf(mine).getNextStartedActivity();
		action.deleteTopic(oldest);
		shadowOf(mine).receiveResult(page, 1, null);
		StandIns.settle();

		String after = texts(topics);
		// After the reload, A must be gone and C must appear exactly once. A page appended twice
		// would show C twice.
		assertTrue(after, !after.contains("路书A") && after.indexOf("路书C") == after.lastIndexOf("路书C"));
	}

	@Test
	public void aLoadMoreOfMyTopicsFailingWhileAwayIsAskedForAgainOnReturn() throws Exception {
		logIn("13800000022", "secret1");
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		String fid = action.addForum(token(), "城市夜骑", "0", "", "夜骑", "0", "0", "0").getId();
		for (char c = 'A'; c <= 'L'; c++) {
			action.publishTopic(token(), fid, "第" + c + "站", "夜骑" + c);
		}
		FragmentActivity mine = openMy("1");
		ListView topics = list(mine, com.soldelix.mobile.activity.discovery.topicfragment.DiscTopicFragment01.class);
		// With the backend down, load more is clicked and the screen is paused. whileBackendDown
		// settles before restarting the backend, so the failure arrives while the screen is
		// paused.
		standIns.whileBackendDown(() -> {
			rows(topics)[rows(topics).length - 1].performClick();
			myScreen.pause(); // the answer comes while the user is away
		});
		myScreen.resume();
		// After resuming, load more is clicked again and must fetch the page that failed, bringing
		// in A.
		rows(topics)[rows(topics).length - 1].performClick();
		StandIns.settle();

		assertTrue(texts(topics).contains("夜骑A"));
	}

	@Test
	public void aLoadMoreFailingForWantOfTheServerAsksForTheSamePageAgain() throws Exception {
		logIn("13800000971", "secret1");
		// openNewTopic is called first, while the stored token's user is logged in, so the topic
		// page has a topic of its own.
		DiscTopicDetailActivity topic = openNewTopic("断网续页", "第二页呢", "续页");
		String fid = new DiscAction(RuntimeEnvironment.getApplication()).addForum(token(), "断网圈", "0", "", "断网",
				"0", "0", "0").getId();
		DiscForumDetailActivity forum = Robolectric.buildActivity(DiscForumDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), DiscForumDetailActivity.class).putExtra("INTENT_STRING", fid))
				.setup().get();
		DiscForumUserListActivity members = Robolectric.buildActivity(DiscForumUserListActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), DiscForumUserListActivity.class).putExtra("INTENT_STRING", fid))
				.setup().get();
		DiscTopicMoreActivity topics = Robolectric.buildActivity(DiscTopicMoreActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), DiscTopicMoreActivity.class).putExtra(DiscTopicMoreActivity.EXTRA_KEY,
				"0")).setup().get();
		StandIns.settle();
		// Each listener's onLoadMore is called directly, and every request fails because the
		// backend is down.
		standIns.whileBackendDown(() -> {
			new TopicDetailRefreshListener(topic).onLoadMore();
			new ForumDetailPageListener(forum).onLoadMore();
			new DiscForumUserListRefreshListener(members).onLoadMore();
			new TopicMoreRefreshListener(topics).onLoadMore();
		});

		// All four page counters must read 1 after the failed load-more, so the next attempt asks
		// for the same page.
		assertEquals("1/1/1/1", topic.page + "/" + forum.pageIndex + "/" + members.pageIndex + "/" + topics.page);
	}

	@Test
	public void loggingInFromATopicPageToReportItOffersTheReportReasons() throws Exception {
		standIns.register("13800000021", "secret1");
		// The author gets a token through LoginRegistAction directly, so the app is not logged in
		// when the webview page opens.
		String author = ((com.soldelix.mobile.model.response.LoginResponse) new com.soldelix.mobile.action.LoginRegistAction(
				RuntimeEnvironment.getApplication()).login("13800000021", "secret1")).getToken();
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		String fid = action.addForum(author, "改装交流", "0", "", "改装", "0", "0", "0").getId();
		String tid = ((com.soldelix.mobile.model.response.CommonResponse) action.publishTopic(author, fid, "轮毂怎么选",
				"轮毂")).getId();
		Intent open = new Intent(RuntimeEnvironment.getApplication(),
				com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1.class)
				.putExtra("INTENT_STRING", "https://m.forum-app.example/forum/forum.php?action=topic_message_new&topic_id="
						+ tid + "&sessionid=")
				.putExtra("intent_extra", tid).putExtra("tid", tid);
		Activity page = Robolectric.buildActivity(com.soldelix.mobile.activity.soldelix.webview.DiscTopicDetailActivity1.class,
				open).setup().get();
		StandIns.settle();
		page.findViewById(R.id.btn_right).performClick();
		// The menu opens as a popup window, and its choose_album entry is tapped. Logged out, this
		// starts the login screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.choose_album).performClick();
		Intent toLogin = shadowOf(page).getNextStartedActivity();
		standIns.register("13800000022", "secret2");
		Activity login = Robolectric.buildActivity(com.soldelix.mobile.activity.login.LoginMainActivity.class, toLogin)
				.setup().get();
		((EditText) login.findViewById(R.id.edit_username)).setText("13800000022");
		((EditText) login.findViewById(R.id.edit_pass)).setText("secret2");
		login.findViewById(R.id.btn_login).performClick();
		StandIns.settle();
		// The login screen's result code is returned to the page, and the page is then expected to
		// treat the user as logged in.
		shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		StandIns.settle();

		page.findViewById(R.id.btn_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.choose_album).performClick();
		com.soldelix.mobile.customView.picker.StringPicker reasons = (com.soldelix.mobile.customView.picker.StringPicker)
				ShadowDialog.getLatestDialog().findViewById(R.id.string_picker_stringpicker);
		// Tapping the same entry again must now open the picker of report reasons, with "广告或垃圾信息"
		// first.
		assertEquals("广告或垃圾信息", reasons.getStringPickerAdapter().getItem(0));
	}

	// ---- helpers ----

	/** Logs in through the login screen and drops the screens it started. */
	private void logIn(String mobile, String password) throws Exception {
		Activity login = standIns.logIn(mobile, password);
		// Robolectric records intents started by activities in one queue the activities share.
		// Draining it here keeps the login's follow-up screen from being taken as the next screen
		// a test opens.
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
	}

	private static String token() {
		// The token login stored in the app's settings. It changes whenever logIn is called for
		// another user.
		return SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).getString("TOKEN");
	}

	/** Names of the forums the token's user joined (not created), as the app asks for them. */
	private static String myForumNames(String token) {
		// The list the app asks for under type "3", from page "1" with size "100".
		com.soldelix.mobile.model.response.ForumResponse res = (com.soldelix.mobile.model.response.ForumResponse) new DiscAction(
				RuntimeEnvironment.getApplication()).getForumList(token, "3", "1", "100");
		StringBuilder sb = new StringBuilder();
		// No datas gives an empty string, the value the pending-request check compares against.
		if (res.getDatas() != null) {
			for (com.soldelix.mobile.model.response.ForumItem f : res.getDatas()) {
				sb.append(f.getForumName());
			}
		}
		return sb.toString();
	}

	/** The page of a topic the user just published in a forum of their own, loaded. */
	private static DiscTopicDetailActivity openNewTopic(String forum, String title, String content) throws Exception {
		DiscAction action = new DiscAction(RuntimeEnvironment.getApplication());
		// The forum's name is used as its intro too, with all settings "0".
		String fid = action.addForum(token(), forum, "0", "", forum, "0", "0", "0").getId();
		String tid = ((com.soldelix.mobile.model.response.CommonResponse) action.publishTopic(token(), fid, title,
				content)).getId();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscTopicDetailActivity.class)
				.putExtra(DiscTopicDetailActivity.EXTRA_KEY, tid);
		DiscTopicDetailActivity detail = Robolectric.buildActivity(DiscTopicDetailActivity.class, open).setup().get();
		// Settling before returning means the topic and its replies are loaded when the test reads
		// them.
		StandIns.settle();
		return detail;
	}

	/** The screen openMy opened last. */
	private org.robolectric.android.controller.ActivityController<DiscForumMyActivity> myScreen;

	/** 我的圈子 ("0") or 我的话题 ("1"), opened as the forum home's menu does. */
	private FragmentActivity openMy(String type) throws Exception {
		DiscForumMainActivity1 main = Robolectric.buildActivity(DiscForumMainActivity1.class).setup().get();
		main.findViewById(R.id.btn_right).performClick();
		(type.equals("0") ? main.popupMenu.getCamButton() : main.popupMenu.getAlbumButton()).performClick();
		// The controller is kept, not just the activity, so tests can pause and resume this screen
		// later.
		myScreen = Robolectric.buildActivity(DiscForumMyActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		StandIns.settle();
		return myScreen.get();
	}

	/** The pager's page of that type, as the screen's pager adapter holds it. */
	private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
		android.support.v4.view.PagerAdapter pages = ((android.support.v4.view.ViewPager) activity
				.findViewById(R.id.vPager)).getAdapter();
		for (int i = 0; i < pages.getCount(); i++) {
			// This relies on getItem returning the fragment the pager shows. A newly made fragment
			// would have no view.
			Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pages).getItem(i);
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
		// Each tab page holds its list under the same freshListView id.
		return (ListView) page(activity, type).findViewById(R.id.freshListView);
	}

	/** The list's rows as the adapter draws them. */
	private static View[] rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		assertNotNull(adapter);
		// Rows are drawn with no convert view and are not attached to the list. Each call
		// therefore reflects the adapter's data at that moment, and repeated calls give new views.
		View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = adapter.getView(i, null, list);
		}
		return rows;
	}

	/**
	 * Returns the first row whose text contains the given text. On failure, the message lists
	 * every row's text.
	 */
	private static View row(ListView list, String text) {
		for (View v : rows(list)) {
			if (text(v).contains(text)) {
				return v;
			}
		}
		throw new AssertionError("no row with " + text + " in " + texts(list));
	}

	private static String texts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (View v : rows(list)) {
			// Rows are joined with '|'. A row holding the TextViews "夜景怎么拍" and "3" contributes
			// "夜景怎么拍 3 |".
			sb.append(text(v)).append('|');
		}
		return sb.toString();
	}

	private static String text(View v) {
		// Any TextView, including an EditText or Button, adds its text followed by one space.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		// Other views are walked depth-first, child order kept; a leaf that is not a TextView adds
		// nothing.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
