/*
 * Runs the one-yuan home screen: a pull-to-refresh XListView whose header holds the activity grid,
 * plus a user panel with avatar, nickname and gold balance. onCreate wires the views, then
 * requests page 1 of the activity list (code 1000), and the gold balance (code 1001) if
 * LOGIN_STATE is "1". doInBackground maps each code to a SoldelixAction call, and onSuccess and
 * onFailure update the grid, the balance and the paging state. Every sub-screen starts with
 * request code 1, and its return reloads page 1 and the user data.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.discovery.MomentPersonalHomepageActivity;
import com.soldelix.mobile.activity.login.LoginMainActivity;
import com.soldelix.mobile.adapter.TopicListAdapter;
import com.soldelix.mobile.adapter.YiYuanBaoAdapter;
import com.soldelix.mobile.model.bean.YiYuanBaoBean;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.YiYuanBaoActListResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.soldelix.mobile.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元宝
 */
public class YiYuanBaoMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * True while the pending list request should append a page rather than replace actList.
	 * onSuccess and onFailure read it, and onActivityResult clears it when reloading page 1.
	 */
	boolean isAppending;

	/**
	 * This one list instance is shared by the grid adapter and the item click listener. onSuccess
	 * clears it for a fresh load and appends each page to it.
	 */
	List<YiYuanBaoBean> actList = new ArrayList<YiYuanBaoBean>();

	/**
	 * Picks the onFailure message: the network-break text when true, the time-out text otherwise.
	 */
	boolean networkBroken = false;

	/**
	 * String form of pageIndex, filled in on the background call just before it is sent.
	 */
	private String pageNo = "1"; // 当前页号

	/**
	 * 1-based page of the activity list. onFailure steps it back after a failed appended page,
	 * never below 1.
	 */
	int pageIndex = 1;
	
	/**
	 * 1 when logged in, 0 otherwise; onClick sends users with 0 to the login screen.
	 */
	private int loginState; // 用户登录状态

	// 缓存图片配置选项
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90))
			.build();

	/**
	 * Request codes dispatched on in doInBackground, onSuccess and onFailure.
	 */
	private final int ACT_LIST_REQUEST = 1000;	//活动列表异步请求
	
	private final int USER_INFO_REQUEST = 1001;	//用户信息异步请求

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		listView = (XListView) findViewById(R.id.lv_yiyuanbuy);
		buyRecordLayout = (LinearLayout) findViewById(R.id.lin_buy_record);
		myWinningLayout = (LinearLayout) findViewById(R.id.lin_my_winning);
		allWinningLayout = (LinearLayout) findViewById(R.id.lin_all_winning);
		topLayout = (LinearLayout) findViewById(R.id.lin_yiyuanbao_top);
		rechargeView = (TextView) findViewById(R.id.tv_chongzhi);
		nicknameView = (TextView)findViewById(R.id.tv_userNickName);
		pointAmountView = (TextView)findViewById(R.id.tv_usablePointAmount);
		avatarView = (ImageView)findViewById(R.id.iv_userHead);
		listAdapter = new TopicListAdapter(this, 0);
		listView.setAdapter(listAdapter);
		// 初始化顶部视图
		initHeaderView();
		// 判断用户登录状态
		if (StringUtils.isEqual(SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1")) {
			//加载用户信息
			requestUserInfo();
			// Logged-in users see the cached avatar and nickname at once; the balance fills in
			// when request 1001 returns.
			loginState = 1;
			showUser();
		} else {
			loginState = 0;
			avatarView.setImageResource(R.drawable.icon_mine_head);
			nicknameView.setText("未登录");
			pointAmountView.setText("0");
		}
	}

	/**
	 * 初始化顶部试图
	 */
	private void initHeaderView() {
		// The header is inflated with no parent and added to the list, so the grid scrolls with
		// the list. gridView must exist before initGridView sets its adapter.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.ac_soldelix_yiyuanbao_listview_head, null);
		gridView = (NoScrollGridView) headerView.findViewById(R.id.gv_yiyuanbuy);
		listView.addHeaderView(headerView);
	}

	/**
	 * 初始化各控件监听器
	 */
	private void initListeners() {
		buyRecordLayout.setOnClickListener(this);
		myWinningLayout.setOnClickListener(this);
		allWinningLayout.setOnClickListener(this);
		rechargeView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {
		if (actList == null) {
			actList = new ArrayList<YiYuanBaoBean>();
		}
		// The adapter holds actList itself, so the clears and appends in onSuccess show up in the
		// grid once it is notified.
		gridAdapter = new YiYuanBaoAdapter(this, actList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new YiYuanBaoItemClickListener(this));
	}

	/**
	 * 上下拉配置
	 */
	private void initPullConfig() {
		initPullListener();
		listView.setPullRefreshEnable(true);
		// Load-more starts off; onSuccess turns it on only after a full page arrives.
		listView.setPullLoadEnable(false);
	}

	/**
	 * 设置上下拉监听器
	 */
	private void initPullListener() {
		listView.setXListViewListener(new YiYuanBaoLoadListener(this));
	}

	/**
	 * 请求一元宝列表数据
	 */
	private void requestActList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// Only list requests show the loading dialog; onSuccess and onFailure dismiss it.
			LoadingDialogUtils.show(mContext);
			request(ACT_LIST_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 请求用户信息数据
	 */
	private void requestUserInfo() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(USER_INFO_REQUEST);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 请求入口
	 */
	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(mContext);
		String sessionID = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		switch (requestCode) {
		case ACT_LIST_REQUEST:	//请求一元宝列表
			// The page is read from pageIndex at send time, so paging changes made before
			// request() are what the server receives.
			pageNo = String.valueOf(pageIndex);
			return action.getActList(pageNo, "");
		case USER_INFO_REQUEST:	//请求用户信息
			return action.refreshGold(sessionID);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every return with request code 1, whatever the result code.
		switch (requestCode) {
		//刷新页面
		case 1:
			//判断用户登录状态 重新请求用户数据
			String loginState = SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE");
			isAppending = false;
			pageIndex = 1;
			//请求一元宝列表数据
			requestActList();
			//如果已登录状态  请求用户信息
			if (StringUtils.isEqual(loginState, "1")) {
				// After a login on a sub-screen, this switches the panel to the user and unlocks
				// the guarded entries in onClick.
				this.loginState = 1;
				showUser();
				requestUserInfo();
			}
			break;
		}
	}

	/** Shows the cached avatar (or the default head) and nickname of the logged-in user. */
	private void showUser() {
		//用户头像
		String headUrl = SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().getHeadUrlKey());
		if (!StringUtils.isEmpty(headUrl)) {
			ImageLoader.getInstance().displayImage(headUrl, avatarView,	imageOptions);
		} else {
			avatarView.setImageResource(R.drawable.icon_mine_head);
		}
		//用户昵称
		nicknameView.setText(SettingsPrefs.getInstance(mContext).getString(CacheKeys.getInstance().nickNameKey));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		//判断登录
		case R.id.iv_userHead:
			// All five entries need a login, and users who are not logged in are sent to
			// LoginMainActivity. The check uses loginState as set in initViews and updated in
			// onActivityResult after a login.
			if (loginState == 0) {
				intent = new Intent(this, LoginMainActivity.class);
			} else {
				intent = new Intent(this, MomentPersonalHomepageActivity.class);
				intent.putExtra("userCode", SettingsPrefs.getInstance(mContext).getString("USER_CODE"));
			}
			break;
		case R.id.tv_chongzhi:
			if (loginState == 0) {
				intent = new Intent(this, LoginMainActivity.class);
			} else {
				// a recharge from here returns here, not to an earlier pay order
				SettingsPrefs.getInstance(mContext).setString("Yybpay", "0");
				intent = new Intent(this, GoldRechargeActivity.class);
			}
			break;
		case R.id.lin_buy_record:
			if (loginState == 0) {
				intent = new Intent(this, LoginMainActivity.class);
			} else {
				intent = new Intent(this, BuyRecordUI.class);
			}
			break;
		case R.id.lin_my_winning:
			if (loginState == 0) {
				intent = new Intent(this, LoginMainActivity.class);
			} else {
				intent = new Intent(this, MyWinningUI.class);
			}
			break;
		case R.id.lin_all_winning:
			if (loginState == 0) {
				intent = new Intent(this, LoginMainActivity.class);
			} else {
				intent = new Intent(this, AllWinningUI.class);
			}
			break;
		}
		if (intent != null) {
			// Code 1 brings every target back through onActivityResult, which reloads the list and
			// the user data.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置类容视图
		setContentView(R.layout.ac_soldelix_yiyuanbao_main);
		// 设置头部标题
		setTitle("一元宝");
		initViews();
		initListeners();
		// 初始化GridView
		initGridView();
		// 请求一元宝数据
		requestActList();
		// 下拉刷新配置
		initPullConfig();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object mErrorMsg) {
		// Only a failed appended page steps back. For example, load-more raises pageIndex from 2
		// to 3 and the request fails; pageIndex returns to 2, so the next pull asks for page 3
		// again. A failed refresh keeps its value.
		if (requestCode == ACT_LIST_REQUEST && isAppending && pageIndex > 1) {
			pageIndex--;
		}
		if (networkBroken) {
			TU.show(this, getResources().getString(R.string.network_break));
		} else {
			TU.show(this, getResources().getString(R.string.network_time_out));
		}
		// Any failed request, including the user info one, resets both pull indicators and the
		// dialog.
		listView.stopRefresh(false);
		listView.stopLoadMore();
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		switch (requestCode) {
		//通过获取一元宝列表
		case ACT_LIST_REQUEST:
			if (responseObj != null) {
				YiYuanBaoActListResponse response = (YiYuanBaoActListResponse) responseObj;
				String errorCode = response.getErrno();
				String errorMsg = response.getMsg();
				// 判断响应状态
				if (super.onSuccess(errorCode)) {
					if (!isAppending) {
						actList.clear();
					}
					List<YiYuanBaoBean> list = response.getDatas();
					if (actList != null && list != null) {
						actList.addAll(list);
						// Load-more stays on only while both the total and the latest page exceed
						// 9 items. A first page of 10 enables it, and a later page of 4 (total 14)
						// turns it off.
						if (actList.size() > 9  && list.size() > 9) {
							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);
						}
						// Both adapters are refreshed so the header grid redraws with the new
						// items.
						gridAdapter.setYiYuanBaoList(actList);
						gridAdapter.notifyDataSetChanged();
						listAdapter.notifyDataSetChanged();
					}
				} else {
					TU.show(this, errorMsg);
				}
				listView.stopRefresh(true);
				listView.stopLoadMore();
			}
			break;
		//获取用户信息
		case USER_INFO_REQUEST:
			if (responseObj != null) {
				CommonResponse response = (CommonResponse) responseObj;
				String errorCode = response.getErrno();
				String errorMsg = response.getMsg();
				if (super.onSuccess(errorCode)) {
					// The balance is cached under usablePoint_Amount, the same key the pay order
					// screen writes.
					SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount", response.getCurrentGold());
					pointAmountView.setText(response.getCurrentGold());
				} else {
					TU.show(this, errorMsg);
				}
			}
			break;
		default:
			break;
		}
		// The dialog is dismissed after every handled reply, list or user info.
		LoadingDialogUtils.dismiss(mContext);
	}

	private View headerView; // 头部视图

	private ImageView avatarView; // 用户头像

	private TextView nicknameView; // 昵称

	private TextView pointAmountView; // 可用点数

	private TextView rechargeView; // 充值

	private LinearLayout topLayout; // 头部布局

	private XListView listView; // 下拉ListView

	private TopicListAdapter listAdapter; // ListView适配器

	private NoScrollGridView gridView; // 九宫格视图

	private YiYuanBaoAdapter gridAdapter; // GridView适配器

	private LinearLayout buyRecordLayout; // 购买记录

	private LinearLayout myWinningLayout; // 我的中奖

	private LinearLayout allWinningLayout; // 所有中奖
}
