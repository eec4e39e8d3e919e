/*
 * Stand-in for the app's backend: the contact paths of the messages tab (MsgFragment01 friends,
 * MsgFragment02 following, MsgFragment03 followers, MsgFindUserActivity) and the chat screen's
 * report button (MsgAddActivity), as MessageAction / SoldelixAction send them:
 * /follow/query/my/friends.do, /follow/query/my/follow.do, /userbatch/queryUserCodeByKey.do and
 * /userbatch/addBlackUser.do.
 * Follows are Store's. Each list item is a ContactItem: follow = the other user's code (the
 * screens open the homepage and the chat with it), userId = the other's uid, and the pair fields
 * as Moment gives them: followId "<a>-<b>" with a the lower uid, followFlag the listed user's side
 * ("0" a, "1" b), followTag = a follows b, followerTag = b follows a.
 * /userbatch/addBlackUser.do carries no token (the official blacklist, "官方黑名单"): the codes
 * sent are kept here as reports for the staff; a user's own blacklist is the chat's 1042/1043.
 * errno: 10000 ok, 10050 token unknown, 10001 bad params, 10004 not found.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

import static stubs.backend.Replies.tokenInvalid;

class Contacts {

	static final String BAD_PARAM = "10001";
	static final String NOT_FOUND = "10004";

	private final Store store;
	private final Map<String, Integer> officialBlacklist = new LinkedHashMap<String, Integer>(); // userCode -> times sent

	Contacts(Store store) {
		this.store = store;
	}

	void register(BackendServer s) {
		s.route("/follow/query/my/friends.do", this::friends);
		s.route("/follow/query/my/follow.do", this::followList);
		s.route("/userbatch/queryUserCodeByKey.do", this::queryUserCode);
		s.route("/userbatch/addBlackUser.do", this::addBlackUser);
	}

	/** GET token, follow (the user's code), actionFlag "2" -> ContactResponse.followList: mutual follows. */
	Object friends(Request req) {
		if (store.userForToken(req.get("token")) == null) {
			return tokenInvalid();
		}
		if (!req.get("actionFlag").equals("2")) {
			return BackendServer.answer(BAD_PARAM, "查询类型有误");
		}
		User u = store.userByCode(req.get("follow"));
		if (u == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String other : store.following(u.uid)) {
			if (store.follows(other, u.uid)) {
				addItem(list, u, other);
			}
		}
		return answer(list);
	}

	/**
	 * GET token, actionFlag "0" with follow (the user's code) -> the users it follows, or "1" with
	 * follower (the user's code) -> the users following it; ContactResponse.followList.
	 */
	Object followList(Request req) {
		if (store.userForToken(req.get("token")) == null) {
			return tokenInvalid();
		}
		String flag = req.get("actionFlag");
		if (!flag.equals("0") && !flag.equals("1")) {
			return BackendServer.answer(BAD_PARAM, "查询类型有误");
		}
		User u = store.userByCode(req.get(flag.equals("0") ? "follow" : "follower"));
		if (u == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String other : flag.equals("0") ? store.following(u.uid) : store.followers(u.uid)) {
			addItem(list, u, other);
		}
		return answer(list);
	}

	/** GET token, value (a mobile or user name, as the screen asks) -> CommonResponse.data: the user's code. */
	Object queryUserCode(Request req) {
		if (!req.get("token").isEmpty() && store.userForToken(req.get("token")) == null) {
			return tokenInvalid();
		}
		String value = req.get("value").trim();
		if (value.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入要查找的手机号或用户名");
		}
		User found = store.userByAccount(value);
		if (found == null) {
			return BackendServer.answer(NOT_FOUND, "该用户不存在");
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", found.userCode);
		return m;
	}

	/** GET blackUserCode -> CommonResponse; the code joins the official blacklist reports. */
	Object addBlackUser(Request req) {
		User u = store.userByCode(req.get("blackUserCode"));
		if (u == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		synchronized (this) {
			Integer n = officialBlacklist.get(u.userCode);
			officialBlacklist.put(u.userCode, n == null ? 1 : n + 1);
		}
		return BackendServer.ok("举报成功，我们会尽快处理");
	}

	// ---- helpers ----

	/** Adds the ContactItem of otherUid as listed for u (skipped when the user is gone). */
	private void addItem(List<Map<String, Object>> list, User u, String otherUid) {
		User o = store.userById(otherUid);
		if (o == null) {
			return;
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("follow", o.userCode);
		d.put("userId", o.uid);
		d.put("userName", o.username);
		d.put("userNickName", o.nickname);
		d.put("userImg", o.avatar);
		d.put("recommend", "");
		d.putAll(store.followFields(u.uid, o.uid));
		list.add(d);
	}

	private static Map<String, Object> answer(List<Map<String, Object>> list) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("followList", list);
		return m;
	}
}
