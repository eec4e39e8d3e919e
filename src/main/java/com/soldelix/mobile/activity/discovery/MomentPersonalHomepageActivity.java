/*
 * Shows a user's profile page, either someone else's or one's own, and lets the viewer act on it.
 * On creation it reads the profile owner's code from the intent and the logged-in code from
 * SettingsPrefs. It then fetches the profile, fetches the blacklist when logged in, and binds
 * MsgService. Every server call goes through request(code): doInBackground turns each code into
 * one SoldelixAction or MyAction call, and onSuccess handles the result under the same code to
 * fill views or change button labels. Follow state arrives as followId, followFlag, followTag and
 * followerTag in the profile response; onClick reads them to choose between following and
 * unfollowing, and each successful change reloads the profile so they stay current. A bottom popup
 * with two buttons carries the blacklist and report actions, and the service binding made in
 * onCreate is released in onDestroy.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.message.MsgAddActivity;
import com.soldelix.mobile.activity.message.MsgCallback;
import com.soldelix.mobile.activity.message.MsgService;
import com.soldelix.mobile.activity.my.MyDynamicActivity;
import com.soldelix.mobile.activity.my.MyInformationActivity;
import com.soldelix.mobile.model.bean.BlackListItem;
import com.soldelix.mobile.model.bean.ContactItem;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.model.bean.PersonalHomepageItem;
import com.soldelix.mobile.model.response.BlackListResponse;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class MomentPersonalHomepageActivity extends BaseActivity implements View.OnClickListener, MsgCallback {

    /***
     * 用户个人主页信息请求
     */
    private static final int REQUEST_HOMEPAGE = 3000;
    /*** 关注用户请求 */
    private static final int REQUEST_FOLLOW_CANCEL = 3001;
    /*** 取消关注用户请求*/
    private static final int REQUEST_FOLLOW_ADD = 3002;
    /*** 添加到黑名单 */
    private static final int REQUEST_BLACKLIST_ADD = 3003;
    /*** 用户举报 */
    private static final int REQUEST_REPORT = 3004;
    /*** 查询黑名单 */
    private static final int REQUEST_BLACKLIST_LIST = 3005;

    public static MsgService messageService;
    /***
     * 用户code
     */
    String userCode;
    /***
     * 用户Id
     */
    String userId;
    /***
     * 当前登录用户code
     */
    String myUserCode;
    /***
     * 用户昵称
     **/
    private String nickName;
    /***
     * 用户资料标志
     */
    private String userDataFlag;
    /*****
     * 关注id
     */
    private String followId;
    /***
     * 用户关注标志
     */
    private String followTag;
    /***
     * 用户关注被人标志
     */
    private String followerTag;
    /***
     * 用户之间的关系
     */
    private String followFlag;
    /***
     * 用户联系人
     */
    private ContactItem contactItem;
    /***
     * 消息数据
     */
    MsgSend msgSend;
    /**
     * The views below are looked up in initViews and filled by the REQUEST_HOMEPAGE branch of
     * onSuccess, so initViews must run before any response arrives.
     */
    private XCRoundRectImageView avatarView;
    private ImageView dynamicImage;
    private TextView nickNameView;
    private TextView accountText;
    private TextView sexText;
    private TextView birthdayText;
    private TextView drivYearText;
    private TextView cityText;
    // 朋友圈文本内容
    private TextView dynamicText;
    private TextView timelineNumText;
    private TextView concernText;
    private ImageView concernImage;
    /***
     * cvip标签
     */
    private ImageView cvipImage;
    /***
     * 推荐人标签
     */
    private ImageView recommendImage;

    /***
     * 关注按钮
     */
    private LinearLayout concernLayout;
    /***
     * 私信按钮
     */
    private LinearLayout messageLayout;
    /***
     * 动态入口
     */
    private LinearLayout timelineLayout;
    /***
     * 用户资料
     */
    private LinearLayout userInfoLayout;
    /***
     * 底部按钮布局
     */
    private LinearLayout bottomLayout;
    /***
     * 完善个人信息
     */
    private LinearLayout personalInfoLayout;
    /**
     * This avatar-chooser popup is reused with new labels: its camera button becomes the blacklist
     * button and its album button the report button. The first label is set in initViews and may
     * be replaced by the result of the blacklist query.
     */
    ChooseAvatarPopupWindow morePopup;

    /**
     * Set from the homepage response. It is read when the avatar is tapped, to build the preview
     * path, and copied into contactItem.
     */
    private String avatarUrl;
    /**
     * Avatars are cached in memory and on disk and are drawn by the Universal Image Loader rounded
     * displayer with a corner radius of 90 pixels.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(90)).build();
    /**
     * These are plain cached options, used for the recommend badge and the latest moment image.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    // 举报类型
    private String reportType = "1";

    @Override
    public void onStatus(int requestCode) {

    }

    /**
     * This same connection instance is passed to bindService and later to unbindService in
     * onDestroy. Only the instance that was bound releases that binding.
     */
    ServiceConnection messageServiceConnection = new HomepageServiceConnection(this);
    /**
     * This handler is given both to the popup constructor and to each relabelled popup button;
     * what it does is defined in HomepageMoreMenuClickListener.
     */
    private View.OnClickListener popupClickListener = new HomepageMoreMenuClickListener(this);

    private void initViews() {
        // userCode is the profile owner and myUserCode is the logged-in user. Most branches
        // compare the two to tell one's own page from someone else's.
        userCode = getIntent().getStringExtra("userCode");
        myUserCode = SettingsPrefs.getInstance(mContext).getString("USER_CODE");
        LogUtils.d("info", "userCode = ",userCode);
        LogUtils.d("info", "myCode = ",myUserCode);
        tv_title.setText("个人主页");
        btn_right.setBackgroundResource(R.drawable.btn_right_more);
        // On one's own page the more button is hidden, so the blacklist and report actions in the
        // popup cannot be opened for oneself.
        if (StringUtils.isEqual(userCode, myUserCode)) {
            btn_right.setVisibility(View.GONE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
        }

        timelineLayout = (LinearLayout) findViewById(R.id.lin_timeline);
        userInfoLayout = (LinearLayout) findViewById(R.id.lin_userinfo);
        bottomLayout = (LinearLayout) findViewById(R.id.lin_buttom);
        personalInfoLayout = (LinearLayout) findViewById(R.id.lin_personalInfo);
        avatarView = (XCRoundRectImageView) findViewById(R.id.iv_head);
        dynamicImage = (ImageView) findViewById(R.id.iv_dynamic);
        concernImage = (ImageView) findViewById(R.id.iv_concern);
        cvipImage = (ImageView) findViewById(R.id.iv_personal_cvip);
        recommendImage = (ImageView) findViewById(R.id.iv_personal_recommend);
        concernText = (TextView) findViewById(R.id.tv_concern);
        nickNameView = (TextView) findViewById(R.id.tv_nickName);
        drivYearText = (TextView) findViewById(R.id.tv_user_drivYear);
        accountText = (TextView) findViewById(R.id.tv_soldelix_account);
        sexText = (TextView) findViewById(R.id.tv_user_sex);
        birthdayText = (TextView) findViewById(R.id.tv_user_birthday);
        cityText = (TextView) findViewById(R.id.tv_user_city);
        timelineNumText = (TextView) findViewById(R.id.tv_timeline_num);
        dynamicText = (TextView) findViewById(R.id.tv_dynamic);
        concernLayout = (LinearLayout) findViewById(R.id.lin_concern);
        messageLayout = (LinearLayout) findViewById(R.id.lin_message);

        morePopup = new ChooseAvatarPopupWindow(this, popupClickListener);
        if (morePopup != null) {
            Button button1 = morePopup.getCamButton();
            Button button2 = morePopup.getAlbumButton();

            // The popup buttons are relabelled for this screen. The REQUEST_BLACKLIST_LIST
            // response may later replace the first label.
            button1.setText("加入黑名单");
            button2.setText("举报");

            button1.setOnClickListener(popupClickListener);
            button2.setOnClickListener(popupClickListener);
        }

        btn_right.setOnClickListener(this);
        concernLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        timelineLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
    }

    /**
     * The bind goes through the application context, so onDestroy unbinds through the application
     * context too. BIND_AUTO_CREATE creates MsgService if it is not already running.
     */
    final void bindMessageService() {
        Intent intent = new Intent(this, MsgService.class);
        getApplicationContext().bindService(intent, messageServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // This releases the binding made by bindMessageService in onCreate. It comes before
        // super.onDestroy and uses the same connection object.
        getApplicationContext().unbindService(messageServiceConnection);
        super.onDestroy();
    }

    /**
     * 请求个人主页数据
     */
    private void loadHomepage() {
        // The loading dialog is shown before the request is sent, and onSuccess dismisses it
        // whatever the outcome. Without network only a toast appears and nothing is requested.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_HOMEPAGE);
        } else {
            TU.show(mContext,
                    getString(R.string.network_break));
        }
    }

    /**
     * 添加关注
     */
    private void followUser() {
        // Sends REQUEST_FOLLOW_CANCEL, which doInBackground maps to saveFollow(myUserCode,
        // userCode) to create the follow relation.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_FOLLOW_CANCEL);
        } else {
            TU.show(mContext,
                    getString(R.string.network_break));
        }
    }

    /***
     * 取消关注
     */
    private void unfollowUser() {
        // Sends REQUEST_FOLLOW_ADD, which doInBackground maps to updateFollow using the followFlag
        // and followId kept from the last homepage response.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_FOLLOW_ADD);
        } else {
            TU.show(mContext,
                    getString(R.string.network_break));
        }
    }

    /**
     * 查询黑名单
     */
    private void loadBlackList() {
        // No loading dialog of its own is shown here. In onCreate this is sent right after
        // loadHomepage, and onSuccess still dismisses both dialog types afterwards.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_BLACKLIST_LIST);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 加入黑名单
     */
    private void addToBlackList() {
        // Adds the profile owner to the blacklist through addBlackUser(userCode), with the loading
        // dialog shown until onSuccess.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_BLACKLIST_ADD);
        } else {
            TU.show(mContext,
                    getString(R.string.network_break));
        }
    }

    /**
     * 用户举报
     */
    final void reportUser() {
        // Unlike the other senders this one is package-private, so classes in the same package can
        // call it. It sends warnUser with reportType and userCode.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_REPORT);
        } else {
            TU.show(mContext,
                    getString(R.string.network_break));
        }
    }

    @Override
    public void onStatusWithData(int what, Object data) {
        switch (what) {
            case 1042:
                MsgSend msgSend =(MsgSend) data;
                break;
        }
    }

    @Override
    public Object doInBackground(int what) {
        // Each request code is mapped to one server call, and the returned object is what the
        // matching onSuccess case casts. Codes not listed fall through to BaseActivity's own
        // doInBackground.
        Object response;
        SoldelixAction action = new SoldelixAction(mContext);
        switch (what) {
            case REQUEST_HOMEPAGE:
                response = action.getForumUserInfo(userCode, myUserCode);
                break;
            case REQUEST_FOLLOW_CANCEL:
                response = action.saveFollow(myUserCode, userCode);
                break;
            case REQUEST_FOLLOW_ADD:
                // followFlag and followId come from the REQUEST_HOMEPAGE branch of onSuccess, so
                // this call reflects the most recently loaded profile.
                response = action.updateFollow("4", followFlag, followId);
                break;
            case REQUEST_BLACKLIST_ADD:
                response = action.addBlackUser(userCode);
                break;
            case REQUEST_REPORT:
                response = action.warnUser(reportType, userCode);
                break;
            case REQUEST_BLACKLIST_LIST:
                // The blacklist query is built on MyAction instead of SoldelixAction, so a second
                // action object is created only for this case.
                MyAction myAction = new MyAction(mContext);
                response=myAction.queryBlacklist();
                break;
            default:
                response = super.doInBackground(what);
                break;
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        // The login state is read once per click. The timeline, follow and message branches send
        // the user to LoginMainActivity unless it equals "1".
        String loginStatus = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");

        switch (v.getId()) {
            case R.id.iv_head:// 头像
                List<ImageItem> imageItems = new ArrayList<ImageItem>();

                ImageItem imageItem = new ImageItem();
                // The preview receives a single image whose path is the avatar URL with an extra
                // query parameter appended. The list is handed over through a static setter
                // instead of the intent, so it is set before startActivity.
                imageItem.setImagePath(avatarUrl + "&org=1");
                imageItems.add(imageItem);

                Intent intent = new Intent(this, MyPhotoPreviewActivity.class);
                intent.putExtra("intent_photo", "3");
                MyPhotoPreviewActivity.setSelectedImages(imageItems);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;

            case R.id.lin_personalInfo:// 自己的主页时编辑个人资料
                // Tapping the info row opens the profile editor only on one's own page; on anyone
                // else's page the tap does nothing.
                if (StringUtils.isEqual(userCode, myUserCode)) {
                    startActivity(new Intent(this, MyInformationActivity.class));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;

            case R.id.btn_right://更多，加入黑名单，举报
                // The popup is shown over the page root view, anchored at the bottom centre with
                // no offset.
                morePopup.showAtLocation((View) findViewById(R.id.personal_homepage),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.lin_timeline:// 动态列表
                if (loginStatus.equals("1")) {
                    Intent it_dynastic = new Intent(this, MyDynamicActivity.class);
                    // MyDynamicActivity receives the viewed user's code and userId. userId is only
                    // filled in once the homepage response has been handled.
                    it_dynastic.putExtra("position", "1");
                    it_dynastic.putExtra("userCode", userCode);
                    it_dynastic.putExtra("forUid", userId);
                    startActivity(it_dynastic);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    Intent it_login = new Intent(this, LoginMainActivity.class);
                    startActivity(it_login);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;

            case R.id.lin_concern:// 关注/取消关注
                if (loginStatus.equals("1")) {
                    // This returns early on one's own page or before the follow fields are known.
                    // followFlag and followTag are set only when the profile loads while logged in
                    // and viewing someone else.
                    if (StringUtils.isEmpty(userCode) || StringUtils.isEmpty(followFlag)
                            || StringUtils.isEmpty(followTag) || myUserCode.equals(userCode))
                        break;
                    // followFlag chooses which tag decides: with "0" followTag is checked, with
                    // "1" followerTag. For example, followFlag "0" with followTag "1" goes to
                    // unfollowUser, and followFlag "1" with followerTag "0" goes to followUser.
                    // Any other followFlag matches neither branch and sends nothing.
                    if ((followFlag.equals("0") && !followTag.equals("1"))
                            || (followFlag.equals("1") && !followerTag.equals("1"))) {
                        // 关注
                        LogUtils.d("info", "add");
                        followUser();
                    } else if ((followFlag.equals("0") && followTag.equals("1"))
                            || (followFlag.equals("1") && followerTag.equals("1"))) {
                        LogUtils.d("info", "Cancel");
                        // 取消关注
                        unfollowUser();
                    }
                } else {
                    Intent it_login = new Intent(this, LoginMainActivity.class);
                    startActivity(it_login);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }

                break;
            case R.id.lin_message:// 私信
                if (loginStatus.equals("1")) {
                    Intent intent_short = new Intent(this, MsgAddActivity.class);
                    // The message screen gets userId plus contactItem, which onSuccess builds from
                    // the homepage response with the id, avatar, userCode and nickname.
                    intent_short.putExtra("INTENT_STRING", userId);
                    intent_short.putExtra("INTENT_SERIALIZABLE", contactItem);
                    startActivity(intent_short);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    Intent it_login = new Intent(this, LoginMainActivity.class);
                    startActivity(it_login);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before loadHomepage: it reads userCode and myUserCode and finds the
        // views that onSuccess writes into.
        setContentView(R.layout.ac_personal_homepage);
        initViews();
        loadHomepage();
        // The blacklist is queried only when logged in; otherwise the first popup button keeps the
        // label set in initViews.
        if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
            loadBlackList();
        }
        bindMessageService();
    }

    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case REQUEST_HOMEPAGE:
                // A null result skips all handling, but the loading dialog is still dismissed
                // below.
                if (data != null) {
                    PersonalHomepageItem item = (PersonalHomepageItem) data;
                    String errno = item.getErrno();
                    String msg = item.getMsg();
                    // super.onSuccess(errno) decides whether the server reported success. On
                    // failure only the server message is toasted and no view changes.
                    if (super.onSuccess(errno)) {
                        if (!StringUtils.isEmpty(item.getUserName())) {
                            accountText.setText("用户名：" + item.getUserName());
                        } else {
                            accountText.setVisibility(View.GONE);
                        }

                        String recommendImg = item.getRecommend();
                        if (!StringUtils.isEmpty(recommendImg)) {
                            recommendImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(recommendImg, recommendImage, imageOptions);
                        } else {
                            recommendImage.setVisibility(View.GONE);
                        }

                        userId = item.getUserId();
                        nickName = item.getUserNickName();
                        nickNameView.setText(nickName);
                        birthdayText.setText(item.getAge());
                        dynamicText.setText(item.getMomentContent());
                        timelineNumText.setText(item.getMomentCount());
                        cityText.setText(item.getRegionName());
                        drivYearText.setText(item.getDrivYear());
                        // Gender codes 1, 2 and 0 are shown as male, female and private. Any other
                        // number leaves the text as it was.
                        switch (Integer.parseInt(item.getUserGender())) {
                            case 1:
                                sexText.setText("男");
                                break;
                            case 2:
                                sexText.setText("女");
                                break;
                            case 0:
                                sexText.setText("保密");
                                break;
                        }
                        avatarUrl = item.getUserAvatar();
                        if (!StringUtils.isEmpty(avatarUrl)) {
                            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarOptions);
                        } else {
                            avatarView.setImageResource(R.drawable.icon_mine_head);
                        }
                        if (!StringUtils.isEmpty(item.getMomentImg())) {
                            ImageLoader.getInstance().displayImage(item.getMomentImg(), dynamicImage, imageOptions);
                        } else {
                            dynamicImage.setVisibility(View.GONE);
                        }

                        // A userDataFlag of "0" shows the user info block; any other value hides
                        // it.
                        userDataFlag = item.getUserDataFlag();
                        if (userDataFlag.equals("0")) {
                            userInfoLayout.setVisibility(View.VISIBLE);

                        } else {
                            userInfoLayout.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEqual(item.getIsCvip(), "1")) {
                            cvipImage.setVisibility(View.VISIBLE);
                            cvipImage.setImageResource(R.drawable.icon_cvip_highlight);
                        } else {
                            cvipImage.setVisibility(View.GONE);
                        }
                        // contactItem is rebuilt on every successful load, so the message screen
                        // gets the latest id, avatar and nickname.
                        contactItem = new ContactItem();
                        contactItem.setUserId(userId);
                        contactItem.setUserImg(avatarUrl);
                        contactItem.setFollow(userCode);
                        contactItem.setUserNickName(nickName);

                        String loginStatus = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
                        if (loginStatus.equals("1")) {
                            // On one's own page the bottom buttons are hidden and the follow
                            // fields are never set. That is why the follow click returns early
                            // there.
                            if (userCode.equals( myUserCode)) {
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                followId = item.getFollowId();
                                followFlag = item.getFollowFlag();
                                followTag = item.getFollowTag();
                                followerTag = item.getFollowerTag();

                                // This is the same rule onClick uses: the label switches to
                                // unfollow when followFlag "0" pairs with followTag "1", or
                                // followFlag "1" with followerTag "1". Otherwise the label already
                                // on screen is kept.
                                if (("1".equals(followTag) && "0".equals(followFlag))
                                        || ("1".equals(followerTag) && "1".equals(followFlag))) {
                                    concernText.setText("取消关注");
                                    concernImage.setImageResource(R.drawable.icon_cancel_concern);
                                }
                            }
                        }
                    } else {
                        TU.show(this, msg);
                    }
                }
                // This dismissal and the one after the switch both run for this case.
                LoadingDialogUtils.dismiss(mContext);
                break;
            case REQUEST_FOLLOW_CANCEL:
                if (data != null) {
                    CommonResponse commonResponse = (CommonResponse) data;
                    String errno = commonResponse.getErrno();
                    String msg = commonResponse.getMsg();
                    if (super.onSuccess(errno)) {
                        // The label flips at once, then loadHomepage fetches a fresh followId and
                        // fresh flags so the next tap picks the right action.
                        concernText.setText("取消关注");
                        concernImage.setImageResource(R.drawable.icon_cancel_concern);
                        loadHomepage();
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_FOLLOW_ADD:
                if (data != null) {
                    CommonResponse commonResponce = (CommonResponse) data;
                    String errno = commonResponce.getErrno();
                    String msg = commonResponce.getMsg();
                    if (super.onSuccess(errno)) {
                        // The label returns to the follow state, and the reload refreshes the
                        // follow fields that onClick checks next.
                        concernText.setText("关注Ta");
                        concernImage.setImageResource(R.drawable.icon_add_concern);
                        loadHomepage();
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_BLACKLIST_ADD:
                if (data != null) {
                    CommonResponse commonResponce = (CommonResponse) data;
                    String errno = commonResponce.getErrno();
                    String msg = commonResponce.getMsg();
                    // On success nothing on screen changes here; the popup label is only updated
                    // by the blacklist query response.
                    if (!super.onSuccess(errno)) {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_REPORT:
                if (data != null) {
                    CommonResponse commonResponse = (CommonResponse) data;
                    String errno = commonResponse.getErrno();
                    String msg = commonResponse.getMsg();
                    // Both outcomes toast the server message.
                    if (super.onSuccess(errno)) {
                        TU.show(mContext, msg);
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_BLACKLIST_LIST:
                if (data != null) {
                    BlackListResponse response = (BlackListResponse) data;
                    String errno = response.getErrno();
                    String msg = response.getMsg();
                    if (super.onSuccess(errno)) {
                        List<BlackListItem> blackList = response.getBlackList();
                        // Entries are scanned until one's code equals userCode. Each miss writes
                        // the add label, and a match writes the blacklisted label and stops the
                        // scan. For example, with the list [A, B] and userCode B, A sets the add
                        // label and then B sets the blacklisted label. A null or empty list leaves
                        // the label untouched.
                        if (blackList != null && blackList.size() > 0) {
                            for (int i = 0; i < blackList.size(); i++) {
                                if (StringUtils.isEqual(blackList.get(i).getBlackUserCode(), userCode)) {
                                    morePopup.getCamButton().setText("已拉黑");
                                    break;
                                } else
                                    morePopup.getCamButton().setText("加入黑名单");
                            }
                        }
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
        }
        // This runs after every case, so any dialog opened by the matching sender closes whether
        // the request worked or not.
        ProgressUtils.dismiss(mContext);
        LoadingDialogUtils.dismiss(mContext);
    }
}
