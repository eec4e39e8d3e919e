/*
 * Sends the messaging and follow requests: the friend list, sending and listing chat messages,
 * looking up a user code, and the follow list and follow updates. Each method fills parameters
 * from createParams and signs them. It logs the URL with its parameters at debug level and hands
 * the request to a fresh MessageManager, whose method chooses how the reply is parsed.
 */
package com.soldelix.mobile.action;

import android.content.Context;

import com.soldelix.core.async.http.RequestParams;
import com.soldelix.core.common.BaseAction;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.business.MessageManager;

/**
 * @描述： 消息相关业务管理类
 */
public class MessageAction extends BaseAction {
    public MessageAction(Context context) {
        super(context);
    }

    /**
     * 获取好友列表
     *
     * @param follow     当前用戶编号
     * @param actionFlag 分页参数
     */
    public Object getFriends(String follow, String actionFlag) {
        String url = getApiUrl("/follow/query/my/friends.do");

        RequestParams params = createParams();
        params.put("follow", follow); // 当前用戶（本人）
        params.put("actionFlag", actionFlag);

        signParams(params);

        // A new MessageManager is built for every call, so no state is shared between requests.
        MessageManager manager = new MessageManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        // getContacts parses the friend list, while getFollowList uses getContactsAsObject for its
        // reply.
        return manager.getContacts(url, params);
    }

    /**
     * 发送聊天消息
     *
     * @param sendUser   :当前用戶编号
     * @param receiveUser:目标用戶编号
     * @param msgContent:消息内容
     */
    public Object sendMessage(String sendUser, String receiveUser, String msgContent) {
        String url = getApiUrl("/follow/msg/save.do");

        RequestParams params = createParams();
        params.put("sendUser", sendUser); // 当前用戶编号--本人
        params.put("receiveUser", receiveUser); // 目标用戶编号--好友
        params.put("msgContent", msgContent);

        signParams(params);
        LogUtils.d("info", "url=" + url + "?" + params.toString());

        MessageManager manager = new MessageManager(context);
        // Sending a message and updating a follow both go through postRequest; queryUserCode uses
        // getRequest.
        return manager.postRequest(url, params);
    }

    /**
     * 获取聊天记录
     *
     * @param sendUser    :发出消息用户编号
     * @param receiveUser :收到消息用户编号
     * @param actionFlag  : 分页参数
     */
    public Object getMessageList(String sendUser, String receiveUser, String actionFlag) {
        String url = getApiUrl("/follow/msglist.do");

        RequestParams params = createParams();
        params.put("sendUser", sendUser); // 当前登录用戶编号--本人
        params.put("receiveUser", receiveUser); // 好友用戶编号--好友
        params.put("actionFlag", actionFlag);

        signParams(params);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        // receiveMessages parses the page of chat history between the two users selected by
        // actionFlag.
        return new MessageManager(context).receiveMessages(url, params);
    }

    /**
     * 根据键值串查询用户编号
     *
     * @param value :查询用的键值串
     */
    public Object queryUserCode(String value) {
        String url = getApiUrl("/userbatch/queryUserCodeByKey.do");

        RequestParams params = createParams();
        params.put("value", value);

        signParams(params);

        MessageManager manager = new MessageManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        // The lookup value is sent as given under the key value, and the raw reply goes through
        // getRequest.
        return manager.getRequest(url, params);
    }

    /**
     * 获取关注/粉丝列表
     *
     * @param follow     当前用戶编号
     * @param follower   目标用戶编号
     * @param actionFlag 分页参数
     */
    public Object getFollowList(String follow, String follower, String actionFlag) {
        String url = getApiUrl("/follow/query/my/follow.do");

        RequestParams params = createParams();
        params.put("follow", follow);
        params.put("follower", follower);
        params.put("actionFlag", actionFlag);

        signParams(params);

        MessageManager manager = new MessageManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        // getContactsAsObject parses the follow list.
        return manager.getContactsAsObject(url, params);
    }

    /**
     * 关注/取消关注
     *
     * @param actionFlag: 操作标识
     * @param followFlag: 关注方向
     * @param followId:   被关注的编号
     */
    public Object updateFollow(String actionFlag, String followFlag, String followId) {
        String url = getApiUrl("/follow/my/update.do");

        RequestParams params = createParams();
        // actionFlag, followFlag and followId are forwarded unchanged, so the caller alone decides
        // between follow and unfollow and the direction of the change.
        params.put("actionFlag", actionFlag);
        params.put("followFlag", followFlag);
        params.put("followId", followId);

        signParams(params);

        MessageManager manager = new MessageManager(context);
        LogUtils.d("info", "url=" + url + "?" + params.toString());
        return manager.postRequest(url, params);
    }

}
