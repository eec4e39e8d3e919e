/*
 * Shows the user's gold and points screen: a pull-to-refresh list of point items under a header
 * with two entries that open a web page in DiscLocalServiceActivity. loadPoints and
 * loadUsableAmount check the network, show the loading dialog and issue request codes 1000 and
 * 1001, which doInBackground turns into MyAction queries. onSuccess puts the point list into the
 * adapter, or, for the amount request, stores the usable amount in SettingsPrefs and then calls
 * loadPoints again. onCreate must build the list before the header is added to it, and the first
 * load comes last. A share popup is created lazily on its first use.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.webview.DiscLocalServiceActivity;
import com.soldelix.mobile.adapter.IntegralGoldAdapter;
import com.soldelix.mobile.model.bean.PointItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.PointResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.SharePopup;
import com.soldelix.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 积分详情
 */
public class MyIntegralGoldActivity extends BaseActivity implements View.OnClickListener {

	private XListView listView;
	/**
	 * Replaced wholesale by each successful point response and passed to the adapter through
	 * setData.
	 */
	private List<PointItem> pointItems = new ArrayList<PointItem>();

	// 分享dialog
	private SharePopup shareDialog;
	private final String TAG = MyIntegralGoldActivity.class.getSimpleName();
	private LinearLayout mallLayout, luckyDrawLayout;
	private View headerView;
	/**
	 * The two request codes are matched by doInBackground and onSuccess, so they must stay
	 * distinct.
	 */
	private final int pointRequestCode = 1000;
	private final int amountRequestCode = 1001;
	/**
	 * Filter sent with every point query; nothing in this class changes it from ALL.
	 */
	private String pointType = "ALL";
	boolean networkBroken = false;
	private IntegralGoldAdapter adapter;

	/**
	 * 初始化列表
	 */
	private void initList() {

		setTitle("金币积分");
		btn_right1.setVisibility(View.VISIBLE);
		btn_right1.setText("详细记录");

		listView = (XListView) findViewById(R.id.freshListView);

		adapter = new IntegralGoldAdapter(this,
		                pointItems);
		listView.setAdapter(adapter);
		btn_right1.setOnClickListener(new MyIntegralGoldDetailsClickListener(this));

		/** 初始化刷新 */
		initRefresh();

	}

	/**
	 * 初始化头部
	 */
	private void initHeader() {
		// Inflated with a null parent, so the header root's own layout params are not applied
		// before it is added as a list header.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.frag_home_tab2, null);
		mallLayout = (LinearLayout) headerView.findViewById(R.id.lin_mall);
		luckyDrawLayout = (LinearLayout) headerView.findViewById(R.id.lin_lucky_draw);

		listView.addHeaderView(headerView);

		mallLayout.setOnClickListener(this);
		luckyDrawLayout.setOnClickListener(this);

	}

	/** 初始化下拉刷新 */
	private void initRefresh() {
		// Only pull-down refresh is enabled, because each point response replaces the whole list
		// rather than adding a page.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		setRefreshListener();
	}

	/** 下拉刷新监听 */
	private void setRefreshListener() {
		listView.setXListViewListener(new MyIntegralGoldRefreshListener(this));
	}

	/**
	 * 加载积分记录
	 */
	private void loadPoints() {

		// Without network, no request starts and the loading dialog is not shown, so there is
		// nothing to dismiss.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(pointRequestCode);
		} else {
			TU.show(mContext,
			                getString(R.string.network_break));
		}
	}

	/**
	 * 加载剩余金币
	 */
	public void loadUsableAmount() {

		// On success, onSuccess saves the amount and then calls loadPoints, so the point list is
		// refreshed after the amount.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(amountRequestCode);
		} else {
			TU.show(mContext,
			                getString(R.string.network_break));
		}
	}

	/**
	 * 显示分享dialog
	 */
	public void showShareDialog() {

		// Built on the first call and reused afterwards, with fixed share text and link.
		if (shareDialog == null) {
			shareDialog = new SharePopup(this, "太火爆了，好多车主都在玩，现在下载注册还有各种好礼拿！",
			                "http://m.app.example/?ref=android_share", "",
			                "悦行，实用好玩的车主APP");
		}
		// Shown at the bottom with zero x and y offset on each call.
		shareDialog.showAtLocation(btn_right,
		                Gravity.BOTTOM, 0, 0);

	}

	@Override
	public Object doInBackground(int requestCode) {

		MyAction action = new MyAction(mContext);
		Object result;
		switch (requestCode) {
			case pointRequestCode:
				// pointType is read when the request runs.
				result = action.queryPointList(pointType);
				break;
			case amountRequestCode:
				// The amount request goes through querySign; onSuccess reads its result as a
				// CommonResponse.
				result = action.querySign();
				break;
			default:
				result = super.doInBackground(requestCode);
				break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		// Stays null for any view other than the two header entries, so only those start an
		// activity.
		Intent intent = null;
		switch (v.getId()) {
		// 积分商城

			case R.id.lin_mall:
				intent = new Intent(mContext, DiscLocalServiceActivity.class);
				// The page address takes the stored SESSIONID as its last query value, read at
				// click time.
				intent.putExtra("INTENT_STRING",
				                "https://m.app.example/point_mall/point_mall.php?action=mall_index&showHead=0&sessionid="
				                                + SettingsPrefs.getInstance(mContext).getString("SESSIONID"));
				overridePendingTransition(R.anim.slide_right_in,
				                R.anim.slide_left_out);
				break;
			case R.id.lin_lucky_draw:
				intent = new Intent(mContext, DiscLocalServiceActivity.class);
				// Here the stored USER_CODE is appended instead of the session id.
				intent.putExtra(
				                "INTENT_STRING",
				                "https://m.app.example/point_mall/point_mall.php?action=mall_lottery&userCode="
				                                + SettingsPrefs.getInstance(mContext).getString("USER_CODE"));
				overridePendingTransition(R.anim.slide_right_in,
				                R.anim.slide_left_out);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home_tab1);

		// initList must create listView and the adapter before initHeader adds the header to that
		// list, and loadPoints runs last because its onSuccess writes into the adapter.
		initList();
		initHeader();
		loadPoints();
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object msg) {
		if (networkBroken) {
			TU.show(this,
			                getResources().getString(R.string.network_break));
		} else {
			TU.show(this,
			                getResources().getString(R.string.network_time_out));
		}
		// For either request code, the refresh is ended as failed and the loading dialog is
		// dismissed.
		listView.stopRefresh(false);
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	public void onSuccess(int requestCode, Object response) {
		switch (requestCode) {

		// 查询积分
			case pointRequestCode:
				// A null response skips the adapter update, but the refresh is still ended and the
				// dialog dismissed below.
				if (response != null) {
					PointResponse pointResponse = (PointResponse) response;
					String errno = pointResponse.getErrno();
					String msg = pointResponse.getMsg();
					if (onSuccess(errno)) {
						// The field and the adapter both end up referring to the list taken from
						// the response.
						pointItems = pointResponse.getPointList();
						adapter.setData(pointItems);
					} else {
						TU.show(this, msg);
					}
				}
				// The refresh is ended as successful even when errno is an error or the response
				// is null.
				listView.stopRefresh(true);
				LoadingDialogUtils.dismiss(mContext);
				break;
			case amountRequestCode:
				if (response != null) {
					CommonResponse commonResponse = (CommonResponse) response;
					String errno = commonResponse.getErrno();
					String msg = commonResponse.getMsg();
					if (onSuccess(errno)) {
						String usableAmount = commonResponse.getUsableAmount();
						// Stored under usable_Amount before loadPoints is called, and loadPoints
						// shows the loading dialog again for the follow-up request.
						SettingsPrefs.getInstance(mContext).setString("usable_Amount", usableAmount);
						loadPoints();
					} else {
						TU.show(this, msg);
					}

				}
				LoadingDialogUtils.dismiss(mContext);
				break;
			default:
				break;
		}
		// Runs for every request code, including ones not handled above.
		ProgressUtils.dismiss(mContext);
	}

}
