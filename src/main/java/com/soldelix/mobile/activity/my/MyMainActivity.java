/*
 * Builds the signed-in user's "my" home screen and routes its menu taps to other screens. Cached
 * values in SettingsPrefs fill the views first, in refreshUserInfo. Each request(code) call is
 * then answered by doInBackground, which runs the matching action call for that code, and by
 * onSuccess, which updates the views and rewrites the same preference keys, so the next refresh
 * starts from fresher data. Almost every branch checks the LOGIN_STATE preference for "1".
 * Logged-out users are sent to the login screen, or shown a reduced layout. onCreate must set the
 * layout before initViews looks up the views, and every later method relies on those view fields.
 */
package com.soldelix.mobile.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.core.common.AppManager;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.MyPhotoPreviewActivity;
import com.soldelix.mobile.activity.soldelix.webview.DiscLocalServiceActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.activity.my.merchant.MyFavourableListActivity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantApply1Activity;
import com.soldelix.mobile.activity.my.merchant.MyMrechantMainActivity;
import com.soldelix.mobile.customView.cycleView.RoundImageView;
import com.soldelix.mobile.customView.setpassword.DialogWidget;
import com.soldelix.mobile.customView.setpassword.PayPasswordView;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.LoginItem;
import com.soldelix.mobile.model.bean.SetOrBackWalletInfoModel;
import com.soldelix.mobile.model.bean.WalletInfoModel;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.SharePopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的首页
 */
public class MyMainActivity extends BaseActivity implements View.OnClickListener {

    private final String simpleName = MyMainActivity.class.getSimpleName();

    /**
     * Created on the first showShareDialog call and reused after that, so the share text and the
     * activity passed at first creation stay fixed.
     */
    private SharePopup shareDialog;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast, because the current time minus 0 is far above 1000 ms.
     */
    private long lastBackPressTime;

    /**
     * Replaced with a new instance on each showCommDialog call. The caller must call show() on it
     * afterwards.
     */
    private CommDialog commDialog;

    /**
     * memberHintText is visible whenever car_vip is "0" or the user is logged out. hbNumText holds
     * the red-packet count from the user summary response.
     */
    private TextView memberHintText,hbNumText;
    private ImageView cvipLineImage;
    
    /**
     * setPasswordDialog is built on a wallet tap when no wallet password is recorded. It wraps the
     * view from buildSetPasswordView.
     */
    DialogWidget setPasswordDialog, resetPasswordDialog;

    /**
     * Read by doInBackground for REQUEST_WALLET_PASSWORD at the moment the background call runs.
     * They and requestWalletOperation are package-visible, so code in this package can fill them
     * before the request is made.
     */
    String walletPassword, walletSecondPassword;

    /**
     * Each request code selects one branch in doInBackground and the matching branch in onSuccess.
     * All codes, including requestUsableAmount (1000), must stay distinct, or one response would
     * be handled as another.
     */
    private final static int REQUEST_SHOP_STATUS = 1001;

    private final static int REQUEST_WALLET_INFO = 1002;

    private final static int REQUEST_WALLET_PASSWORD = 1003;

    private final static int REQUEST_MEMBER_INFO = 1004;
    
    private final static int REQUEST_USER_SUMMARY = 3002;

    /**
     * Loaded in initViews and started at once. User summary and sign-in results then start or stop
     * it to show whether sign-in is still pending.
     */
    private AnimationDrawable signAnimation;
    private ImageView signWaitBgImage, arrowImage;
    /**
     * Every layout in this list, except the setting, mine and feedback layouts named separately,
     * is found in initViews and given this activity as its click listener. onClick tells them
     * apart by view id.
     */
    private LinearLayout dynamicLayout, walletLayout, carPortLayout, integralLayout, inviteLayout, garageLayout, settingLayout,
            mineLayout, feedbackLayout, orderLayout, businessLayout, signLayout, memberVipLayout, favourableLayout;
    private TextView momentCountText/*动态数*/, carCountText/*车数*/;
    private TextView signStatusText/*签到状态*/;
    private RoundImageView headImage;
    private TextView userIdText/*会员用户名*/, typeText/*账户车币*/, goldText/*金币*/, businessText/*北盘商圈*/, walletCountText/*钱包*/;
    private ImageView memberIconImage;
    /**
     * Request code used by requestSignIn. doInBackground maps it to querySign, and onSuccess
     * handles the sign-in result under it.
     */
    private static final int requestUsableAmount = 1000;/* 请求-车币可用金额和金币等操作 */

    /**
     * 获取会员钱包信息的Handler
     * 
     * @param walletInfo
     *            WalletInfoModel
     */
    private void handleWalletInfo(WalletInfoModel walletInfo) {
        // Only two errno values change stored state. Any other errno leaves the wallet_setpw flag
        // as it was. errno must be a numeric string for Integer.valueOf.
        if (walletInfo != null) {
            switch (Integer.valueOf(walletInfo.getErrno())) {
                case 10000:
                    // 已经设置过钱包密码
                    saveWalletInfo(walletInfo);
                    break;
                case 11004:
                    // 没有设置过钱包密码
                    SettingsPrefs.getInstance(mContext).setBoolean("wallet_setpw", false);
                    break;
            }

        }
    }

    /**
     * 初始化提示框
     * 
     * @param hintNumber
     *            提示语
     */
    private void showCommDialog(String hintNumber) {
        // Builds a fresh, non-cancelable dialog with an empty title each time. It does not show
        // it.
        commDialog = new CommDialog(mContext);
        commDialog.setMessage(hintNumber);
        commDialog.setTitle("");
        commDialog.setCancelable(false);
    }

    /**
     * 保存会员钱包信息
     * 
     * @param walletInfo
     *            WalletInfoModel
     */
    private void saveWalletInfo(WalletInfoModel walletInfo) {
        // These wallet_* keys are separate from the minCache and maxCache keys written in
        // onSuccess.
        SettingsPrefs.getInstance(mContext).setString("wallet_balance", walletInfo.getBalance());
        SettingsPrefs.getInstance(mContext).setString("wallet_redpacket", walletInfo.getRedPacket());
        SettingsPrefs.getInstance(mContext).setString("wallet_maxcache", walletInfo.getMaxCash());
        // This flag is what onClick reads to choose between the wallet screen and the set-password
        // dialog.
        SettingsPrefs.getInstance(mContext).setBoolean("wallet_setpw", true);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // Hides the inherited header bar and its left button.
        setHeadVisibility(View.GONE);
        setTitle("");
        setLeftVisibility(View.GONE);

        // The drawable is cast to AnimationDrawable, so this resource must be an animation list.
        signAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.bg_sign_bp_wait);

        dynamicLayout = (LinearLayout) findViewById(R.id.lin1);
        walletLayout = (LinearLayout) findViewById(R.id.lin_wallet);
        carPortLayout = (LinearLayout) findViewById(R.id.lin2);
        integralLayout = (LinearLayout) findViewById(R.id.lin3);
        inviteLayout = (LinearLayout) findViewById(R.id.lin4);
        garageLayout = (LinearLayout) findViewById(R.id.lin5);
        orderLayout = (LinearLayout) findViewById(R.id.lin_order);
        businessLayout = (LinearLayout) findViewById(R.id.lin_business);
        signLayout = (LinearLayout) findViewById(R.id.sign_layout);
        memberVipLayout = (LinearLayout) findViewById(R.id.lin_member_vip);
        cvipLineImage = (ImageView) findViewById(R.id.iv_main_cvip_line);
        favourableLayout = (LinearLayout) findViewById(R.id.lin_favourable);

        headImage = (RoundImageView) findViewById(R.id.iv_head);
        userIdText = (TextView) findViewById(R.id.tv_userId);
        goldText = (TextView) findViewById(R.id.tv_gold);
        typeText = (TextView) findViewById(R.id.tv_type);

        momentCountText = (TextView) findViewById(R.id.tv_momentCount);
        carCountText = (TextView) findViewById(R.id.tv_carCount);
        signStatusText = (TextView) findViewById(R.id.sign_statu_tv);
        businessText = (TextView) findViewById(R.id.tv_business);
        walletCountText = (TextView) findViewById(R.id.tv_walletcount);
        memberHintText = (TextView) findViewById(R.id.tv_my_main_member_hint);
        hbNumText = (TextView)findViewById(R.id.tv_hbNum);

        feedbackLayout = (LinearLayout) findViewById(R.id.lin_feedback);// 意见反馈
        settingLayout = (LinearLayout) findViewById(R.id.lin_setting);// 设置
        mineLayout = (LinearLayout) findViewById(R.id.lin_mine);// 我的资料

        signWaitBgImage = (ImageView) findViewById(R.id.sign_wait_bg);
        arrowImage = (ImageView) findViewById(R.id.jiantou_a);
        memberIconImage = (ImageView) findViewById(R.id.iv_my_member);

        // The pending sign-in animation runs from the start. It keeps running until a user summary
        // response reports an existing sign-in, or a sign-in succeeds.
        signWaitBgImage.setImageDrawable(signAnimation);
        signAnimation.start();

        mineLayout.setOnClickListener(this);// 我的资料
        feedbackLayout.setOnClickListener(this);// 意见反馈
        settingLayout.setOnClickListener(this);// 设置
        dynamicLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        carPortLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        garageLayout.setOnClickListener(this);/* 车库 */
        orderLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        memberVipLayout.setOnClickListener(this);/* CVIP会员 */
        favourableLayout.setOnClickListener(this);/* 折扣优惠 */

        headImage.setOnClickListener(this);

        // Must come after every findViewById above, because it writes to those view fields.
        refreshUserInfo();

        // On the first launch this summary request runs, and onResume, which follows onCreate,
        // sends its own requests too.
        if (StringUtils.isEqual(SettingsPrefs.getInstance(this).getString("LOGIN_STATE"), "1")) {
            requestUserSummary();// 动态数显示
        }

    }

    /**
     * 刷新登录用户信息
     */
    private void refreshUserInfo() {
    	// The head image URL is cached under a key from CacheKeys. An empty value falls back to
    	// the default dark head drawable. The same drawable is used by headImageOptions for
    	// loading and failure.
    	String headImagePath = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey());
		if (!StringUtils.isEmpty(headImagePath)) {
			ImageLoader.getInstance().displayImage(headImagePath, headImage, headImageOptions);
		} else {
			headImage.setImageResource(R.drawable.icon_mine_head_dark);
		}
        // Logged-in branch: shows the account views and fills them from cached preferences written
        // by onSuccess.
        if (SettingsPrefs.getInstance(this).getString("LOGIN_STATE")
                .equals("1")) {

            // 登录
            arrowImage.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.VISIBLE);
            carCountText.setVisibility(View.VISIBLE);
            momentCountText.setVisibility(View.VISIBLE);
            goldText.setVisibility(View.VISIBLE);
			 // Moment count cached from the last user summary response. Zero hides the count
			 // instead of showing "0".
			 int momentCount = SettingsPrefs.getInstance(mContext).getInt("MOMEMNT_COUNT", 0);
				LogUtils.d("info", "moment_count============", momentCount);
				if (momentCount == 0) {
					momentCountText.setVisibility(View.GONE);
				} else {
					momentCountText.setText("" + momentCount + "");
				}

            // Zero vehicles shows empty 18sp regular text. Any other count shows the number in
            // bold 20sp, for example 2 shows "2" in bold.
            int vehicleCount = SettingsPrefs.getInstance(mContext).getInt("VEHICLE_COUNT", 0);
            if (vehicleCount == 0) {
                carCountText.setText("");
                carCountText.setTextSize(18);
                carCountText.getPaint().setFakeBoldText(false);
            } else {
                carCountText.setText(vehicleCount + "");
                carCountText.setTextSize(20);
                carCountText.getPaint().setFakeBoldText(true);
            }

            String userId = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().userIdKey);
            String username = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getUserNameKey());
            String mobileNumber = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getMobileKey());
            String usableAmount = SettingsPrefs.getInstance(mContext).getString("usable_Amount");// 可用车币
            String shopStatus = SettingsPrefs.getInstance(mContext).getString("shop_Status");
            String iscpvi = SettingsPrefs.getInstance(mContext).getString("car_vip");//0：不是cvip会员；1：是cvip会员
            String carSupportCvip = SettingsPrefs.getInstance(mContext).getString("car_issupportcvip");//1：开通 ；0：未开通
            String usableIntegralAmount = SettingsPrefs.getInstance(mContext).getString("usablePoint_Amount");// 可用金币

            // Display name fallback order is user id, then user name, then a masked mobile number,
            // which is used only when it has exactly 11 characters. For example "12345678901"
            // gives "123" plus "****" plus "8901", which is "123****8901". If all three fail, the
            // text keeps its previous value.
            if (!StringUtils.isEmpty(userId)) {
                userIdText.setText(userId);
            } else {
                if (!StringUtils.isEmpty(username)) {
                    userIdText.setText(username + "");
                } else {
                    if (!StringUtils.isEmpty(mobileNumber) && StringUtils.length(mobileNumber) == 11) {
                        String front = mobileNumber.substring(0, 3);
                        String behind = mobileNumber.substring(StringUtils.length(mobileNumber) - 4,
                                StringUtils.length(mobileNumber));
                        userIdText.setText(front + "****" + behind);
                    }
                }
            }

            // shop_Status "2" always hides the CVIP entry. Otherwise the entry shows when either
            // car_issupportcvip or car_vip is "1". Inside it, only car_vip "0" gives the hint and
            // the normal icon. Any other value, such as an empty string, gives the highlighted
            // icon.
            if (StringUtils.isEqual(shopStatus, "2")) {
                businessText.setText("");
                memberVipLayout.setVisibility(View.GONE);
                cvipLineImage.setVisibility(View.GONE);
            } else {
                businessText.setText("");
                if (StringUtils.isEqual(carSupportCvip, "1") || StringUtils.isEqual(iscpvi, "1")) {
                    memberVipLayout.setVisibility(View.VISIBLE);
                    cvipLineImage.setVisibility(View.VISIBLE);
                    if (StringUtils.isEqual(iscpvi, "0")) {
                        memberHintText.setVisibility(View.VISIBLE);
                        memberIconImage.setImageResource(R.drawable.icon_cvip_normal);
                    } else {
                        memberHintText.setVisibility(View.GONE);
                        memberIconImage.setImageResource(R.drawable.icon_cvip_highlight);
                    }
                } else {
                    memberVipLayout.setVisibility(View.GONE);
                    cvipLineImage.setVisibility(View.GONE);
                }
            }

            // An empty cached amount clears the text, so a value from an earlier account does not
            // stay on screen.
            if (!StringUtils.isEmpty(usableIntegralAmount)) {
                goldText.setText("" + usableIntegralAmount);

            } else {
                goldText.setText("");
            }

            if (!StringUtils.isEmpty(usableAmount)) {
                typeText.setText("" + usableAmount);

            } else {
                typeText.setText("");
            }
            ProgressUtils.dismiss(mContext);
        } else {
            // Logged-out branch: CVIP entry visibility depends only on car_issupportcvip. Every
            // account field is cleared, and the head image is reset even if one was loaded above.
            if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("car_issupportcvip"), "1")) {
                memberVipLayout.setVisibility(View.VISIBLE);
                cvipLineImage.setVisibility(View.VISIBLE);
            } else {
                memberVipLayout.setVisibility(View.GONE);
                cvipLineImage.setVisibility(View.GONE);
            }
            memberHintText.setVisibility(View.VISIBLE);
            memberIconImage.setImageResource(R.drawable.icon_cvip_normal);

            arrowImage.setVisibility(View.GONE);
            // INVISIBLE, not GONE, so the sign area keeps its space in the layout.
            signLayout.setVisibility(View.INVISIBLE);
            carCountText.setVisibility(View.GONE); /* 车数 */
            momentCountText.setVisibility(View.GONE);
            userIdText.setText("");
            typeText.setText("");
            walletCountText.setText("");// 钱包
            hbNumText.setText("");// 红包数量
            goldText.setVisibility(View.GONE);
            headImage.setImageResource(R.drawable.icon_mine_head_dark);

        }

    }

    /**
     * 请求-会员北盘商家
     */
    private void requestShopStatus() {
        // Each request method checks connectivity first and shows a network toast instead of
        // sending the request. The loading dialog shown here is dismissed at the end of onSuccess.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_SHOP_STATUS);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 请求-会员钱包信息
     */
    private void requestWalletInfo() {
        // No loading dialog here, since this runs on every onResume.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_WALLET_INFO);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 请求-会员钱包密码设置接口
     */
    final void requestWalletOperation() {
        // Sends walletPassword and walletSecondPassword, which must be set before this call.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_WALLET_PASSWORD);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 查询会员是否开通
     */
    private void requestMemberInfo() {
        // The result is handled in onSuccess, which stores car_vip and opens the member screen.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);
            request(REQUEST_MEMBER_INFO);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 请求动态数
     */
    private void requestUserSummary() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            request(REQUEST_USER_SUMMARY);
        } else {
            TU.show(mContext, getString(R.string.network_break));
        }
    }

    /**
     * 请求-签到
     */
    public void requestSignIn() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingDialogUtils.show(mContext);// 弹出-请稍候
            // Uses requestUsableAmount as the code, so querySign in doInBackground answers this
            // request.
            request(requestUsableAmount);

        } else {
            TU.show(mContext, getString(R.string.network_break));
        }

    }

    /**
     * 分享对话框
     * 
     * @param activity
     *            Activity
     */
    public void showShareDialog(Activity activity) {
        // The popup is built once with its share text and the activity passed on that first call.
        if (shareDialog == null) {
            shareDialog = new SharePopup(activity,
                    "太火爆了，好多车主都在玩，现在下载注册还有各种好礼拿！赶快加入吧！", "http://m.app.example/?ref=android_share",
                    "", "悦驾，实用好玩的车主APP");
        }
        // Anchored to the inherited btn_right view and shown at the bottom of the window.
        shareDialog.showAtLocation(btn_right, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the root view of a password-entry view whose listener is given this activity.
     * onClick wraps the view in setPasswordDialog.
     */
    protected View buildSetPasswordView() {
        return PayPasswordView.create(this, "", "", new MyMainPasswordListener(this)).getRootView();
    }

    protected View buildResetPasswordView() {

        return PayPasswordView.create(this, "", "", new MyMainPaymentPasswordListener(this))
                .getRootView();
    }

    /**
     * A field initializer, so it exists before onCreate runs refreshUserInfo. The same drawable
     * covers loading, empty URI and failure. Images are cached in memory and on disk, and shown
     * with rounded corners of radius 120.
     */
    DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_mine_head_dark)
            .showImageForEmptyUri(R.drawable.icon_mine_head_dark).showImageOnFail(R.drawable.icon_mine_head_dark)
            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(120)).build();

    @Override
    public Object doInBackground(int requestCode) {
        Object obj = null;
        // New action objects are created for every background call. Only the branch for the given
        // code uses them.
        MyAction action = new MyAction(mContext);
        SoldelixAction soldelixAction = new SoldelixAction(mContext);
        switch (requestCode) {
            case REQUEST_WALLET_PASSWORD:/* /请求-会员钱包密码设置接口 */
                // Reads the two password fields and the session id when the background call runs,
                // not when the request was queued.
                obj = soldelixAction.setTradePassword(
                        SettingsPrefs.getInstance(mContext).getString("SESSIONID"), 2, "", walletPassword,
                        walletSecondPassword, "");
                break;
            case REQUEST_WALLET_INFO:/* 请求-会员钱包信息 */
                obj = soldelixAction.initWallet(SettingsPrefs.getInstance(mContext).getString("SESSIONID"));
                break;
            case requestUsableAmount:// 请求-车币可用金额和金币等操作
                obj = action.querySign();
                break;
            case REQUEST_MEMBER_INFO:// 请求-是否开通了CVIP会员
                obj = action.queryCvipInfo(SettingsPrefs.getInstance(mContext).getString("SESSIONID"));
                break;
            case REQUEST_SHOP_STATUS:/* 请求-北盘商家 */
                obj = action.queryRegStatus();
                break;
			case REQUEST_USER_SUMMARY:/* 请求-动态数 */
				obj = soldelixAction.updateMomentCount();
				break;

            // Codes not handled here go to the base class, and their result is returned from
            // there.
            default:
                return super.doInBackground(requestCode);
        }

        return obj;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String isLogin = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");
        StringUtils.isEqual(isLogin, "1");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        // Read once per tap. Most branches below send logged-out users to LoginMainActivity
        // instead of the target screen.
        String loginState = SettingsPrefs.getInstance(this).getString("LOGIN_STATE");

        switch (view.getId()) {
            case R.id.lin1:
                if (loginState.equals("1")) {

                    Intent it = new Intent(this, MyDynamicActivity.class);
                    // The dynamic screen gets position "0" as a string extra.
                    it.putExtra("position", "0");
                    startActivity(it);
                } else {

                    Intent it = null;
                    it = new Intent(this, LoginMainActivity.class);
                    startActivity(it);
                }

                break;

            case R.id.iv_head:
                if (loginState.equals("1")) {
                	// The preview list is handed over through a static setter before
                	// startActivity, so it is in place when the preview screen starts. The
                	// full-size URL is the cached head URL with "&org=1" appended.
                	String headImagePath = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey());

					List<ImageItem> localImagePaths = new ArrayList<ImageItem>();
					ImageItem image = new ImageItem();
					image.setImagePath(headImagePath+"&org=1");
					localImagePaths.add(image);
					Intent intent = new Intent(this,MyPhotoPreviewActivity.class);
					intent.putExtra("intent_photo", "3");
					MyPhotoPreviewActivity.setSelectedImages(localImagePaths);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                break;
            case R.id.lin3:
                if (StringUtils.isEqual(loginState, "1")) {
                    startActivity(new Intent(this, MyIntegralGoldActivity.class));
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                // The transition is applied to the parent activity, so these branches require this
                // activity to run embedded in a parent. getParent() would otherwise be null.
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            case R.id.lin2:
                if (loginState.equals("1")) {
                    startActivity(new Intent(this, MyCarPortActivity.class));
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin4:
                if (StringUtils.isEqual(loginState, "1")) {
                    startActivity(new Intent(this, InviteFriendsUI.class));
                } else {
                    // Logged-out users get the share popup here instead of the login screen.
                    showShareDialog(this);
                }

                break;
            case R.id.lin5:/* 车库 */

                if (StringUtils.isEqual(loginState, "1")) {
                    Intent i = new Intent(this, DiscLocalServiceActivity.class);
                    // The garage page URL carries the USER_CODE preference as a query value. The
                    // flag extra is "0".
                    i.putExtra("INTENT_STRING", "http://m.app.example/vm/vm.php?action=vm_garage&userCode="
                            + SettingsPrefs.getInstance(mContext).getString("USER_CODE"));
                    i.putExtra("flag", "0");
                    startActivity(i);
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_mine:
                if (StringUtils.isEqual(loginState, "1")) {
                    startActivity(new Intent(this, MyInformationActivity.class));
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.sign_layout:
                // 签到
                requestSignIn();
                break;

            case R.id.lin_wallet:
                if (loginState.equals("1")) {
                    // Uses the wallet_setpw flag written by handleWalletInfo or saveWalletInfo. If
                    // the flag was never stored, it defaults to false and the set-password dialog
                    // appears.
                    if (SettingsPrefs.getInstance(mContext).getBoolean("wallet_setpw", false)) {
                        startActivity(new Intent(this, MyMoneyUI.class));
                        this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        setPasswordDialog = new DialogWidget(MyMainActivity.this, buildSetPasswordView());
                        setPasswordDialog.show();
                    }
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }

                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;

            case R.id.lin_favourable: // 折扣优惠
                if (loginState.equals("1")) {
                    Intent i = null;
                    i = new Intent(MyMainActivity.this, MyFavourableListActivity.class);
                    i.putExtra("flag", "");
                    startActivity(i);
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_member_vip: // CVIP会员
                if (loginState.equals("1")) {
                    // Logged in: the member screen opens only after the CVIP query succeeds in
                    // onSuccess. Logged out: car_vip is forced to "0" and the screen opens at
                    // once.
                    requestMemberInfo();
                } else {
                    SettingsPrefs.getInstance(mContext).setString(
                            "car_vip",
                            "0");
                    startActivity(new Intent(this, MyMemberUI1.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.lin_order:// 订单记录
                if (StringUtils.isEqual(loginState, "1")) {
                    startActivity(new Intent(this, MyOrderActivity.class));
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_business:// 商圈
                if (StringUtils.isEqual(loginState, "1")) {
                    // The screen to open is chosen in onSuccess from the returned shop status.
                    requestShopStatus();
                } else {
                    startActivity(new Intent(this, LoginMainActivity.class));
                }
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_feedback:/* 意见反馈 */

                // Feedback and settings open without any login check.
                startActivity(new Intent(this, MyfeedbackActivity.class));
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.lin_setting:/* 设置 */
                startActivity(new Intent(this, MySettingActivity.class));
                this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.ac_my_main);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false; // 判断按下退出键是否抬启
        // A back press within 1000 ms of the last toasted press exits the app. For example, a
        // press at 5000 ms shows the toast and records 5000. A press at 5600 ms (600 ms later)
        // exits. A press at 6200 ms (1200 ms later) shows the toast again. Back is consumed with
        // true, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
                TU.show(this, getString(R.string.exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().exitApp(this);
            }
            isDown = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    @Override
    protected void onResume() {
        // First fills the views from the cache, then asks for a fresh summary and wallet info,
        // whose results overwrite those views in onSuccess.
        refreshUserInfo();
        if (StringUtils.isEqual(SettingsPrefs.getInstance(this).getString("LOGIN_STATE"),
                "1")) {
            requestUserSummary();// 动态数显示
            requestWalletInfo();
        }

        super.onResume();

    }

    @Override
    public void onSuccess(int requestCode, Object resultObj) {
        switch (requestCode) {
            case requestUsableAmount:
                if (resultObj != null) {
                    CommonResponse item = (CommonResponse) resultObj;
                    String errno = item.getErrno();
                    String msg = item.getMsg();
                    // The single-argument onSuccess overload decides from errno whether the call
                    // succeeded.
                    if (onSuccess(errno)) {
                        // 签到成功
                        String usableAmount = item.getUsableAmount();
                        // Stored under the same usable_Amount key that refreshUserInfo reads for
                        // the coin text.
                        SettingsPrefs.getInstance(mContext).setString("usable_Amount", usableAmount);

                        signStatusText.setText("");
                        signAnimation.stop();
                        signWaitBgImage.setVisibility(View.GONE);
                        signLayout.setEnabled(true);
                    } else {
                        // 签到失败
                        signStatusText.setText("");
                        signWaitBgImage.setVisibility(View.VISIBLE);
                        signAnimation.start();
                        TU.show(this, msg);
                        signAnimation.stop();
                        // After a failed sign-in, the sign layout is disabled, so further taps do
                        // nothing until a summary response with signStatus "0" enables it again.
                        signLayout.setEnabled(false);
                    }
                }
                break;
            case REQUEST_SHOP_STATUS:/* 会员北盘商家 */
                if (resultObj != null) {
                    CommonResponse item = (CommonResponse) resultObj;
                    String errno = item.getErrno();
                    String msg = item.getMsg();
                    Intent it = null;
                    if (onSuccess(errno)) {
                        String id = item.getId();
                        // Stored as shop_Status. refreshUserInfo compares it with "2" to hide the
                        // CVIP entry.
                        SettingsPrefs.getInstance(mContext).setString("shop_Status",
                                id);

                        // id must be numeric. Codes 0 and 3 open the application screen, 1 shows
                        // the pending dialog, and 2 opens the merchant screen. Any other value
                        // opens nothing, but the transition below still runs.
                        switch (Integer.valueOf(id)) {

                            case 0: // 未申请
                                businessText.setText("");
                                it = new Intent(this, MyMrechantApply1Activity.class);
                                startActivity(it);

                                break;
                            case 1: // 审核中

                                showCommDialog("您的申请我们将尽快受理，稍后工作人员会与您电话联系。感谢您对悦驾的支持。");
                                commDialog.show();
                                break;
                            case 2: // 审核通过

                                businessText.setText("");
                                it = new Intent(this, MyMrechantMainActivity.class);
                                startActivity(it);

                                break;
                            case 3: // 审核失败
                                businessText.setText("");
                                it = new Intent(this, MyMrechantApply1Activity.class);
                                startActivity(it);
                                break;
                        }
                        this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    } else {
                        TU.show(this, msg);
                    }
                }
                break;
            case REQUEST_WALLET_INFO:
                if (resultObj != null) {
                    WalletInfoModel walletInfo = (WalletInfoModel) resultObj;
                    // Only a response with a balance updates the stored limits and goes through
                    // handleWalletInfo. Without a balance, wallet_setpw keeps its previous value.
                    if (walletInfo != null && walletInfo.getBalance() != null) {
                        walletCountText.setText(walletInfo.getBalance() + "");
                        SettingsPrefs.getInstance(mContext).setString("minCache",
                                walletInfo.getMinCash());
                        SettingsPrefs.getInstance(mContext).setString("maxCache",
                                walletInfo.getMaxCash());
                        handleWalletInfo(walletInfo);
                    } else {
                        walletCountText.setText("");
                    }

                }

                // Visibility follows the login state at the moment the response arrives, not when
                // the request was made.
                if (StringUtils.isEqual(SettingsPrefs.getInstance(this).getString("LOGIN_STATE"), "1")) {
                    walletCountText.setVisibility(View.VISIBLE);
                } else {
                    walletCountText.setVisibility(View.GONE);
                }

                break;
            case REQUEST_WALLET_PASSWORD:// 请求-会员钱包密码设置接口
                if (resultObj != null) {
                    SetOrBackWalletInfoModel model = (SetOrBackWalletInfoModel) resultObj;
                    // Only errno "10000" opens the wallet screen. Any other errno shows a long
                    // toast instead.
                    if (model != null && model.getErrno().equals("10000")) {
                        Intent it = new Intent(this, MyMoneyUI.class);
                        startActivity(it);
                        this.getParent().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {

                        Toast.makeText(this,
                                "",
                                Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case REQUEST_MEMBER_INFO:/* 请求-是否开通了CVIP会员 */
                if (resultObj != null) {
                    LoginItem result = (LoginItem) resultObj;
                    String errno = result.getErrno();
                    String msg = result.getMsg();
                    if (onSuccess(errno)) {
                        // car_vip is written before the member screen starts. refreshUserInfo uses
                        // the same key for the CVIP icon and hint.
                        SettingsPrefs.getInstance(mContext).setString(
                                "car_vip", result
                                        .getIsCvip());
                        startActivity(new Intent(MyMainActivity.this, MyMemberUI1.class));
                    } else {
                        TU.show(mContext, msg);
                    }
                }
                break;
            case REQUEST_USER_SUMMARY:/* 请求动态数 */
                if (resultObj != null) {
                    CommonResponse item = (CommonResponse) resultObj;
                    String errno = item.getErrno();
                    String msg = item.getMsg();
                    if (onSuccess(errno)) {
                        String id = item.getId();
                        String usableAmount = item.getUsableAmount();
                        String usableIntegralAmount = item.getUsableIntegralAmount();
                        String usablePointAmount = item.getUsablePointAmount();

                        String vehicle_count = item.getVehicle_count();
                        String signStatus = item.getSignStatus();		
                        String hbNum = item.getHbNum();
                        /////0：不是cvip会员；1：是cvip会员
                        SettingsPrefs.getInstance(mContext).setString(
                                "car_vip", item
                                        .getIsCvip());
                        
                        // Same icon rule as refreshUserInfo: only "0" gives the hint and normal
                        // icon, and any other value gives the highlighted icon.
                        if (StringUtils.isEqual(item.getIsCvip(), "0")) {
                            memberHintText.setVisibility(View.VISIBLE);
                            memberIconImage.setImageResource(R.drawable.icon_cvip_normal);
                        } else {
                            memberHintText.setVisibility(View.GONE);
                            memberIconImage.setImageResource(R.drawable.icon_cvip_highlight);
                        }

                        hbNumText.setText(hbNum+"");// 红包数量
                        //显示签到状态    0：未签到；1：已签到
                        if ("0".equals(signStatus)) {
                        	signStatusText.setText("");
                            signWaitBgImage.setVisibility(View.VISIBLE);
                            signAnimation.start();
                            signLayout.setEnabled(true);
                        } else {
                        	signStatusText.setText("");
                            signAnimation.stop();
                            signWaitBgImage.setVisibility(View.GONE);
                            signLayout.setEnabled(false);
                        }
                       
                        // id carries the moment count. For example "3" shows "3" and is cached as
                        // MOMEMNT_COUNT 3, while "0" hides the count but is still cached as 0.
                        if (!StringUtils.isEmpty(id) && Integer.valueOf(id) != 0) {
                            momentCountText.setText(id + "");
                            momentCountText.setVisibility(View.VISIBLE);
                        } else {
                            momentCountText.setVisibility(View.GONE);
                        }

                        // Gold and coin texts change only when the response carries a value, so a
                        // missing field keeps what refreshUserInfo showed.
                        if (usablePointAmount != null) {
                            goldText.setText("" + usablePointAmount);
                            SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount", usablePointAmount);
                        }
                        if (usableAmount != null) {
                            typeText.setText("" + usableAmount);
                        }

                        // Caching the counts lets the next refreshUserInfo show them before any
                        // network reply.
                        if (!StringUtils.isEmpty(id))
                            SettingsPrefs.getInstance(mContext).setInt("MOMEMNT_COUNT",
                                    Integer.parseInt(id));
                        if (!StringUtils.isEmpty(vehicle_count)) {
                            SettingsPrefs.getInstance(mContext).setInt("VEHICLE_COUNT",
                                    Integer.parseInt(vehicle_count));
                            // A count of "0" shows empty text, matching the cached-zero case in
                            // refreshUserInfo.
                            carCountText.setText("0".equals(vehicle_count) ? "" : vehicle_count);
                        }

                    }
                }

                break;

        }
        // Runs after every branch, so a loading dialog from requestShopStatus, requestMemberInfo
        // or requestSignIn is always closed.
        LoadingDialogUtils.dismiss(mContext);
    }

}
