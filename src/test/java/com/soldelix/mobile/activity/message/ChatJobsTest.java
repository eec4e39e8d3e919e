/*
 * Exercises chat, the conversation list, contacts and user search against the chat server and
 * backend held by the standIns rule; the chat side speaks length-prefixed JSON frames over TCP.
 * @Before logs in one user, adds a second user and waits until the chat server lists the first as
 * online. Tests then drive MsgAddActivity and MsgListActivity, or act as the second user by
 * opening their own sockets through sendAs. The static MsgAddActivity.msgService is cleared before
 * each test, since static fields outlive a single test, and several tests wait for it to be bound
 * again. The server answers on its own threads, so checks go through waitFor, which settles
 * repeatedly until a condition holds.
 */
package com.soldelix.mobile.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.StandIns;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.MsgSend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	@Rule
	public final StandIns standIns = new StandIns();

	/**
	 * The logged-in account, and a second account created for every test as the chat partner.
	 */
	private Store.User me;
	private Store.User other;

	@Before
	public void logIn() throws Exception {
		standIns.logIn("13800000011", "secret11");
		me = standIns.backend.store().userByAccount("13800000011");
		other = standIns.backend.store().addUser("13800000012", "x");
		other.nickname = "车友老张";
		// Cleared so each test sees the service unbound until its own chat screen binds it.
		MsgAddActivity.msgService = null;
		// Waits until the chat server counts this user as online before any test sends.
		waitFor(() -> standIns.chat.isOnline(me.uid));
	}

	@Test
	public void aTextSentFromTheChatReachesTheOtherUser() throws Exception {
		MsgAddActivity chat = openChat();
		send(chat, "明天一起洗车？");

		// pendingFor returns what the server holds for the recipient; its string form must include
		// the sent text.
		waitFor(() -> standIns.chat.pendingFor(other.uid).toString().contains("明天一起洗车？"));
		// The row's failure marker must end up hidden.
		waitFor(() -> row(chat, 0).findViewById(R.id.send_fail).getVisibility() == View.GONE);
		// tv_chatcontent_r holds the sender's own text; received text is read from
		// tv_chatcontent_l below.
		assertEquals("明天一起洗车？", text(row(chat, 0), R.id.tv_chatcontent_r));
	}

	@Test
	public void aMessageFromTheOtherUserShowsInTheListWithItsUnreadCountAndInTheChat() throws Exception {
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		// The list screen is built before the message arrives, so it must take in the new message
		// while open.
		sendAs(other, me.uid, "你的车停好了");
		waitFor(() -> list.msgAdapter.getCount() == 1);

		View item = row(list, 0);
		assertEquals("车友老张", text(item, R.id.tv_name));
		assertEquals("你的车停好了", text(item, R.id.tv_msg));
		// The unread badge must count this one message.
		assertEquals("1", text(item, R.id.tv_msgCount));

		// onClickFrontView(0) taps the first conversation as the swipe list's front click does.
		list.swipeListener.onClickFrontView(0);
		Intent next = shadowOf(list).getNextStartedActivity();
		MsgAddActivity chat = Robolectric.buildActivity(MsgAddActivity.class, next).setup().get();
		StandIns.settle();
		assertEquals("你的车停好了", text(row(chat, 0), R.id.tv_chatcontent_l));
	}

	@Test
	public void aNewMessageNoticeLeavesTheListScreensMainThreadFree() throws Exception {
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		long start = System.nanoTime();
		// The call gets null data and must return in under one second.
		list.onStatusWithData(1033, null);
		assertTrue(System.nanoTime() - start < 1_000_000_000L);
	}

	@Test
	public void theListScreensNewMessageSoundIsReleasedOnceItHasPlayed() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records the shadow of each MediaPlayer created from here on, so the sound's player can
		// be inspected.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		list.onStatusWithData(1033, null);
		// Four seconds of main-looper time lets the sound finish and its completion handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		// END is the MediaPlayer state after release, so the first player created must have been
		// released.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void closingTheListScreenUnbindsTheMessageService() throws Exception {
		ActivityController<MsgListActivity> screen = Robolectric.buildActivity(MsgListActivity.class).setup();
		// Runs the full teardown so onDestroy is reached.
		screen.pause().stop().destroy();

		// The same connection object the screen bound with must be among those unbound.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(screen.get().serviceConnection));
	}

	@Test
	public void aVoiceMessageFromTheOtherUserIsKeptWithItsLocalFile() throws Exception {
		// External storage is marked mounted before the screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class).setup().get();
		// The content is pre-escaped because sendAs puts it unchanged inside a JSON string.
		sendAs(other, me.uid, "3", "{\\\"speechPath\\\":\\\"http://127.0.0.1:1/voice/v1.amr\\\",\\\"voiceDuration\\\":\\\"3\\\"}");
		waitFor(() -> list.msgAdapter.getCount() == 1);

		list.swipeListener.onClickFrontView(0);
		MsgAddActivity chat = Robolectric.buildActivity(MsgAddActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		StandIns.settle();
		// Only the path's tail is fixed: the URL's /voice/v1.amr must end up under a soldelix
		// directory.
		assertTrue(((MsgSend) chat.messageAdapter.getItem(0)).getMsgUri().endsWith("/soldelix/voice/v1.amr"));
	}

	@Test
	public void aReopenedChatStillShowsItsHistory() throws Exception {
		MsgAddActivity chat = openChat();
		send(chat, "记得带上行驶证");
		// Waiting until the server holds the message ensures the send finished before the chat is
		// left.
		waitFor(() -> !standIns.chat.pendingFor(other.uid).isEmpty());
		// btn_left leaves the chat screen.
		chat.findViewById(R.id.btn_left).performClick();
		StandIns.settle();

		MsgAddActivity again = openChat();
		// The new screen must show the one earlier message although the old screen is gone.
		assertEquals(1, again.messageAdapter.getCount());
		assertEquals("记得带上行驶证", text(row(again, 0), R.id.tv_chatcontent_r));
	}

	@Test
	public void aSendThatFailsIsMarkedAndResentOnceTheServerIsBack() throws Exception {
		// The list screen stays open so it can be paused and resumed later to reconnect.
		ActivityController<MsgListActivity> listScreen = Robolectric.buildActivity(MsgListActivity.class).setup();
		MsgAddActivity chat = openChat();
		// The port is kept so the server can start again at the same address.
		int port = standIns.chat.getPort();
		standIns.chat.stop();
		// Sends only after the service sees the channel drop, so the send has to fail.
		waitFor(() -> !MsgAddActivity.msgService.isChannelConnected());
		send(chat, "在吗");
		assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.send_fail).getVisibility());

		// The server returns on its old port before the chat is left.
		standIns.chat.start(port);
		chat.findViewById(R.id.btn_left).performClick();
		listScreen.pause().resume(); // back on the message list, which reconnects
		waitFor(() -> standIns.chat.isOnline(me.uid));
		// The conversation made by the failed send is the first row.
		listScreen.get().swipeListener.onClickFrontView(0);
		MsgAddActivity reopened = Robolectric.buildActivity(MsgAddActivity.class,
				shadowOf(listScreen.get()).getNextStartedActivity()).setup().get();
		StandIns.settle();
		// Tapping the failure marker resends the stored message.
		row(reopened, 0).findViewById(R.id.send_fail).performClick();

		waitFor(() -> standIns.chat.pendingFor(other.uid).toString().contains("在吗"));
		waitFor(() -> row(reopened, 0).findViewById(R.id.send_fail).getVisibility() == View.GONE);
	}

	@Test
	public void aTextSentAsTheChatOpensIsMarkedFailedAndResentOnceConnected() throws Exception {
		// startChat returns before the service is bound, so msgService is still null here.
		MsgAddActivity chat = startChat();
		assertNull(MsgAddActivity.msgService);
		((EditText) chat.findViewById(R.id.et_msg)).setText("到了吗");
		chat.findViewById(R.id.btn_send).performClick();
		// No settle follows the click, so the failure marker is checked straight away.
		assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.send_fail).getVisibility());

		waitFor(() -> MsgAddActivity.msgService != null && MsgAddActivity.msgService.isChannelConnected());
		row(chat, 0).findViewById(R.id.send_fail).performClick();
		waitFor(() -> standIns.chat.pendingFor(other.uid).toString().contains("到了吗"));
	}

	@Test
	public void blockingAsTheChatOpensIsDoneOnceConnected() throws Exception {
		MsgAddActivity chat = startChat();
		assertNull(MsgAddActivity.msgService);
		// Before connecting, pressing the album button must not change its label to 已拉黑.
		chat.morePopup.getAlbumButton().performClick();
		assertNotEquals("已拉黑", chat.morePopup.getAlbumButton().getText().toString());

		waitFor(() -> MsgAddActivity.msgService != null && MsgAddActivity.msgService.isChannelConnected());
		chat.morePopup.getAlbumButton().performClick();
		// After connecting, the store must record that me blocks other once the button is pressed
		// again.
		waitFor(() -> standIns.backend.store().blocks(me.uid, other.uid));
	}

	@Test
	public void theContactsScreenListsFriendsFollowingAndFollowers() throws Exception {
		Store store = standIns.backend.store();
		Store.User fan = store.addUser("13800000013", "x");
		// me and other follow each other (one friend); me also follows a fourth user (two
		// following); other and fan follow me (two followers).
		store.follow(me.uid, other.uid);
		store.follow(other.uid, me.uid);
		store.follow(fan.uid, me.uid);
		store.follow(me.uid, store.addUser("13800000014", "x").uid);

		MsgContactsActivity contacts = Robolectric.buildActivity(MsgContactsActivity.class).setup().get();
		StandIns.settle();

		// Each tab label carries its count after a space.
		assertEquals("好友 1", contacts.tabFriends.getText().toString());
		assertEquals("关注 2", contacts.tabFollowing.getText().toString());
		assertEquals("关注我 2", contacts.tabFollowers.getText().toString());
	}

	@Test
	public void aUserIsFoundByMobile() throws Exception {
		MsgFindUserActivity find = Robolectric.buildActivity(MsgFindUserActivity.class).setup().get();
		((EditText) find.findViewById(R.id.et_find)).setText("13800000012");
		// btn_right1 searches for the typed mobile.
		find.findViewById(R.id.btn_right1).performClick();
		StandIns.settle();

		Intent next = shadowOf(find).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MomentPersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
		// The homepage is opened with the found user's userCode.
		assertEquals(other.userCode, next.getStringExtra("userCode"));
	}

	// ---- helpers

	/** The chat with the other user, as the contacts list opens it. */
	private MsgAddActivity openChat() throws Exception {
		// setup() runs the whole start; waiting for msgService to be set means the screen has
		// bound the service.
		MsgAddActivity chat = Robolectric.buildActivity(MsgAddActivity.class, chatIntent()).setup().get();
		waitFor(() -> MsgAddActivity.msgService != null);
		return chat;
	}

	/** The same chat, resumed before its message service is bound. */
	private MsgAddActivity startChat() {
		// Runs create, start, postCreate and resume without setup's visible step, and does not
		// wait, so the service is not bound yet.
		return Robolectric.buildActivity(MsgAddActivity.class, chatIntent()).create().start().postCreate(null).resume().get();
	}

	private Intent chatIntent() {
		ContactItem contact = new ContactItem();
		// The contact carries the other user's code, id and nickname; the id also goes in
		// INTENT_STRING.
		contact.setFollow(other.userCode);
		contact.setUserId(other.uid);
		contact.setUserNickName(other.nickname);
		contact.setUserImg("");
		return new Intent().putExtra("INTENT_STRING", other.uid).putExtra("INTENT_SERIALIZABLE", contact);
	}

	private static void send(MsgAddActivity chat, String text) throws Exception {
		((EditText) chat.findViewById(R.id.et_msg)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		StandIns.settle();
	}

	@Test
	public void aLoginOnAnotherDeviceSendsThisOneToTheLoginScreenWithTheNotice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Drains starts queued by @Before so the next intent read is the login screen.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// earlier screens' starts
		}
		// A second client logs in as me with a new token while the app's own session is open.
		try (Socket other = new Socket("127.0.0.1", standIns.chat.getPort())) {
			frame(new DataOutputStream(other.getOutputStream()),
					"{\"command\":\"1021\",\"token\":\"" + standIns.backend.store().newToken(me.uid) + "\"}");
			// Waits inside the try, so the socket stays open until LOGIN_STATE reads "0".
			waitFor(() -> "0".equals(SettingsPrefs.getInstance(app).getString("LOGIN_STATE")));
		}
		Intent toLogin = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginMainActivity.class.getName(), toLogin.getComponent().getClassName());
		// The login screen is built from that intent so it can show its notice dialog.
		Robolectric.buildActivity(LoginMainActivity.class, toLogin).setup();
		assertEquals("下线通知", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
	}

	/** The other user's client: logs in over its own socket and sends one text. */
	private void sendAs(Store.User from, String toUid, String content) throws Exception {
		sendAs(from, toUid, "1", content);
	}

	/** The same with a message type: "3" for a voice, whose content is the escaped JSON of its speechPath and voiceDuration. */
	private void sendAs(Store.User from, String toUid, String msgType, String content) throws Exception {
		try (Socket s = new Socket("127.0.0.1", standIns.chat.getPort())) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			DataInputStream in = new DataInputStream(s.getInputStream());
			// A fresh token logs the sender in; the reply is read and dropped.
			frame(out, "{\"command\":\"1021\",\"token\":\"" + standIns.backend.store().newToken(from.uid) + "\"}");
			read(in); // login reply
			// msgId is fixed at s1 and content goes in unescaped, so callers must pass JSON-safe
			// text.
			frame(out, "{\"command\":\"1031\",\"msgId\":\"s1\",\"fromUid\":\"" + from.uid + "\",\"toUid\":\"" + toUid
					+ "\",\"chatType\":\"1\",\"msgType\":\"" + msgType + "\",\"content\":\"" + content + "\"}");
			// The send must get a reply containing responseCode "0".
			assertTrue(read(in).contains("\"responseCode\":\"0\""));
		}
	}

	private static void frame(DataOutputStream out, String json) throws Exception {
		// The length counts UTF-8 bytes, not chars; each Chinese character here takes three bytes.
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		// writeInt writes four bytes big-endian: "{}" is framed as 00 00 00 02 followed by its two
		// bytes.
		out.writeInt(body.length);
		out.write(body);
		out.flush();
	}

	private static String read(DataInputStream in) throws Exception {
		// Mirror of frame: a four-byte big-endian length, then readFully blocks until that many
		// bytes arrive.
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		return new String(body, StandardCharsets.UTF_8);
	}

	/** A row of the chat as its list shows it. */
	private static View row(MsgAddActivity chat, int position) {
		// A null convertView builds a fresh row, with the chat's real list passed as parent.
		return chat.messageAdapter.getView(position, null, (ListView) chat.findViewById(R.id.xListview));
	}

	/** A row of the conversation list. */
	private static View row(MsgListActivity list, int position) {
		// The swipe list is the parent, as the conversation screen uses it.
		return list.msgAdapter.getView(position, null, list.swipeListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private interface Check {
		boolean ok() throws Exception;
	}

	/** Settles the app until the check holds (the chat socket answers on its own threads). */
	private static void waitFor(Check check) throws Exception {
		// At most 100 settle rounds with no sleep between them, so the limit is a count of rounds,
		// not a time.
		for (int i = 0; i < 100; i++) {
			StandIns.settle();
			if (check.ok()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}
}
