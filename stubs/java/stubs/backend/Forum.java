/*
 * Stand-in for the app's backend: the discovery tab's forum ("圈子") and topic paths that DiscAction
 * calls (forum lists, join/quit/approval, members, invitations, follows, topics with replies,
 * likes, moderation and reports) plus the home tab's /open/talk/fRecommendTopicList.
 * Forums and topics the app posts are kept in memory; a few seed forums (backend.json "forums",
 * owned by nobody) and the report causes ("topicReportCauses") come from backend.json. Follow
 * relations live in Store, shared with the messages contacts.
 * Codes the app reads: ForumItem.forumFlag "0" not joined, "1" member (the owner too), "2" join
 * request waiting; forumMethod "1" = joining needs the owner's approval (an invited user skips
 * it), answered by /f/applyJoin with quStatus "1"; auditTopic "1" = members' topics wait for the
 * owner (topicStatus "1"; "0" shown, "2" refused); openStatus "1" = not public (listed and readable
 * for members only); forum member relationship 0 none, 1 I follow, 2 follows me, 3 both.
 * errno: 10000 ok, 10050 token unknown (10050 also when a path needs a login and has none),
 * 10001 bad or missing param, 10003 state conflict, 10004 no such forum/topic/record,
 * 10005 not allowed; the app shows msg for all of them.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Request;
import stubs.backend.Store.User;

import static stubs.backend.RefData.text;
import static stubs.backend.Replies.now;
import static stubs.backend.Replies.page;
import static stubs.backend.Replies.parseInt;
import static stubs.backend.Replies.time;
import static stubs.backend.Replies.tokenInvalid;

class Forum {

	static final String BAD_PARAM = "10001";
	static final String CONFLICT = "10003";
	static final String NOT_FOUND = "10004";
	static final String NOT_ALLOWED = "10005";

	static final String OFFICIAL_NAME = "畅行官方"; // shown as owner of the seed forums

	/** One forum. */
	static class Board {
		String fid;
		String ownerUid = "";          // "" for seed forums
		String name = "";
		String tag = "0";              // category: 0 interest, 1 region, 2 car series, 3 official
		String image = "";
		String intro = "";
		String openStatus = "0";
		String forumMethod = "0";
		String auditTopic = "0";
		String hotFlag = "0";
		String recommendFlag = "0";
		String addTime;
		final Map<String, Member> members = new LinkedHashMap<String, Member>(); // uid -> member
		final List<Apply> applies = new ArrayList<Apply>();
		final Set<String> invited = new HashSet<String>();
	}

	static class Member {
		String mid;
		String uid;
	}

	/** A join request. */
	static class Apply {
		String applyId;
		String uid;
		boolean accepted;
	}

	static class Topic {
		String tid;
		String fid;
		String uid;
		String title;
		String content;                // HTML as the app posts it
		String status = "0";
		String reason = "";            // cause id of a refusal or deletion
		boolean deleted;
		long added;
		int views;
		final Set<String> likes = new LinkedHashSet<String>();
		final Map<String, String> reports = new LinkedHashMap<String, String>(); // uid -> cause id
		final List<Reply> replies = new ArrayList<Reply>();
	}

	static class Reply {
		String replyId;
		String uid;
		String content;
		String parentId = "";          // top-level reply this one answers, "" on the topic
		String recipientUid = "";
		long added;
	}

	private final Store store;
	private final RefData ref;
	private final Map<String, Board> forums = new LinkedHashMap<String, Board>();  // fid -> forum
	private final Map<String, Topic> topics = new LinkedHashMap<String, Topic>();  // tid -> topic
	private int nextFid = 101;
	private int nextTid = 1;
	private int nextMid = 1;
	private int nextApply = 1;
	private int nextReply = 1;

	Forum(Store store, RefData ref) {
		this.store = store;
		this.ref = ref;
		for (JsonElement e : ref.list("forums")) {
			JsonObject o = e.getAsJsonObject();
			Board b = new Board();
			b.fid = text(o, "fid");
			b.name = text(o, "forumName");
			b.tag = text(o, "forumTag");
			b.intro = text(o, "forumIntro");
			b.image = text(o, "forumImage");
			b.hotFlag = text(o, "hotFlag");
			b.recommendFlag = text(o, "recommendFlag");
			b.openStatus = text(o, "openStatus");
			b.forumMethod = text(o, "forumMethod");
			b.auditTopic = text(o, "auditTopic");
			b.addTime = text(o, "addTime");
			forums.put(b.fid, b);
		}
	}

	void register(BackendServer s) {
		s.route("/f/list", this::forumList);
		s.route("/open/talk/flist", this::openForumList);
		s.route("/open/talk/fdetail", this::forumDetail);
		s.route("/open/talk/ftopicList", this::forumTopics);
		s.route("/f/add", this::addForum);
		s.route("/f/update", this::updateForum);
		s.route("/f/applyJoin", this::applyJoin);
		s.route("/f/quit", this::quit);
		s.route("/f/applyJoinUserList", this::applyList);
		s.route("/f/passAj", this::passApply);
		s.route("/f/forumUserList", this::memberList);
		s.route("/f/kickOut", this::kickOut);
		s.route("/f/invite", this::invite);
		s.route("/contact/fiList", this::contactList);
		s.route("/contact/follow", this::follow);
		s.route("/contact/unfollow", this::unfollow);
		s.route("/topic/add", this::addTopic);
		s.route("/forum/topic/update.do", this::updateTopic);
		s.route("/forum/topic/delete.do", this::deleteTopic);
		s.route("/topic/del", this::deleteTopicWithReason);
		s.route("/topic/pass", this::passTopic);
		s.route("/topic/refuse", this::refuseTopic);
		s.route("/topic/report", this::reportTopic);
		s.route("/forum/topic/reportList.do", this::reportCauses);
		s.route("/topic/myTopicList", this::myTopics);
		s.route("/topic/involvedTopicList", this::involvedTopics);
		s.route("/open/talk/fRecommendTopicList", this::recommendTopics);
		s.route("/forum/query/topiclist/ctag.do", this::topicsByTag);
		s.route("/forum/query/topicid.do", this::topicDetail);
		s.route("/forum/topic/reply/save.do", this::reply);
	}

	// ---- forum lists ----

	/** GET token, joinFlag ("1" mine, "2" created, "3" joined, none = suggested), pageNum, pageSize -> ForumResponse.datas. */
	synchronized Object forumList(Request req) {
		String flag = req.get("joinFlag");
		User u = caller(req);
		if (u == null && (!req.get("token").isEmpty() || !flag.isEmpty())) {
			return tokenInvalid();
		}
		List<Board> list = new ArrayList<Board>();
		if (flag.isEmpty()) {
			list = suggested(u);
		} else if (flag.equals("1") || flag.equals("2") || flag.equals("3")) {
			for (Board b : newestFirst()) {
				if ((flag.equals("2") || flag.equals("1")) && b.ownerUid.equals(u.uid)) {
					list.add(b);
				}
			}
			for (Board b : newestFirst()) {
				boolean own = b.ownerUid.equals(u.uid);
				if ((flag.equals("3") || flag.equals("1")) && !own && b.members.containsKey(u.uid)) {
					list.add(b);
				}
			}
		} else {
			return BackendServer.answer(BAD_PARAM, "joinFlag 不正确");
		}
		return forumsAnswer(page(list, req.get("pageNum"), req.get("pageSize")), u);
	}

	/** GET token, joinFlag (category "0"-"3", "99" suggested), pageNum, pageSize -> ForumResponse.datas. */
	synchronized Object openForumList(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		String flag = req.get("joinFlag");
		List<Board> list = new ArrayList<Board>();
		if (flag.isEmpty() || flag.equals("99")) {
			list = suggested(u);
		} else if (isCategory(flag, 3)) {
			for (Board b : newestFirst()) {
				if (b.tag.equals(flag) && listedFor(b, u)) {
					list.add(b);
				}
			}
		} else {
			return BackendServer.answer(BAD_PARAM, "joinFlag 不正确");
		}
		return forumsAnswer(page(list, req.get("pageNum"), req.get("pageSize")), u);
	}

	/** Public forums the user is not a member of: recommended, then hot, then by members, then newest. */
	private List<Board> suggested(final User u) {
		List<Board> list = new ArrayList<Board>();
		for (Board b : newestFirst()) {
			if (listedFor(b, u) && (u == null || !b.members.containsKey(u.uid))) {
				list.add(b);
			}
		}
		Collections.sort(list, new Comparator<Board>() {
			@Override
			public int compare(Board a, Board b) {
				int c = b.recommendFlag.compareTo(a.recommendFlag);
				if (c == 0) {
					c = b.hotFlag.compareTo(a.hotFlag);
				}
				if (c == 0) {
					c = b.members.size() - a.members.size();
				}
				return c; // stable sort keeps newest first otherwise
			}
		});
		return list;
	}

	private Map<String, Object> forumsAnswer(List<Board> list, User u) {
		List<Object> datas = new ArrayList<Object>();
		for (Board b : list) {
			datas.add(forumMap(b, u));
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", datas);
		return m;
	}

	/** GET token, fid -> ForumItem.data (the forum). */
	synchronized Object forumDetail(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("data", forumMap(b, u));
		return m;
	}

	/**
	 * GET token, fid, pageSize, pageNum, needForumDetail -> ForumItem: the forum's fields at the top
	 * (when needForumDetail is "1") and its topics in datas, newest first. Waiting and refused
	 * topics are listed for their author, waiting ones also for the owner; a forum that is not
	 * public lists topics to members only.
	 */
	synchronized Object forumTopics(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		List<Topic> list = new ArrayList<Topic>();
		if (readableFor(b, u)) {
			for (Topic t : newestTopics()) {
				if (t.fid.equals(b.fid) && visibleInForum(t, b, u)) {
					list.add(t);
				}
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		if (req.get("needForumDetail").equals("1")) {
			m.putAll(forumMap(b, u));
		}
		m.put("datas", topicMaps(page(list, req.get("pageNum"), req.get("pageSize")), u));
		return m;
	}

	// ---- creating and editing forums ----

	/** POST token, forumName, forumTag, forumImage, forumIntro, openStatus, forumMethod, auditTopic -> CommonResponse (id = fid). */
	synchronized Object addForum(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		String name = req.get("forumName").trim();
		if (name.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "圈子名不能为空");
		}
		if (forumNamed(name) != null) {
			return BackendServer.answer(CONFLICT, "圈子名已存在");
		}
		if (!isCategory(req.get("forumTag"), 2)) {
			return BackendServer.answer(BAD_PARAM, "圈子分类不正确");
		}
		String open = flag01(req.get("openStatus"));
		String method = flag01(req.get("forumMethod"));
		String audit = flag01(req.get("auditTopic"));
		if (open == null || method == null || audit == null) {
			return BackendServer.answer(BAD_PARAM, "圈子设置不正确");
		}
		Board b = new Board();
		b.fid = String.valueOf(nextFid++);
		b.ownerUid = u.uid;
		b.name = name;
		b.tag = req.get("forumTag");
		b.image = req.get("forumImage");
		b.intro = req.get("forumIntro").trim();
		b.openStatus = open;
		b.forumMethod = method;
		b.auditTopic = audit;
		b.addTime = time(now());
		forums.put(b.fid, b);
		addMember(b, u.uid);
		Map<String, Object> m = BackendServer.ok("创建成功");
		m.put("id", b.fid);
		m.put("usableAmount", u.usableAmount);
		return m;
	}

	/** POST token, fid and the forum fields; empty fields stay as they are. Owner only. */
	synchronized Object updateForum(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (!b.ownerUid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "只有圈主可以修改圈子");
		}
		String name = req.get("forumName").trim();
		String tag = req.get("forumTag");
		String open = req.get("openStatus");
		String method = req.get("forumMethod");
		String audit = req.get("auditTopic");
		if (!name.isEmpty() && forumNamed(name) != null && forumNamed(name) != b) {
			return BackendServer.answer(CONFLICT, "圈子名已存在");
		}
		if (!tag.isEmpty() && !isCategory(tag, 2)) {
			return BackendServer.answer(BAD_PARAM, "圈子分类不正确");
		}
		if ((!open.isEmpty() && flag01(open) == null) || (!method.isEmpty() && flag01(method) == null)
				|| (!audit.isEmpty() && flag01(audit) == null)) {
			return BackendServer.answer(BAD_PARAM, "圈子设置不正确");
		}
		if (!name.isEmpty()) {
			b.name = name;
		}
		if (!tag.isEmpty()) {
			b.tag = tag;
		}
		if (!req.get("forumImage").isEmpty()) {
			b.image = req.get("forumImage");
		}
		if (!req.get("forumIntro").isEmpty()) {
			b.intro = req.get("forumIntro").trim();
		}
		if (!open.isEmpty()) {
			b.openStatus = open;
		}
		if (!method.isEmpty()) {
			b.forumMethod = method;
		}
		if (!audit.isEmpty()) {
			b.auditTopic = audit;
		}
		return BackendServer.ok("修改成功");
	}

	// ---- membership ----

	/** POST token, fid -> CommonResponse.quStatus: "0" joined, "1" waiting for the owner. */
	synchronized Object applyJoin(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (b.members.containsKey(u.uid)) {
			return BackendServer.answer(CONFLICT, "您已经是该圈子的成员");
		}
		Map<String, Object> m;
		if (pendingApply(b, u.uid) != null) {
			m = BackendServer.ok("已申请，等待圈主验证");
			m.put("quStatus", "1");
		} else if (b.forumMethod.equals("1") && !b.ownerUid.isEmpty() && !b.invited.contains(u.uid)) {
			Apply a = new Apply();
			a.applyId = String.valueOf(nextApply++);
			a.uid = u.uid;
			b.applies.add(a);
			m = BackendServer.ok("申请成功，等待圈主验证");
			m.put("quStatus", "1");
		} else {
			addMember(b, u.uid);
			m = BackendServer.ok("加入成功");
			m.put("quStatus", "0");
		}
		return m;
	}

	/** POST token, fid: leaves the forum, or withdraws a waiting join request. */
	synchronized Object quit(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (b.ownerUid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "圈主不能退出自己的圈子");
		}
		if (b.members.remove(u.uid) != null) {
			return BackendServer.ok("已经退出该圈子");
		}
		Apply a = pendingApply(b, u.uid);
		if (a != null) {
			b.applies.remove(a);
			return BackendServer.ok("已取消加入申请");
		}
		return BackendServer.answer(CONFLICT, "您不是该圈子的成员");
	}

	/** GET token, fid -> AcceptResponse.datas: the forum's join requests, newest first. Owner only. */
	synchronized Object applyList(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (!b.ownerUid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "只有圈主可以查看加入申请");
		}
		List<Object> datas = new ArrayList<Object>();
		for (int i = b.applies.size() - 1; i >= 0; i--) {
			Apply a = b.applies.get(i);
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("applyId", a.applyId);
			d.put("isAccept", a.accepted ? "1" : "0");
			d.put("fid", b.fid);
			d.put("forumName", b.name);
			putUser(d, store.userById(a.uid));
			datas.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", datas);
		return m;
	}

	/** POST token, applyId: the owner accepts a join request; the applicant becomes a member. */
	synchronized Object passApply(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		for (Board b : forums.values()) {
			for (Apply a : b.applies) {
				if (!a.applyId.equals(req.get("applyId"))) {
					continue;
				}
				if (!b.ownerUid.equals(u.uid)) {
					return BackendServer.answer(NOT_ALLOWED, "只有圈主可以通过申请");
				}
				if (a.accepted) {
					return BackendServer.answer(CONFLICT, "该申请已通过");
				}
				a.accepted = true;
				addMember(b, a.uid);
				return BackendServer.ok("已通过");
			}
		}
		return BackendServer.answer(NOT_FOUND, "申请不存在");
	}

	/** GET token, fid, pageSize, pageNum -> ForumUserListResponse.datas: the owner first, then members by joining. */
	synchronized Object memberList(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		List<Member> list = new ArrayList<Member>();
		Member owner = b.members.get(b.ownerUid);
		if (owner != null) {
			list.add(owner);
		}
		for (Member mb : b.members.values()) {
			if (mb != owner) {
				list.add(mb);
			}
		}
		List<Object> datas = new ArrayList<Object>();
		for (Member mb : page(list, req.get("pageNum"), req.get("pageSize"))) {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("mid", mb.mid);
			putUser(d, store.userById(mb.uid));
			String rel = relationship(u.uid, mb.uid);
			d.put("relationship", rel);
			d.put("followFlag", rel.equals("1") || rel.equals("3") ? "1" : "0");
			d.put("followId", store.follows(u.uid, mb.uid) ? mb.uid : "");
			datas.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", datas);
		return m;
	}

	/** POST token, mid: the owner removes a member (not himself). */
	synchronized Object kickOut(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		for (Board b : forums.values()) {
			for (Member mb : b.members.values()) {
				if (!mb.mid.equals(req.get("mid"))) {
					continue;
				}
				if (!b.ownerUid.equals(u.uid)) {
					return BackendServer.answer(NOT_ALLOWED, "只有圈主可以删除成员");
				}
				if (mb.uid.equals(u.uid)) {
					return BackendServer.answer(NOT_ALLOWED, "不能删除圈主");
				}
				b.members.remove(mb.uid);
				return BackendServer.ok("已删除该成员");
			}
		}
		return BackendServer.answer(NOT_FOUND, "成员不存在");
	}

	/** POST token, fid, uids (comma separated): a member invites users; they may then join without approval. */
	synchronized Object invite(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (!b.members.containsKey(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "需要您加入后才能邀请好友");
		}
		List<String> uids = new ArrayList<String>();
		for (String id : req.get("uids").split(",")) {
			id = id.trim();
			if (id.isEmpty()) {
				continue;
			}
			if (store.userById(id) == null) {
				return BackendServer.answer(BAD_PARAM, "用户不存在: " + id);
			}
			uids.add(id);
		}
		if (uids.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请先选择需要邀请的好友");
		}
		b.invited.addAll(uids);
		return BackendServer.ok("邀请成功");
	}

	// ---- follows ----

	/**
	 * GET token, fid -> ForumContactFiListResponse: followList (I follow, they don't), followerList
	 * (they follow me, I don't), friendsList (both), each with isJoin "1" when a member of fid.
	 */
	synchronized Object contactList(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		List<Object> follow = new ArrayList<Object>();
		List<Object> follower = new ArrayList<Object>();
		List<Object> friends = new ArrayList<Object>();
		for (String other : store.following(u.uid)) {
			(store.follows(other, u.uid) ? friends : follow).add(contact(other, b));
		}
		for (String other : store.followers(u.uid)) {
			if (!store.follows(u.uid, other)) {
				follower.add(contact(other, b));
			}
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("followList", follow);
		m.put("followerList", follower);
		m.put("friendsList", friends);
		return m;
	}

	private Map<String, Object> contact(String uid, Board b) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("cid", uid);
		putUser(d, store.userById(uid));
		d.put("isJoin", b != null && b.members.containsKey(uid) ? "1" : "0");
		return d;
	}

	/** POST token, toUid. */
	synchronized Object follow(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		String to = req.get("toUid");
		if (store.userById(to) == null) {
			return BackendServer.answer(NOT_FOUND, "用户不存在");
		}
		if (to.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "不能关注自己");
		}
		store.follow(u.uid, to);
		return BackendServer.ok("关注成功");
	}

	/** POST token, toUid. */
	synchronized Object unfollow(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!store.unfollow(u.uid, req.get("toUid"))) {
			return BackendServer.answer(CONFLICT, "您没有关注该用户");
		}
		return BackendServer.ok("已取消关注");
	}

	// ---- topics ----

	/** POST token, fid, topicContent (HTML), topicTitle -> CommonResponse (id = tid). Members only. */
	synchronized Object addTopic(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Board b = forums.get(req.get("fid"));
		if (b == null) {
			return noForum();
		}
		if (!b.members.containsKey(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "需要您加入后才能发表话题");
		}
		String title = req.get("topicTitle").trim();
		String content = req.get("topicContent");
		if (title.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入话题标题");
		}
		if (content.trim().isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入话题内容");
		}
		Topic t = new Topic();
		t.tid = String.valueOf(nextTid++);
		t.fid = b.fid;
		t.uid = u.uid;
		t.title = title;
		t.content = content;
		t.added = System.currentTimeMillis();
		t.status = b.auditTopic.equals("1") && !b.ownerUid.equals(u.uid) ? "1" : "0";
		topics.put(t.tid, t);
		Map<String, Object> m = BackendServer.ok(t.status.equals("1") ? "发表成功，等待圈主审核" : "发表成功");
		m.put("id", t.tid);
		m.put("usableAmount", u.usableAmount);
		return m;
	}

	/**
	 * POST topicId plus one of: likeNum ("1" like, else unlike; id = the new like count),
	 * warnCount + reportCause (a report), or topicTitle + topicContent (the author edits).
	 */
	synchronized Object updateTopic(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Topic t = liveTopic(req.get("topicId"));
		if (t == null) {
			return noTopic();
		}
		if (!req.get("likeNum").isEmpty()) {
			if (req.get("likeNum").equals("1")) {
				t.likes.add(u.uid);
			} else {
				t.likes.remove(u.uid);
			}
			Map<String, Object> m = BackendServer.ok("成功");
			m.put("id", String.valueOf(t.likes.size()));
			return m;
		}
		if (!req.get("warnCount").isEmpty()) {
			return report(t, u, req.get("reportCause"));
		}
		if (!t.uid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "只能编辑自己的话题");
		}
		String title = req.get("topicTitle").trim();
		String content = req.get("topicContent");
		if (title.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入话题标题");
		}
		if (content.trim().isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入话题内容");
		}
		t.title = title;
		t.content = content;
		return BackendServer.ok("修改成功");
	}

	/** GET topicId: the author or the forum owner deletes the topic. */
	synchronized Object deleteTopic(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		return delete(u, liveTopic(req.get("topicId")), "");
	}

	/** POST token, tid, reasonId: deletion with a cause (forum detail menu). */
	synchronized Object deleteTopicWithReason(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		if (!isCause(req.get("reasonId"))) {
			return BackendServer.answer(BAD_PARAM, "请选择删除原因");
		}
		return delete(u, liveTopic(req.get("tid")), req.get("reasonId"));
	}

	private Object delete(User u, Topic t, String reason) {
		if (t == null) {
			return noTopic();
		}
		Board b = forums.get(t.fid);
		if (!t.uid.equals(u.uid) && !b.ownerUid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "只有作者或圈主可以删除话题");
		}
		t.deleted = true;
		t.reason = reason;
		return BackendServer.ok("已删除");
	}

	/** POST token, tid: the owner lets a waiting topic show. */
	synchronized Object passTopic(Request req) {
		return audit(req, "0");
	}

	/** POST token, tid, reasonId: the owner refuses a waiting topic. */
	synchronized Object refuseTopic(Request req) {
		if (!isCause(req.get("reasonId"))) {
			return BackendServer.answer(BAD_PARAM, "请选择不通过的原因");
		}
		return audit(req, "2");
	}

	private Object audit(Request req, String status) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Topic t = liveTopic(req.get("tid"));
		if (t == null) {
			return noTopic();
		}
		if (!forums.get(t.fid).ownerUid.equals(u.uid)) {
			return BackendServer.answer(NOT_ALLOWED, "只有圈主可以审核话题");
		}
		if (!t.status.equals("1")) {
			return BackendServer.answer(CONFLICT, "该话题不在审核中");
		}
		t.status = status;
		if (status.equals("2")) {
			t.reason = req.get("reasonId");
		}
		return BackendServer.ok(status.equals("0") ? "审核通过" : "审核不通过");
	}

	/** POST token, tid, reasonId. */
	synchronized Object reportTopic(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Topic t = liveTopic(req.get("tid"));
		if (t == null) {
			return noTopic();
		}
		return report(t, u, req.get("reasonId"));
	}

	private Object report(Topic t, User u, String cause) {
		if (!isCause(cause)) {
			return BackendServer.answer(BAD_PARAM, "请选择举报原因");
		}
		if (t.reports.containsKey(u.uid)) {
			return BackendServer.answer(CONFLICT, "您已经举报过该话题");
		}
		t.reports.put(u.uid, cause);
		return BackendServer.ok("举报成功");
	}

	/** GET -> ReportListResponse.causeList (backend.json "topicReportCauses": id, cause). */
	synchronized Object reportCauses(Request req) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("causeList", ref.list("topicReportCauses"));
		return m;
	}

	/** GET token, pageSize, pageNum -> ForumItem.datas: the caller's topics (any status), newest first. */
	synchronized Object myTopics(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		List<Topic> list = new ArrayList<Topic>();
		for (Topic t : newestTopics()) {
			if (t.uid.equals(u.uid)) {
				list.add(t);
			}
		}
		return topicsAnswer(page(list, req.get("pageNum"), req.get("pageSize")), u);
	}

	/** GET token, pageSize, pageNum -> ForumItem.datas: shown topics the caller replied to, latest reply first. */
	synchronized Object involvedTopics(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		final Map<Topic, Long> last = new LinkedHashMap<Topic, Long>();
		for (Topic t : topics.values()) {
			if (t.deleted || !t.status.equals("0")) {
				continue;
			}
			for (Reply r : t.replies) {
				if (r.uid.equals(u.uid)) {
					last.put(t, r.added);
				}
			}
		}
		List<Topic> list = new ArrayList<Topic>(last.keySet());
		Collections.sort(list, new Comparator<Topic>() {
			@Override
			public int compare(Topic a, Topic b) {
				return Long.compare(last.get(b), last.get(a));
			}
		});
		return topicsAnswer(page(list, req.get("pageNum"), req.get("pageSize")), u);
	}

	/** GET token, recommendType, pageSize, pageNum -> ForumItem.datas: shown topics of public forums, newest first. */
	synchronized Object recommendTopics(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		List<Topic> list = new ArrayList<Topic>();
		for (Topic t : newestTopics()) {
			if (t.status.equals("0") && forums.get(t.fid).openStatus.equals("0")) {
				list.add(t);
			}
		}
		return topicsAnswer(page(list, req.get("pageNum"), req.get("pageSize")), u);
	}

	/** GET currentPage, forumTag (category), joinFlag -> ForumItem.datas: shown topics of that category's public forums. */
	synchronized Object topicsByTag(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		String tag = req.get("forumTag");
		if (!isCategory(tag, 3)) {
			return BackendServer.answer(BAD_PARAM, "forumTag 不正确");
		}
		List<Topic> list = new ArrayList<Topic>();
		for (Topic t : newestTopics()) {
			Board b = forums.get(t.fid);
			if (t.status.equals("0") && b.openStatus.equals("0") && b.tag.equals(tag)) {
				list.add(t);
			}
		}
		return topicsAnswer(page(list, req.get("currentPage"), ""), u);
	}

	/**
	 * GET topicId, currentPage, pages (replies per page) -> TopicItem: the topic (its view count
	 * goes up) with topicReplyList (replies on the topic, oldest first, each with the replies to it
	 * in childTopicReplyList).
	 */
	synchronized Object topicDetail(Request req) {
		User u = caller(req);
		if (u == null && !req.get("token").isEmpty()) {
			return tokenInvalid();
		}
		Topic t = liveTopic(req.get("topicId"));
		Board b = t == null ? null : forums.get(t.fid);
		if (t == null || !visibleInForum(t, b, u)) {
			return noTopic();
		}
		if (!readableFor(b, u)) {
			return BackendServer.answer(NOT_ALLOWED, "该圈子不公开，加入后才能查看");
		}
		t.views++;
		List<Reply> top = new ArrayList<Reply>();
		for (Reply r : t.replies) {
			if (r.parentId.isEmpty()) {
				top.add(r);
			}
		}
		String pageNum = req.get("currentPage");
		String size = req.get("pages");
		List<Object> replies = new ArrayList<Object>();
		for (Reply r : page(top, pageNum, size)) {
			Map<String, Object> d = replyMap(t, r);
			d.put("replyUserimg", d.get("replyUserAvatar"));
			d.remove("replyUserAvatar");
			d.remove("parentReplyId");
			d.put("replyUserId", r.recipientUid);
			List<Object> children = new ArrayList<Object>();
			for (Reply c : t.replies) {
				if (c.parentId.equals(r.replyId)) {
					Map<String, Object> cd = replyMap(t, c);
					cd.put("replyUserimg", cd.get("replyUserAvatar"));
					children.add(cd);
				}
			}
			d.put("childTopicReplyList", children);
			replies.add(d);
		}
		Map<String, Object> m = BackendServer.ok("成功");
		m.putAll(topicMap(t, u));
		m.put("currentPage", String.valueOf(Math.max(1, parseInt(pageNum, 1))));
		m.put("pages", String.valueOf(parseInt(size, 10)));
		m.put("topicReplyList", replies);
		return m;
	}

	/** POST topicId, replyContent, parentReplyId (a reply being answered), recipientUserCode -> CommonResponse. */
	synchronized Object reply(Request req) {
		User u = caller(req);
		if (u == null) {
			return tokenInvalid();
		}
		Topic t = liveTopic(req.get("topicId"));
		if (t == null || !t.status.equals("0") || !readableFor(forums.get(t.fid), u)) {
			return noTopic();
		}
		String content = req.get("replyContent").trim();
		if (content.isEmpty()) {
			return BackendServer.answer(BAD_PARAM, "请输入回复内容");
		}
		Reply r = new Reply();
		r.replyId = String.valueOf(nextReply++);
		r.uid = u.uid;
		r.content = content;
		r.added = System.currentTimeMillis();
		r.recipientUid = t.uid;
		String parentId = req.get("parentReplyId");
		if (!parentId.isEmpty()) {
			Reply parent = null;
			for (Reply p : t.replies) {
				if (p.replyId.equals(parentId)) {
					parent = p;
				}
			}
			if (parent == null) {
				return BackendServer.answer(NOT_FOUND, "回复不存在");
			}
			r.parentId = parent.parentId.isEmpty() ? parent.replyId : parent.parentId;
			r.recipientUid = parent.uid;
		}
		t.replies.add(r);
		Map<String, Object> m = BackendServer.ok("回复成功");
		m.put("id", r.replyId);
		m.put("usableAmount", u.usableAmount);
		return m;
	}

	// ---- answer pieces ----

	/** The ForumItem fields the screens read, as the viewer (null = not logged in) sees them. */
	private Map<String, Object> forumMap(Board b, User viewer) {
		User owner = store.userById(b.ownerUid);
		boolean isOwner = viewer != null && b.ownerUid.equals(viewer.uid);
		int pending = 0;
		for (Apply a : b.applies) {
			if (!a.accepted) {
				pending++;
			}
		}
		int shown = 0;
		for (Topic t : topics.values()) {
			if (t.fid.equals(b.fid) && !t.deleted && t.status.equals("0")) {
				shown++;
			}
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("fid", b.fid);
		d.put("forumName", b.name);
		d.put("forumImage", b.image);
		d.put("forumIntro", b.intro);
		d.put("forumTag", b.tag);
		d.put("openStatus", b.openStatus);
		d.put("forumMethod", b.forumMethod);
		d.put("auditTopic", b.auditTopic);
		d.put("hotFlag", b.hotFlag);
		d.put("recommendFlag", b.recommendFlag);
		d.put("addTime", b.addTime);
		d.put("nowDate", time(now()));
		d.put("userCount", String.valueOf(b.members.size()));
		d.put("forumTipicCount", String.valueOf(shown));
		d.put("approverCount", isOwner ? String.valueOf(pending) : "0");
		d.put("forumFlag", forumFlag(b, viewer));
		d.put("isHost", isOwner ? "1" : "0");
		d.put("uid", b.ownerUid);
		d.put("forumUserId", b.ownerUid);
		d.put("userCode", owner == null ? "" : owner.userCode);
		d.put("userNickName", owner == null ? OFFICIAL_NAME : nick(owner));
		d.put("userAvatar", owner == null ? "" : owner.avatar);
		d.put("recommend", "");
		return d;
	}

	private String forumFlag(Board b, User viewer) {
		if (viewer == null) {
			return "0";
		}
		if (b.members.containsKey(viewer.uid)) {
			return "1";
		}
		return pendingApply(b, viewer.uid) != null ? "2" : "0";
	}

	private Map<String, Object> topicsAnswer(List<Topic> list, User viewer) {
		Map<String, Object> m = BackendServer.ok("成功");
		m.put("datas", topicMaps(list, viewer));
		return m;
	}

	private List<Object> topicMaps(List<Topic> list, User viewer) {
		List<Object> out = new ArrayList<Object>();
		for (Topic t : list) {
			out.add(topicMap(t, viewer));
		}
		return out;
	}

	/** The TopicItem fields the lists and detail screens read (all text, none null). */
	private Map<String, Object> topicMap(Topic t, User viewer) {
		Board b = forums.get(t.fid);
		User author = store.userById(t.uid);
		List<String> images = imagesOf(t.content);
		List<Object> imageList = new ArrayList<Object>();
		for (int i = 0; i < images.size(); i++) {
			Map<String, Object> img = new LinkedHashMap<String, Object>();
			img.put("id", String.valueOf(i + 1));
			img.put("imageFkeyId", t.tid);
			img.put("imagePath", images.get(i));
			imageList.add(img);
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("id", t.tid);
		d.put("tid", t.tid);
		d.put("topicId", t.tid);
		d.put("uid", t.uid);
		d.put("userCode", author == null ? "" : author.userCode);
		d.put("userNickName", nick(author));
		d.put("userAvatar", author == null ? "" : author.avatar);
		d.put("topicUserimg", author == null ? "" : author.avatar);
		d.put("topicTitle", t.title);
		d.put("topicContent", t.content);
		d.put("abstractText", textOf(t.content));
		d.put("abstractImg", images.isEmpty() ? "" : images.get(0));
		d.put("imageList", imageList);
		d.put("likeNum", String.valueOf(t.likes.size()));
		d.put("commentCount", String.valueOf(t.replies.size()));
		d.put("pageViews", String.valueOf(t.views));
		d.put("addTime", time(t.added / 1000));
		d.put("diffTime", String.valueOf(Math.max(0, (System.currentTimeMillis() - t.added) / 1000)));
		d.put("topicStatus", t.status);
		d.put("topTag", "0");
		d.put("topicTop", "0");
		d.put("forumId", b.fid);
		d.put("forumName", b.name);
		d.put("forumImage", b.image);
		d.put("forumTag", b.tag);
		d.put("isReport", viewer != null && t.reports.containsKey(viewer.uid) ? "1" : "0");
		d.put("recommend", "");
		return d;
	}

	/** ChildTopicReplyList fields (TopicReply takes the same ones). */
	private Map<String, Object> replyMap(Topic t, Reply r) {
		User author = store.userById(r.uid);
		User to = store.userById(r.recipientUid);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("topicId", t.tid);
		d.put("replyId", r.replyId);
		d.put("parentReplyId", r.parentId);
		d.put("replyUserCode", author == null ? "" : author.userCode);
		d.put("replyUserName", nick(author));
		d.put("replyNickName", nick(author));
		d.put("replyUserAvatar", author == null ? "" : author.avatar);
		d.put("replyContent", r.content);
		d.put("replyAddTime", String.valueOf(r.added / 1000)); // epoch seconds
		d.put("recipientUserName", nick(to));
		d.put("recipientNickName", nick(to));
		d.put("recommend", "");
		return d;
	}

	private void putUser(Map<String, Object> d, User u) {
		d.put("uid", u == null ? "" : u.uid);
		d.put("userCode", u == null ? "" : u.userCode);
		d.put("userNickName", nick(u));
		d.put("userAvatar", u == null ? "" : u.avatar);
	}

	/** The name shown for a user: the nickname, else the user code. */
	private static String nick(User u) {
		if (u == null) {
			return "";
		}
		return u.nickname.isEmpty() ? u.userCode : u.nickname;
	}

	/** 0 none, 1 viewer follows other, 2 other follows viewer, 3 both. */
	private String relationship(String viewer, String other) {
		boolean out = store.follows(viewer, other);
		boolean in = store.follows(other, viewer);
		return out && in ? "3" : out ? "1" : in ? "2" : "0";
	}

	// ---- rules ----

	/** Listed in category and suggestion lists: public, or the viewer is a member. */
	private static boolean listedFor(Board b, User u) {
		return b.openStatus.equals("0") || (u != null && b.members.containsKey(u.uid));
	}

	/** Its topics can be read: public, or the viewer is a member. */
	private static boolean readableFor(Board b, User u) {
		return listedFor(b, u);
	}

	/** Shown topics to all; waiting/refused ones to their author, waiting ones also to the owner. */
	private static boolean visibleInForum(Topic t, Board b, User u) {
		if (t.status.equals("0")) {
			return true;
		}
		if (u == null) {
			return false;
		}
		return t.uid.equals(u.uid) || (t.status.equals("1") && b.ownerUid.equals(u.uid));
	}

	private Apply pendingApply(Board b, String uid) {
		for (Apply a : b.applies) {
			if (!a.accepted && a.uid.equals(uid)) {
				return a;
			}
		}
		return null;
	}

	private void addMember(Board b, String uid) {
		Member mb = new Member();
		mb.mid = String.valueOf(nextMid++);
		mb.uid = uid;
		b.members.put(uid, mb);
		Apply a = pendingApply(b, uid);
		if (a != null) {
			a.accepted = true;
		}
	}

	private Board forumNamed(String name) {
		for (Board b : forums.values()) {
			if (b.name.equals(name)) {
				return b;
			}
		}
		return null;
	}

	private Topic liveTopic(String tid) {
		Topic t = topics.get(tid);
		return t == null || t.deleted ? null : t;
	}

	private List<Board> newestFirst() {
		List<Board> list = new ArrayList<Board>(forums.values());
		Collections.reverse(list);
		return list;
	}

	private List<Topic> newestTopics() {
		List<Topic> list = new ArrayList<Topic>();
		for (Topic t : topics.values()) {
			if (!t.deleted) {
				list.add(t);
			}
		}
		Collections.reverse(list);
		return list;
	}

	private boolean isCause(String id) {
		for (JsonElement e : ref.list("topicReportCauses")) {
			if (text(e.getAsJsonObject(), "id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isCategory(String tag, int max) {
		return tag.length() == 1 && tag.charAt(0) >= '0' && tag.charAt(0) <= '0' + max;
	}

	/** "0" or "1" as given ("" = "0"); null for anything else. */
	private static String flag01(String v) {
		if (v.isEmpty()) {
			return "0";
		}
		return v.equals("0") || v.equals("1") ? v : null;
	}

	// ---- token and helpers ----

	private User caller(Request req) {
		String token = req.get("token");
		return token.isEmpty() ? null : store.userForToken(token);
	}

	private static Map<String, Object> noForum() {
		return BackendServer.answer(NOT_FOUND, "圈子不存在");
	}

	private static Map<String, Object> noTopic() {
		return BackendServer.answer(NOT_FOUND, "话题不存在或已删除");
	}

	private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	private static final Pattern ENTITY = Pattern.compile("&(#x?[0-9a-fA-F]+|[a-zA-Z]+);");

	/** The image URLs in the HTML, in order, without the "&org=1" size suffix the app adds on display. */
	static List<String> imagesOf(String html) {
		List<String> list = new ArrayList<String>();
		Matcher m = IMG.matcher(html);
		while (m.find()) {
			String src = unescape(m.group(1)).trim();
			if (src.isEmpty() || src.equals("null")) {
				continue;
			}
			if (src.endsWith("&org=1")) {
				src = src.substring(0, src.length() - "&org=1".length());
			}
			list.add(src);
		}
		return list;
	}

	/** The HTML's plain text (tags dropped, entities decoded, blanks collapsed): the list abstract. */
	static String textOf(String html) {
		String s = html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", " ");
		s = TAG.matcher(s).replaceAll("");
		return unescape(s).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
	}

	/** Decodes the entities Html.toHtml writes (&#NNN; for non-ASCII, &lt; &gt; &amp; &quot; &nbsp;). */
	private static String unescape(String s) {
		Matcher m = ENTITY.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String e = m.group(1);
			String r;
			try {
				if (e.startsWith("#x") || e.startsWith("#X")) {
					r = new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
				} else if (e.startsWith("#")) {
					r = new String(Character.toChars(Integer.parseInt(e.substring(1))));
				} else if (e.equals("lt")) {
					r = "<";
				} else if (e.equals("gt")) {
					r = ">";
				} else if (e.equals("amp")) {
					r = "&";
				} else if (e.equals("quot")) {
					r = "\"";
				} else if (e.equals("apos")) {
					r = "'";
				} else if (e.equals("nbsp")) {
					r = "\u00a0";
				} else {
					r = m.group();
				}
			} catch (IllegalArgumentException ex) {
				r = m.group();
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
