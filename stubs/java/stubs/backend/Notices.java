/*
 * Stand-in for the app's backend: the notices the server sends on its own events. To the user it
 * pushes a notification (through the push stand-in, XGPushStandIn) to the device token of the user's
 * last login, with the custom content {"type": stype, "p1": orderNo} that the app's PushClickReceiver
 * keeps; and, when the user is online in the chat stand-in, sends a system message: 1051 with
 * extend {extendType "1", stype, orderNo} for an order (301 a new order, to the shop's owner; 106 the
 * shop took or confirmed the buyer's order, to the buyer), 1052 {noticeType "1", data {content,
 * actId, isReal}} for a lottery win (to the winner, chat only).
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushStandIn;

import stubs.backend.Store.User;
import stubs.chat.ChatServer;

final class Notices {

	private volatile ChatServer chat;

	void setChat(ChatServer chat) {
		this.chat = chat;
	}

	/** An order event of the given type: a push and a 1051 system message to the user. */
	void order(User u, String stype, String orderNo, String content) {
		if (u == null) {
			return;
		}
		JsonObject custom = new JsonObject();
		custom.addProperty("type", stype);
		custom.addProperty("p1", orderNo);
		XGPushStandIn.send(u.deviceToken, "订单通知", content, custom.toString());
		JsonObject extend = new JsonObject();
		extend.addProperty("extendType", "1");
		extend.addProperty("stype", stype);
		extend.addProperty("orderNo", orderNo);
		JsonObject m = system("1051");
		m.addProperty("fromUid", "0");
		m.addProperty("fromUserCode", "0");
		m.addProperty("fromDesc", "系统通知");
		m.addProperty("fromAvatar", "");
		m.addProperty("toUid", u.uid);
		m.addProperty("chatType", "1");
		m.addProperty("msgType", "1");
		m.addProperty("content", content);
		m.addProperty("isRead", "0");
		m.add("extend", extend);
		send(u, m);
	}

	/** The user won a lottery activity: 1052 with the prize (isReal "1": sent to an address). */
	void win(User u, String actId, String content) {
		JsonObject data = new JsonObject();
		data.addProperty("content", content);
		data.addProperty("actId", actId);
		data.addProperty("isReal", "1");
		JsonObject m = system("1052");
		m.addProperty("noticeType", "1");
		m.add("data", data);
		send(u, m);
	}

	private static JsonObject system(String command) {
		JsonObject m = new JsonObject();
		m.addProperty("command", command);
		return m;
	}

	private void send(User u, JsonObject m) {
		ChatServer to = chat;
		if (to != null) {
			to.notice(u.uid, m);
		}
	}
}
