/*
 * Builds and sends the forum, topic and event requests for the discussion screens, one public
 * method per server endpoint. Each method follows the same steps. It resolves an endpoint path
 * with getApiUrl, fills a fresh parameter set from createParams, calls signParams, logs the URL,
 * and then hands the URL and parameters to a newly built DiscManager. The chosen DiscManager
 * method parses the reply. The class keeps no state of its own apart from the context inherited
 * from BaseAction, so calls do not depend on each other's order. Results come back typed as
 * Object, so a caller has to know which parser produced them.
 */
package com.soldelix.mobile.action;

import android.content.Context;
import android.util.Log;

import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.business.DiscManager;
import com.soldelix.mobile.model.response.CommonResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class DiscAction extends BaseAction {

	/**
	 * The context goes to BaseAction and is read back through the inherited context field each
	 * time a DiscManager is created below.
	 */
	public DiscAction(Context context) {
		super(context);
	}

	/**
	 * 动态-获取我参与的话题列表
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param pageSize
	 *            页的长度
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public Object getInvolvedTopicList(String token, String pageSize,
			String pageNum) {
		// Paths are passed to getApiUrl exactly as written, some with a .do suffix and some
		// without, so a path must match its endpoint character for character.
		String url = getApiUrl("/topic/involvedTopicList");

		// createParams supplies the base parameter set from BaseAction, and each put below adds to
		// it.
		RequestParams params = createParams();
		params.put("token", token);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);

		// Signing happens after every text field is in place, so a field put after this call is
		// not present when signParams runs.
		signParams(params);
		// Only the URL is logged, at error level under the tag info; the parameters are not
		// written.
		Log.e("info", url);
		// A new DiscManager is built for every request, so no parsing or connection state carries
		// over from one call to the next.
		return new DiscManager(context).requestForumItem(url, params);
	}

	/**
	 * 动态-获取我的话题列表
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param pageSize
	 *            页的长度
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public Object getMyTopicList(String token, String pageSize, String pageNum) {
		String url = getApiUrl("/topic/myTopicList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);

		signParams(params);
		Log.e("info", url);
		// This uses the same endpoint style and the same requestForumItem parser as
		// getInvolvedTopicList; the two methods differ only in path.
		return new DiscManager(context).requestForumItem(url, params);
	}

	/**
	 * 动态-发表话题
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param fid
	 *            论坛主键ID
	 * @param topicContent
	 *            话题正文
	 * @param topicTitle
	 *            话题标题
	 * @return 通用回复
	 */
	public Object publishTopic(String token, String fid, String topicContent, String topicTitle) {
		// Both this method and addTopic post to /topic/add. This one sends token and fid, while
		// addTopic sends forumId and files and no token.
		String url = getApiUrl("/topic/add");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);
		params.put("topicContent", topicContent);
		params.put("topicTitle", topicTitle);

		signParams(params);
		Log.e("info", url);
		// postCommon's result can be assigned to CommonResponse, as addForum shows, although this
		// method declares Object.
		return new DiscManager(context).postCommon(url, params);

	}

	/**
	 * 动态-发表话题（带图片）
	 * 
	 * @param forumId
	 * @param topicContent
	 * @param topicTitle
	 * @param files
	 * @return 通用回复
	 */
	public Object addTopic(String forumId, String topicContent,
			String topicTitle, List<File> files) {
		String url = getApiUrl("/topic/add");

		// No token is put here, unlike publishTopic, so the request carries only what createParams
		// adds plus the three fields below.
		RequestParams params = createParams();
		params.put("forumId", forumId);
		params.put("topicContent", topicContent);
		params.put("topicTitle", topicTitle);

		signParams(params);
		// The file list is added after signParams has already run. The put overload that takes
		// files declares FileNotFoundException, which is why the try block is needed.
		try {
			params.put("file", files);
			for (int i = 0; i < files.size(); i++) {
			}
		} catch (FileNotFoundException e) {
			// If a file cannot be opened, the stack trace is printed and execution continues to
			// postCommon, so the request is still sent.
			e.printStackTrace();
		}
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 赛事-保存活动
	 * 
	 * @param eventTitle
	 *            活动标题
	 * @param eventContent
	 *            活动内容
	 * @param eventType
	 *            活动类型
	 * @param eventDate
	 *            活动日期
	 * @param addressRegionId
	 *            出发地区域ID
	 * @param destRegionId
	 *            目的地区域ID
	 * @param address
	 *            出发地
	 * @param destination
	 *            目的地
	 * @param cost
	 *            费用
	 * @param eventCount
	 *            人数
	 * @param files
	 *            图片
	 */
	public Object saveEvent(String eventTitle, String eventContent,
			String eventType, String eventDate, String addressRegionId,
			String destRegionId, String address, String destination,
			String cost, String eventCount, List<File> files) {
		// saveEvent and likeEvent go to the /event endpoints, while the topic methods go to
		// /forum/topic or /topic.
		String url = getApiUrl("/event/save.do");
		RequestParams params = createParams();
		
		params.put("eventTitle", eventTitle);
		params.put("eventContent", eventContent);
		params.put("eventType", eventType);
		params.put("eventDate", eventDate);
		params.put("addressRegionId", addressRegionId);
		params.put("destRegionId", destRegionId);
		params.put("address", address);
		params.put("eventCount", eventCount);
		params.put("destination", destination);
		params.put("cost", cost);
		// As in addTopic, the text fields are signed first and the image list is put afterwards
		// inside the try block.
		signParams(params);
		try {
			params.put("file", files);
			for (int i = 0; i < files.size(); i++) {
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened only prints a stack trace, and the event is still
			// posted.
			e.printStackTrace();
		}
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-修改话题
	 * 
	 * @param topicId
	 * @param topicContent
	 * @param topicTitle
	 * @return
	 */
	public Object updateTopic(String topicId, String topicContent,
			String topicTitle) {
		// updateTopic, updateTopicWithFile, updateTopicWithFiles, warnTopic and likeTopic all post
		// to this same path. They differ only in which keys they put, so a change to one of them
		// can affect how the server reads the others.
		String url = getApiUrl("/forum/topic/update.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("topicContent", topicContent);
		params.put("topicTitle", topicTitle);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-修改话题（图片）
	 * 
	 * @param topicId
	 * @param topicContent
	 * @param topicTitle
	 * @param file
	 * @return
	 */
	public Object updateTopicWithFile(String topicId, String topicContent,
			String topicTitle, File file) {
		String url = getApiUrl("/forum/topic/update.do");

		// 上传文件，并带上话题参数及签名
		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("topicContent", topicContent);
		params.put("topicTitle", topicTitle);

		// Signing again comes before the file part is added.
		signParams(params);
		try {
			// This is the single-File overload of put, which declares FileNotFoundException like
			// the list overload.
			params.put("file", file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Unlike most methods here, this one does not log the URL before sending.
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-修改话题（多个图片）
	 * 
	 * @param topicId
	 * @param topicContent
	 * @param topicTitle
	 * @param files
	 * @return
	 */
	public Object updateTopicWithFiles(String topicId, String topicContent,
			String topicTitle, List<File> files) {
		String url = getApiUrl("/forum/topic/update.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("topicContent", topicContent);
		params.put("topicTitle", topicTitle);

		signParams(params);
		try {
			// The whole list goes under the one key file, in the list's own order.
			params.put("file", files);
			for (int i = 0; i < files.size(); i++) {
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-删除图片
	 * 
	 * @param id
	 *            图片ID
	 * @return
	 */
	public Object deleteImage(String id) {
		// deleteImage sends only the image id on top of the base parameters; no topic or token is
		// attached.
		String url = getApiUrl("/common/image/delete.do");

		RequestParams params = createParams();
		params.put("id", id);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-删除话题
	 * 
	 * @param topicId
	 *            话题ID
	 * @return 通用回复
	 */
	public Object deleteTopic(String topicId) {
		String url = getApiUrl("/forum/topic/delete.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);

		signParams(params);
		Log.e("info", url);
		// This is one of the few calls that goes through getCommon rather than postCommon, even
		// though it deletes.
		return new DiscManager(context).getCommon(url, params);
	}

	/**
	 * 动态-举报话题
	 * 
	 * @param topicId
	 * @param warnCount
	 * @param reportCause
	 * @return
	 */
	public Object warnTopic(String topicId, String warnCount, String reportCause) {
		// warnCount is sent as the caller passes it, and nothing here reads or increments a stored
		// count.
		String url = getApiUrl("/forum/topic/update.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("warnCount", warnCount);
		params.put("reportCause", reportCause);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-回复话题
	 * 
	 * @param topicId
	 * @param replyContent
	 * @param parentReplyId
	 * @param recipientUserCode
	 * @return
	 */
	public Object replyToTopic(String topicId, String replyContent,
			String parentReplyId, String recipientUserCode) {
		// replyToTopic and replyToTopicWithRecipient share this path. This method also sends
		// parentReplyId, so it can target an earlier reply.
		String url = getApiUrl("/forum/topic/reply/save.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("replyContent", replyContent);
		params.put("parentReplyId", parentReplyId);
		params.put("recipientUserCode", recipientUserCode);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-回复话题
	 * 
	 * @param topicId
	 * @param replyContent
	 * @param recipientUserCode
	 * @return
	 */
	public Object replyToTopicWithRecipient(String topicId,
			String replyContent, String recipientUserCode) {
		// This variant leaves out parentReplyId, so the reply carries only the topic, the text and
		// the recipient.
		String url = getApiUrl("/forum/topic/reply/save.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("replyContent", replyContent);
		params.put("recipientUserCode", recipientUserCode);
		// The recipient code is written at info level under its own tag before signing, in
		// addition to the usual URL log.
		Log.i("xjc", "recipientUserCode--->" + recipientUserCode);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-检索论坛话题By forumTag
	 * 
	 * @param currentPage
	 *            当前页number
	 * @param forumTag
	 *            论坛标签
	 * @param joinFlag
	 *            是否有浏览权限
	 * @return
	 */
	public Object getTopicListByTag(String currentPage, String forumTag,
			String joinFlag) {
		// The result is parsed by requestForumDetail, not by the requestForumItem parser that the
		// other topic lists use.
		String url = getApiUrl("/forum/query/topiclist/ctag.do");

		RequestParams params = createParams();
		params.put("currentPage", currentPage);
		params.put("joinFlag", joinFlag);
		params.put("forumTag", forumTag);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).requestForumDetail(url, params);
	}

	/**
	 * 动态-检索论坛话题By topicId
	 * 
	 * @param topicId
	 *            主题ID
	 * @param currentPage
	 *            当前页number
	 * @param pages
	 *            每页的条数
	 * @return
	 */
	public Object getTopicById(String topicId, String currentPage, String pages) {
		String url = getApiUrl("/forum/query/topicid.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("currentPage", currentPage);
		// The page length is sent under the key pages here, while the other list methods use
		// pageSize.
		params.put("pages", pages);

		signParams(params);
		Log.e("info", url);
		// requestTopicItem parses the reply, so the caller gets a single topic result and not a
		// list.
		return new DiscManager(context).requestTopicItem(url, params);
	}

	/**
	 * 动态-通过某人的加入论坛申请
	 * 
	 * @param token
	 * @param applyId
	 * @return
	 */
	public Object passApplyJoin(String token, String applyId) {
		String url = getApiUrl("/f/passAj");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("applyId", applyId);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-修改论坛信息
	 * 
	 * @param token
	 * @param fid
	 * @param forumName
	 * @param forumTag
	 * @param forumImage
	 * @param forumIntro
	 * @param openStatus
	 * @param forumMethod
	 * @param auditTopic
	 * @return
	 */
	public Object updateForum(String token, String fid, String forumName,
			String forumTag, String forumImage, String forumIntro,
			String openStatus, String forumMethod, String auditTopic) {
		// The forum image travels as a plain string parameter here; no file part is attached as in
		// the topic uploads.
		String url = getApiUrl("/f/update");

		RequestParams params = createParams();
		params.put("token", token); // 用户标识
		params.put("fid", fid); // 论坛fid
		params.put("forumName", forumName); // 新的论坛名
		params.put("forumTag", forumTag); // 新的论坛标签
		params.put("forumImage", forumImage); // 新的论坛头像
		params.put("forumIntro", forumIntro); // 新的论坛简介
		params.put("openStatus", openStatus); // 新的公开属性
		params.put("forumMethod", forumMethod); // 新的入组方式
		params.put("auditTopic", auditTopic);// 新的发帖授权状态
		// 调用签名方法
		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-检索论坛的信息
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param fid
	 * @return
	 */
	public Object getForumDetail(String token, String fid) {
		String url = getApiUrl("/open/talk/fdetail");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);

		signParams(params);
		Log.e("info", url);
		// The forum detail reply is parsed by the same requestForumItem call as the topic list
		// endpoints.
		return new DiscManager(context).requestForumItem(url, params);
	}

	/**
	 * 动态-获取论坛话题
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param fid
	 *            论坛主键id
	 * @param pageSize
	 *            页记录条数
	 * @param pageNum
	 *            论坛页码
	 * @param needForumDetail
	 *            是否需要论坛详情
	 * @return
	 */
	public Object getForumTopicList(String token, String fid, String pageSize,
			String pageNum, String needForumDetail) {
		String url = getApiUrl("/open/talk/ftopicList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);
		// needForumDetail is forwarded as given, so the caller decides whether the reply should
		// also include the forum detail. The reply is still parsed by requestForumItem either way.
		params.put("needForumDetail", needForumDetail);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).requestForumItem(url, params);
	}

	/**
	 * 动态-获取推荐话题列表
	 * 
	 * @param token
	 *            用户唯一识别码
	 * @param recommendType
	 *            推荐类型
	 * @param pageSize
	 *            页记录条数
	 * @param pageNum
	 *            页码
	 * @return
	 */
	public Object getRecommendTopicList(String token, String recommendType,
			String pageSize, String pageNum) {
		String url = getApiUrl("/open/talk/fRecommendTopicList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("recommendType", recommendType);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).requestForumItem(url, params);
	}

	/**
	 * 动态-邀请人加入论坛
	 * 
	 * @param token
	 * @param fid
	 * @param uids
	 * @return
	 */
	public Object inviteUsers(String token, String fid, String uids) {
		String url = getApiUrl("/f/invite");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);
		// uids is a single string, so any joining of several user ids into it has to be done by
		// the caller.
		params.put("uids", uids);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-获取我的组信息
	 * 
	 * @param token
	 * @param joinFlag
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getForumList(String token, String joinFlag, String pageNum,
			String pageSize) {
		String url = getApiUrl("/f/list");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("joinFlag", joinFlag);// 是否有浏览权限
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		signParams(params);
		Log.e("info", url);
		// getForumList and getJoinedForumList take the same four parameters but call different
		// endpoints. They also use different parsers, requestForum here and requestForumList
		// there.
		return new DiscManager(context).requestForum(url, params);
	}

	/**
	 * 动态-获取我加入的论坛信息
	 * 
	 * @param token
	 * @param joinFlag
	 * @param pageNum
	 * @param pageSize
	 * @return
	 */
	public Object getJoinedForumList(String token, String joinFlag,
			String pageNum, String pageSize) {
		String url = getApiUrl("/open/talk/flist");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("joinFlag", joinFlag);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).requestForumList(url, params);
	}

	/**
	 * 动态-申请加入组
	 * 
	 * @param token
	 * @param fid
	 * @return
	 */
	public Object applyJoinForum(String token, String fid) {
		String url = getApiUrl("/f/applyJoin");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-获取加入该论坛的申请信息列表
	 * 
	 * @param token
	 *            用户标识
	 * @param fid
	 *            论坛主键
	 * @return
	 */
	public Object getApplyJoinUserList(String token, String fid) {
		String url = getApiUrl("/f/applyJoinUserList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);

		signParams(params);
		Log.e("info", url);
		// The join applications are parsed by requestAccept; no paging fields are sent, unlike the
		// member list below.
		return new DiscManager(context).requestAccept(url, params);
	}

	/**
	 * 动态-获取论坛用户列表
	 * 
	 * @param token
	 *            用户标识
	 * @param fid
	 *            论坛ID
	 * @param pageSize
	 *            分页长度
	 * @param pageNum
	 *            当前页number
	 * @return
	 */
	public Object getForumUserList(String token, String fid, String pageSize,
			String pageNum) {
		String url = getApiUrl("/f/forumUserList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);

		signParams(params);
		Log.e("info", url);
		// requestForumUserList parses the member page selected by pageSize and pageNum.
		return new DiscManager(context).requestForumUserList(url, params);
	}

	/**
	 * 动态-点赞话题
	 * 
	 * @return
	 */
	public Object likeTopic(String topicId, String likeNum) {
		String url = getApiUrl("/forum/topic/update.do");

		RequestParams params = createParams();
		params.put("topicId", topicId);
		params.put("likeNum", likeNum);

		signParams(params);
		Log.e("info", url);
		// A like is sent as an update to the topic with likeNum as the caller gives it; no
		// separate like endpoint is used.
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 赛事-点赞活动
	 * 
	 * @return
	 */
	public Object likeEvent(String likeNum, String eventId) {
		// The parameter order differs from likeTopic: likeNum comes first and the id second, so
		// callers must not swap them.
		String url = getApiUrl("/event/update.do");

		RequestParams params = createParams();
		params.put("likeNum", likeNum);
		params.put("eventId", eventId);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-创建论坛
	 * 
	 * @param token
	 * @param forumName
	 * @param forumTag
	 * @param forumImage
	 * @param forumIntro
	 * @param openStatus
	 * @param forumMethod
	 * @param auditTopic
	 * @return
	 */
	public CommonResponse addForum(String token, String forumName,
			String forumTag, String forumImage, String forumIntro,
			String openStatus, String forumMethod, String auditTopic) {

		// This is the only method that declares CommonResponse instead of Object, which is
		// possible because postCommon's result is assignable to that type.
		String url = getApiUrl("/f/add");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("forumName", forumName);
		params.put("forumTag", forumTag);
		params.put("forumImage", forumImage);
		params.put("forumIntro", forumIntro);
		params.put("openStatus", openStatus);
		params.put("forumMethod", forumMethod);
		params.put("auditTopic", auditTopic);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-退出论坛
	 * 
	 * @return
	 */
	public Object quitForum(String token, String fid) {
		String url = getApiUrl("/f/quit");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-踢出论坛
	 * 
	 * @return
	 */
	public Object kickOutMember(String token, String mid) {
		String url = getApiUrl("/f/kickOut");

		RequestParams params = createParams();
		params.put("token", token);
		// Members are kicked out by mid alone; no forum id is sent with the request.
		params.put("mid", mid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-获取被举报的话题列表信息
	 * 
	 * @return
	 */
	public Object getReportedTopicList() {

		String url = getApiUrl("/forum/topic/reportList.do");

		// Only the base parameters from createParams are sent; there is no token, id or paging
		// field.
		RequestParams params = createParams();

		signParams(params);
		Log.e("info", url);

		return new DiscManager(context).requestReportList(url, params);
	}

	/**
	 * 动态-关注某人
	 * 
	 * @param token
	 * @param toUid
	 * @return
	 */
	public Object followUser(String token, String toUid) {
		String url = getApiUrl("/contact/follow");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("toUid", toUid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-取消关注
	 * 
	 * @param token
	 * @param toUid
	 * @return
	 */
	public Object unfollowUser(String token, String toUid) {
		String url = getApiUrl("/contact/unfollow");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("toUid", toUid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-获取我关注的人的列表
	 * 
	 * @param token
	 *            用户标识
	 * @param fid
	 *            论坛主键
	 * @return
	 */
	public Object getFollowingList(String token, String fid) {
		String url = getApiUrl("/contact/fiList");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("fid", fid);

		signParams(params);
		// This is the only method in the class that logs the parameters as well as the URL, using
		// a debug call with params.toString.
		LogUtils.d("info", "url=" + url + "?" + params.toString());
		// requestForumContactList parses the reply into the contact list for the given forum.
		return new DiscManager(context).requestForumContactList(url, params);
	}

	/**
	 * 动态-通过话题
	 * 
	 * @param token
	 *            用户标识
	 * @param tid
	 *            话题ID
	 * @return 通用回复
	 */
	public Object passTopic(String token, String tid) {
		String url = getApiUrl("/topic/pass");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("tid", tid);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-拒绝话题
	 * 
	 * @param token
	 *            用户标识
	 * @param tid
	 *            话题ID
	 * @param reasonId
	 *            理由ID
	 * @return 通用回复
	 */
	public Object refuseTopic(String token, String tid, String reasonId) {
		String url = getApiUrl("/topic/refuse");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("tid", tid);
		params.put("reasonId", reasonId);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-删除话题(带理由)
	 * 
	 * @param token
	 *            用户标识
	 * @param tid
	 *            话题ID
	 * @param reasonId
	 *            理由ID
	 * @return 通用回复
	 */
	public Object deleteTopicWithReason(String token, String tid,
			String reasonId) {
		// deleteTopicWithReason and removeTopicWithReason build exactly the same request to
		// /topic/del with the same keys.
		String url = getApiUrl("/topic/del");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("tid", tid);
		params.put("reasonId", reasonId);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-删除话题(带理由)
	 * 
	 * @param token
	 *            用户标识
	 * @param tid
	 *            话题ID
	 * @param reasonId
	 *            理由ID
	 * @return 通用回复
	 */
	public Object removeTopicWithReason(String token, String tid,
			String reasonId) {
		String url = getApiUrl("/topic/del");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("tid", tid);
		params.put("reasonId", reasonId);

		signParams(params);
		Log.e("info", url);
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 动态-举报话题
	 * 
	 * @param token
	 *            用户标识
	 * @param tid
	 *            话题ID
	 * @param reasonId
	 *            理由ID
	 * @return 通用回复
	 */
	public Object reportTopic(String token, String tid, String reasonId) {
		String url = getApiUrl("/topic/report");

		RequestParams params = createParams();
		params.put("token", token);
		params.put("tid", tid);
		params.put("reasonId", reasonId);

		signParams(params);
		Log.e("info", url);
		// reportTopic sends a reasonId to /topic/report, while warnTopic sends a warnCount and
		// reportCause to the update path.
		return new DiscManager(context).postCommon(url, params);
	}

	/**
	 * 赛事-检索赛事List
	 * 
	 * @param actionFlag
	 *            活动标识
	 * @param currentPage
	 *            当前页number
	 * @return
	 */
	public Object getEventList(String actionFlag, String currentPage) {
		String url = getApiUrl("/event/query/eventlist.do");

		RequestParams params = createParams();
		params.put("actionFlag", actionFlag);
		params.put("currentPage", currentPage);
		signParams(params);
		Log.e("info", url);
		// requestFoundEvents parses the paged event list; paging is by currentPage only, with no
		// page size sent.
		return new DiscManager(context).requestFoundEvents(url, params);
	}

	/**
	 * 赛事-检索赛事的详情
	 * 
	 * @param eventId
	 *            ： 赛事主键
	 * @return
	 */
	public Object getEventDetail(String eventId) {
		String url = getApiUrl("/event/query/eventdetail.do");

		RequestParams params = createParams();
		params.put("eventId", eventId);

		signParams(params);
		Log.e("info", url);
		// requestEventItem parses one event's detail for the given eventId.
		return new DiscManager(context).requestEventItem(url, params);
	}

	/**
	 * 赛事-参与活动
	 * 
	 * @param eventId
	 *            赛事id
	 * @return
	 */
	public Object saveEventRelation(String eventId) {
		String url = getApiUrl("/event/relation/save.do");

		RequestParams params = createParams();
		params.put("eventId", eventId);

		signParams(params);
		Log.e("info", url);
		// Joining an event is a plain post of eventId to the relation endpoint, and the common
		// reply is returned.
		return new DiscManager(context).postCommon(url, params);
	}
}
