/*
 * Stand-in for the app's backend: the moment ("朋友圈") paths of the discovery screens
 * (MomentMainActivity's tabs MomentFragment0 / 01 / 02, MomentDetailsActivity, PraisedUI,
 * MomentCreateTimelineActivity, MomentPersonalHomepageActivity), as SoldelixAction sends them:
 * /open/talk/mlist, /m/list, /open/talk/mdetail, /open/talk/mLaudList, /m/publish, /m/upvote,
 * /m/comment, /m/del, /moment/report.do, /forum/query/userinfo.do, /follow/save.do,
 * /follow/my/update.do and /userbatch/warn/user.do; and a user's own list /m/ulist (MyDynamicActivity).
 * Moments, their likes, comments and reports, and user reports are kept in memory; follows are
 * Store's. Times: addTime / replyAddTime are epoch seconds, diffTime the seconds since then.
 * Image paths are kept as the app sends them (upload URLs, which already carry a '?').
 * An anonymous moment (momentTag "0") carries its author only for the author.
 * Follow pairs: one relation per pair of users, its followId "<a>-<b>" with a the lower uid; a
 * caller is side followFlag "0" when it is a, "1" when it is b; followTag = a follows b,
 * followerTag = b follows a (what MomentPersonalHomepageActivity reads). /follow/my/update.do
 * actionFlag "4" drops the follow of side followFlag of pair followId.
 * errno: 10000 ok, 10050 token unknown, 10001 bad params, 10003 refused, 10004 not found.
 */
package stubs.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

import static stubs.backend.Replies.now;
import static stubs.backend.Replies.page;
import static stubs.backend.Replies.tokenInvalid;

class Moment {

	static final String BAD_PARAM = "10001";
	static final String REFUSED = "10003";
	static final String NOT_FOUND = "10004";

	static final double NEARBY_KM = 50;        // the nearby tab's radius
	static final int MAX_IMAGES = 9;           // the create screen picks at most 9

	/** One moment. lat/lng are null when it was posted without a position. */
	static class Post {
		String mid;
		String uid;
		String content;
		String tag;               // "1" public, "0" anonymous
		String address;
		Double lat;
		Double lng;
		long addTime;             // epoch seconds
		List<String> images = new ArrayList<String>();
		Map<String, Long> lauds = new LinkedHashMap<String, Long>(); // uid -> time, in like order
		List<Comment> comments = new ArrayList<Comment>();            // top level, oldest first
	}

	/** A comment; a reply to a comment is a child of the top-level comment it answers. */
	static class Comment {
		String commentId;
		String uid;
		String content;
		long time;
		String parentId = "";     // "" for a top-level comment
		String recipientUid = ""; // whom a reply answers
		List<Comment> children = new ArrayList<Comment>();
	}

	/** A user's report of a moment, or of a user (mid null). */
	static class Report {
		String uid;               // reporter ("" when the path names none)
		String mid;
		String userCode;          // reported user
		String reason;
		long time;
	}

	private final Store store;
	private final RefData ref;
	private final List<Post> posts = new ArrayList<Post>();     // oldest first
	private final List<Report> reports = new ArrayList<Report>();
	private int nextMid = 1;
	private int nextCommentId = 1;

	Moment(Store store, RefData ref) {
		this.store = store;
		this.ref = ref;
	}

	void register(BackendServer s) {
		s.route("/open/talk/mlist", this::list);
		s.route("/m/list", this::friendList);
		s.route("/open/talk/mdetail", this::detail);
		s.route("/open/talk/mLaudList", this::laudList);
		s.route("/m/publish", this::publish);
		s.route("/m/upvote", this::upvote);
		s.route("/m/comment", this::comment);
		s.route("/m/del", this::delete);
		s.route("/moment/report.do", this::report);
		s.route("/forum/query/userinfo.do", this::userInfo);
		s.route("/follow/save.do", this::saveFollow);
		s.route("/follow/my/update.do", this::updateFollow);
		s.route("/userbatch/warn/user.do", this::warnUser);
		s.route("/m/ulist", this::userList);
	}

	// ---- lists ----

	/**
	 * GET token (may be empty), mtype ("0" all, "1" within NEARBY_KM of latGaode/lngGaode),
	 * latGaode, lngGaode, pageNum, pageSize ("" = 10: the tabs enable load-more after a full page) ->
	 * TimeLineResponse, newest first.
	 */
	Object list(Request req) {
		User viewer = store.userForToken(req.get("token"));
		if (viewer == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		String type = req.get("mtype");
		if (!type.equals("0") && !type.equals("1")) {
			return BackendServer.answer(BAD_PARAM, "动态类型有误");
		}
		Double lat = parseDouble(req.get("latGaode"));
		Double lng = parseDouble(req.get("lngGaode"));
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<Post> found = new ArrayList<Post>();
			for (int i = posts.size() - 1; i >= 0; i--) {
				Post p = posts.get(i);
				if (type.equals("0") || (lat != null && lng != null && p.lat != null
						&& distanceKm(lat, lng, p.lat, p.lng) <= NEARBY_KM)) {
					found.add(p);
				}
			}
			for (Post p : page(found, req.get("pageNum"), req.get("pageSize"))) {
				page.add(item(p, viewer, false));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page);
		return m;
	}

	/** GET token, pageSize, pageNum -> TimeLineResponse: the public moments of users the caller follows. */
	Object friendList(Request req) {
		User viewer = store.userForToken(req.get("token"));
		if (viewer == null) {
			return tokenInvalid();
		}
		List<String> following = store.following(viewer.uid);
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<Post> found = new ArrayList<Post>();
			for (int i = posts.size() - 1; i >= 0; i--) {
				Post p = posts.get(i);
				if (p.tag.equals("1") && following.contains(p.uid)) {
					found.add(p);
				}
			}
			for (Post p : page(found, req.get("pageNum"), req.get("pageSize"))) {
				page.add(item(p, viewer, false));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page);
		return m;
	}

	/**
	 * GET token, uflag ("1" the caller's own moments, "2" those of forUid), forUid, pageNum,
	 * pageSize ("" = 10) -> TimeLineResponse, newest first (MyDynamicActivity).
	 * Someone else's anonymous moments are left out.
	 */
	Object userList(Request req) {
		User viewer = store.userForToken(req.get("token"));
		if (viewer == null) {
			return tokenInvalid();
		}
		String flag = req.get("uflag");
		String uid = flag.equals("1") ? viewer.uid : flag.equals("2") ? req.get("forUid") : null;
		if (uid == null || store.userById(uid) == null) {
			return BackendServer.answer(BAD_PARAM, "用户不存在");
		}
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			List<Post> found = new ArrayList<Post>();
			for (int i = posts.size() - 1; i >= 0; i--) {
				Post p = posts.get(i);
				if (p.uid.equals(uid) && (uid.equals(viewer.uid) || p.tag.equals("1"))) {
					found.add(p);
				}
			}
			for (Post p : page(found, req.get("pageNum"), req.get("pageSize"))) {
				page.add(item(p, viewer, false));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page);
		return m;
	}

	/** How many moments the user has posted (anonymous ones too), for the "my" tab's counters. */
	synchronized int count(String uid) {
		int n = 0;
		for (Post p : posts) {
			if (p.uid.equals(uid)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * GET token (may be empty), mid, needContent, pageNum, pageSize -> TimeLineDetailResponse: the
	 * moment with laudList (newest first) and one page of its comments (oldest first).
	 */
	Object detail(Request req) {
		User viewer = store.userForToken(req.get("token"));
		if (viewer == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		Map<String, Object> d;
		synchronized (this) {
			Post p = post(req.get("mid"));
			if (p == null) {
				return notFound();
			}
			d = item(p, viewer, true);
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			for (Comment c : page(p.comments, req.get("pageNum"), req.get("pageSize"))) {
				comments.add(comment(c));
			}
			d.put("commentList", comments);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", d);
		return m;
	}

	/** GET token, mid, pageNum, pageSize -> LaudListInfoResponse: who liked the moment, newest first. */
	Object laudList(Request req) {
		User viewer = store.userForToken(req.get("token"));
		if (viewer == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			Post p = post(req.get("mid"));
			if (p == null) {
				return notFound();
			}
			for (Map<String, Object> laud : page(lauds(p), req.get("pageNum"), req.get("pageSize"))) {
				page.add(laud);
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", page);
		return m;
	}

	// ---- changes ----

	/**
	 * POST token, latGaode, lngGaode, momentContent, gaodeAddress, momentTag ("1" public, "0"
	 * anonymous), images (JSON array of uploaded image URLs; absent = none) -> CommonResponse.usableAmount.
	 */
	Object publish(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		String content = req.get("momentContent").trim();
		if (content.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入动态内容");
		}
		String tag = req.params.containsKey("momentTag") ? req.get("momentTag") : "1";
		if (!tag.equals("0") && !tag.equals("1")) {
			return BackendServer.answer(BAD_PARAM, "动态类型有误");
		}
		List<String> images = new ArrayList<String>();
		if (!req.get("images").trim().isEmpty()) {
			try {
				JsonElement e = JsonParser.parseString(req.get("images"));
				for (JsonElement i : e.getAsJsonArray()) {
					images.add(i.getAsString());
				}
			} catch (RuntimeException e) {
				return BackendServer.answer(BAD_PARAM, "图片列表有误");
			}
		}
		if (images.size() > MAX_IMAGES) {
			return BackendServer.answer(BAD_PARAM, "最多只能上传" + MAX_IMAGES + "张图片");
		}
		Post p = new Post();
		p.uid = u.uid;
		p.content = content;
		p.tag = tag;
		p.address = req.get("gaodeAddress");
		p.lat = parseDouble(req.get("latGaode"));
		p.lng = parseDouble(req.get("lngGaode"));
		if (p.lat == null || p.lng == null || (p.lat == 0 && p.lng == 0)) { // 0,0 = no fix
			p.lat = null;
			p.lng = null;
		}
		p.images = images;
		p.addTime = now();
		synchronized (this) {
			p.mid = String.valueOf(nextMid++);
			posts.add(p);
		}
		Map<String, Object> m = BackendServer.ok("发布成功");
		m.put("usableAmount", u.usableAmount);
		return m;
	}

	/** POST token, mid -> CommonResponse; a user likes a moment once. */
	Object upvote(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		synchronized (this) {
			Post p = post(req.get("mid"));
			if (p == null) {
				return notFound();
			}
			if (p.lauds.containsKey(u.uid)) {
				return BackendServer.answer(REFUSED, "您已经赞过了");
			}
			p.lauds.put(u.uid, now());
		}
		return BackendServer.ok("点赞成功");
	}

	/**
	 * POST token, mid, commentContent, and for a reply parentId (the comment answered) and
	 * recipientUid (its author) -> CommonResponse.usableAmount. A reply joins the childCommentList
	 * of the top-level comment it belongs to.
	 */
	Object comment(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		String content = req.get("commentContent").trim();
		if (content.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入回复内容");
		}
		String parentId = req.get("parentId");
		String recipientUid = req.get("recipientUid");
		if (!recipientUid.isEmpty() && store.userById(recipientUid) == null) {
			return BackendServer.answer(NOT_FOUND, "被回复的用户不存在");
		}
		synchronized (this) {
			Post p = post(req.get("mid"));
			if (p == null) {
				return notFound();
			}
			Comment c = new Comment();
			c.uid = u.uid;
			c.content = content;
			c.time = now();
			if (parentId.isEmpty()) {
				c.commentId = String.valueOf(nextCommentId++);
				p.comments.add(c);
			} else {
				Comment[] found = findComment(p, parentId);
				if (found == null) {
					return BackendServer.answer(NOT_FOUND, "该评论不存在或已删除");
				}
				c.commentId = String.valueOf(nextCommentId++);
				c.parentId = parentId;
				c.recipientUid = recipientUid.isEmpty() ? found[1].uid : recipientUid;
				found[0].children.add(c);
			}
		}
		Map<String, Object> m = BackendServer.ok("评论成功");
		m.put("usableAmount", u.usableAmount);
		return m;
	}

	/** GET token, mid -> CommonResponse; only the author deletes a moment (with its likes and comments). */
	Object delete(Request req) {
		User u = store.userForToken(req.get("token"));
		if (u == null) {
			return tokenInvalid();
		}
		synchronized (this) {
			Post p = post(req.get("mid"));
			if (p == null) {
				return notFound();
			}
			if (!p.uid.equals(u.uid)) {
				return BackendServer.answer(REFUSED, "只能删除自己的动态");
			}
			posts.remove(p);
		}
		return BackendServer.ok("删除成功");
	}

	/** POST sessionid (the login token), momentId, reasonId (a backend.json topicReportCauses id) -> CommonResponse. */
	Object report(Request req) {
		User u = store.userForToken(req.get("sessionid"));
		if (u == null) {
			return tokenInvalid();
		}
		String reason = req.get("reasonId");
		if (!knownCause(reason)) {
			return BackendServer.answer(BAD_PARAM, "请选择举报原因");
		}
		synchronized (this) {
			Post p = post(req.get("momentId"));
			if (p == null) {
				return notFound();
			}
			for (Report r : reports) {
				if (p.mid.equals(r.mid) && u.uid.equals(r.uid)) {
					return BackendServer.answer(REFUSED, "您已经举报过该动态");
				}
			}
			Report r = new Report();
			r.uid = u.uid;
			r.mid = p.mid;
			r.reason = reason;
			r.time = now();
			reports.add(r);
		}
		return BackendServer.ok("举报成功，我们会尽快处理");
	}

	/** POST warnCount (the report type), user_code -> CommonResponse; the report is kept. */
	Object warnUser(Request req) {
		User target = store.userByCode(req.get("user_code"));
		if (target == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		if (req.get("warnCount").isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请选择举报类型");
		}
		Report r = new Report();
		r.uid = "";
		r.userCode = target.userCode;
		r.reason = req.get("warnCount");
		r.time = now();
		synchronized (this) {
			reports.add(r);
		}
		return BackendServer.ok("举报成功，我们会尽快处理");
	}

	// ---- personal homepage and follows ----

	/**
	 * GET userCode, myCode (the viewer, may be empty) -> PersonalHomepageItem (top-level fields):
	 * the profile, the moment count and latest moment the viewer may see, and, for another
	 * signed-up viewer, the pair's follow fields.
	 */
	Object userInfo(Request req) {
		User u = store.userByCode(req.get("userCode"));
		if (u == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		User me = store.userByCode(req.get("myCode"));
		boolean own = me != null && me.uid.equals(u.uid);
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("userId", u.uid);
		m.put("userName", u.username);
		m.put("userNickName", displayName(u));
		m.put("userAvatar", u.avatar);
		m.put("userGender", u.gender.isEmpty() ? "0" : u.gender);
		m.put("age", yearsSince(u.birthday));
		m.put("drivYear", yearsSince(u.driverDate));
		m.put("regionName", u.regionName);
		m.put("isCvip", u.isCvip);
		m.put("recommend", "");
		m.put("userDataFlag", "0");
		int count = 0;
		Post latest = null;
		synchronized (this) {
			for (Post p : posts) {
				if (p.uid.equals(u.uid) && (own || p.tag.equals("1"))) {
					count++;
					latest = p;
				}
			}
			m.put("momentCount", String.valueOf(count));
			m.put("momentContent", latest == null ? "" : latest.content);
			m.put("momentImg", latest == null || latest.images.isEmpty() ? "" : latest.images.get(0));
		}
		if (me != null && !own) {
			m.putAll(store.followFields(me.uid, u.uid));
		}
		return m;
	}

	/** POST follow (the follower's user code), follower (the followed user's code) -> CommonResponse. */
	Object saveFollow(Request req) {
		User from = store.userByCode(req.get("follow"));
		User to = store.userByCode(req.get("follower"));
		if (from == null || to == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		if (from.uid.equals(to.uid)) {
			return BackendServer.answer(REFUSED, "不能关注自己");
		}
		if (!store.follow(from.uid, to.uid)) {
			return BackendServer.answer(REFUSED, "您已经关注了Ta");
		}
		return BackendServer.ok("关注成功");
	}

	/** POST actionFlag ("3" follow, "4" unfollow), followFlag (the caller's side), followId (the pair) -> CommonResponse. */
	Object updateFollow(Request req) {
		boolean follow = req.get("actionFlag").equals("3");
		if (!follow && !req.get("actionFlag").equals("4")) {
			return BackendServer.answer(BAD_PARAM, "操作类型有误");
		}
		String[] ids = req.get("followId").split("-");
		String side = req.get("followFlag");
		if (ids.length != 2 || store.userById(ids[0]) == null || store.userById(ids[1]) == null
				|| !(side.equals("0") || side.equals("1"))) {
			return BackendServer.answer(BAD_PARAM, "关注关系有误");
		}
		String from = side.equals("0") ? ids[0] : ids[1];
		String to = side.equals("0") ? ids[1] : ids[0];
		if (follow) {
			return store.follow(from, to) ? BackendServer.ok("关注成功") : BackendServer.answer(REFUSED, "您已经关注了Ta");
		}
		if (!store.unfollow(from, to)) {
			return BackendServer.answer(REFUSED, "尚未关注");
		}
		return BackendServer.ok("已取消关注");
	}

	// ---- answers ----

	/** A TimeLineListItem; the viewer's laudStatus, the author unless anonymous to this viewer. */
	private Map<String, Object> item(Post p, User viewer, boolean withLauds) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("mid", p.mid);
		boolean hidden = p.tag.equals("0") && (viewer == null || !viewer.uid.equals(p.uid));
		User a = store.userById(p.uid);
		if (a != null && !hidden) {
			d.put("uid", a.uid);
			d.put("userCode", a.userCode);
			d.put("userName", a.username);
			d.put("userNickName", a.nickname);
			d.put("userImg", a.avatar);
		} else {
			d.put("uid", "");
			d.put("userCode", "");
			d.put("userName", "");
			d.put("userNickName", "");
			d.put("userImg", "");
		}
		d.put("recommend", "");
		d.put("momentContent", p.content);
		d.put("momentTag", p.tag);
		d.put("gaodeAddress", p.address);
		d.put("addTime", String.valueOf(p.addTime));
		d.put("diffTime", String.valueOf(Math.max(0, now() - p.addTime)));
		d.put("cTime", formatTime(p.addTime));
		d.put("updateFlag", "0");
		d.put("likeNum", String.valueOf(p.lauds.size()));
		int comments = 0;
		for (Comment c : p.comments) {
			comments += 1 + c.children.size();
		}
		d.put("commentCount", String.valueOf(comments));
		d.put("laudStatus", viewer != null && p.lauds.containsKey(viewer.uid) ? "1" : "0");
		if (!p.images.isEmpty()) {
			d.put("images", new ArrayList<String>(p.images)); // absent when none (the list sizes its grid by it)
		}
		if (withLauds) {
			d.put("laudList", lauds(p));
		}
		return d;
	}

	/** laudListInfo entries (also read as TimeLineListItem by PraisedUI), newest first. */
	private List<Map<String, Object>> lauds(Post p) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Long> e : p.lauds.entrySet()) {
			User u = store.userById(e.getKey());
			if (u == null) {
				continue;
			}
			Map<String, Object> l = new LinkedHashMap<String, Object>();
			l.put("userCode", u.userCode);
			l.put("userNickName", displayName(u));
			l.put("userAvatar", u.avatar);
			l.put("cTime", formatTime(e.getValue()));
			list.add(0, l);
		}
		return list;
	}

	/** A ReplyItem with its childCommentList. */
	private Map<String, Object> comment(Comment c) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		User u = store.userById(c.uid);
		r.put("commentId", c.commentId);
		r.put("uid", c.uid);
		r.put("replyUserId", c.uid);
		r.put("userCode", u == null ? "" : u.userCode);
		r.put("replyUserName", u == null ? "" : u.username);
		r.put("replyNickName", u == null ? "" : displayName(u));
		r.put("replyUserAvatar", u == null ? "" : u.avatar);
		r.put("recommend", "");
		r.put("replyContent", c.content);
		r.put("replyAddTime", String.valueOf(c.time));
		r.put("diffTime", String.valueOf(Math.max(0, now() - c.time)));
		r.put("laudStatus", "1"); // comments are not liked ("1" = not liked for a ReplyItem)
		r.put("parentId", c.parentId);
		r.put("parentRelyId", c.parentId);
		if (!c.recipientUid.isEmpty()) {
			User to = store.userById(c.recipientUid);
			r.put("recipientUid", c.recipientUid);
			r.put("recipientUserCode", to == null ? "" : to.userCode);
			r.put("recipientUserName", to == null ? "" : to.username);
			r.put("recipientNickName", to == null ? "" : displayName(to));
		}
		List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
		for (Comment child : c.children) {
			children.add(comment(child));
		}
		r.put("childCommentList", children);
		return r;
	}

	// ---- helpers ----

	private Post post(String mid) {
		for (Post p : posts) {
			if (p.mid.equals(mid)) {
				return p;
			}
		}
		return null;
	}

	/** {top-level comment, the comment with this id} in the moment, or null. */
	private static Comment[] findComment(Post p, String commentId) {
		for (Comment c : p.comments) {
			if (c.commentId.equals(commentId)) {
				return new Comment[] { c, c };
			}
			for (Comment child : c.children) {
				if (child.commentId.equals(commentId)) {
					return new Comment[] { c, child };
				}
			}
		}
		return null;
	}

	/** Whether reasonId is one of backend.json topicReportCauses (the causes the detail screen offers). */
	private boolean knownCause(String reasonId) {
		if (reasonId.isEmpty()) {
			return false;
		}
		JsonArray causes = ref.list("topicReportCauses");
		if (causes.size() == 0) {
			return true;
		}
		for (JsonElement c : causes) {
			if (c.getAsJsonObject().has("id") && c.getAsJsonObject().get("id").getAsString().equals(reasonId)) {
				return true;
			}
		}
		return false;
	}

	private static String displayName(User u) {
		return u.nickname.isEmpty() ? u.username : u.nickname;
	}

	/** Whole years from a "yyyy-MM-dd..." date to today, or "" when there is no such date. */
	private static String yearsSince(String date) {
		if (date == null || date.length() < 10) {
			return "";
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			Calendar from = Calendar.getInstance();
			from.setTime(f.parse(date.substring(0, 10)));
			Calendar today = Calendar.getInstance();
			int years = today.get(Calendar.YEAR) - from.get(Calendar.YEAR);
			if (today.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) {
				years--;
			}
			return years < 0 ? "" : String.valueOf(years);
		} catch (ParseException e) {
			return "";
		}
	}

	/** Great-circle distance in km between two GCJ-02 (AMap) points. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static Double parseDouble(String s) {
		try {
			double d = Double.parseDouble(s.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String formatTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	private static Map<String, Object> notFound() {
		return BackendServer.answer(NOT_FOUND, "该动态不存在或已删除");
	}
}
