/*
 * Runs the order screen for buying tickets in one activity with gold. The activity details come as
 * a serializable extra, and onCreate then requests the sold count (1000) and the user's gold
 * (1001). The sold count gives surplusCopy, which caps the plus button, the max shortcut and the
 * pay check, while currentGold gates paying. Paying sends 1002 with the chosen count; on success
 * it opens PayResultsUI and closes this screen.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.NumberUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 支付订单
 */
public class YybPayOrderActivity extends BaseActivity implements View.OnClickListener {

	// 缓存图片配置选项
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Precondition: the launching intent carries this bean under "YiYuanBaoActDetailsBean";
	 * initViews reads it straight away.
	 */
	YiYuanBaoActDetailsBean actDetails;

	/**
	 * Total tickets in the activity, as a string from the details bean.
	 */
	private String totalCopy;

	/**
	 * Tickets already sold, from the reply to request 1000.
	 */
	private String dealCopy;

	/**
	 * Tickets left, totalCopy minus dealCopy, and null until request 1000 succeeds. For example,
	 * 100 total and 37 sold give "63".
	 */
	private String surplusCopy;

	private String actId;

	/**
	 * Order size sent with request 1002; it is set from buyCopyView just before requestPay.
	 */
	private String buyCopy;

	private String goodsName;

	/**
	 * Gold balance from request 1001; while it is empty, the pay button does nothing.
	 */
	String currentGold;

	/**
	 * Request codes dispatched on in doInBackground and onSuccess.
	 */
	private final int ACT_DETAILS_REQUEST = 1000;

	private final int USER_INFO_REQUEST = 1001;

	private final int PAY_REQUEST = 1002;

	/**
	 * 初始化各控件
	 */
	private void initViews() {
		photoView = (ImageView) findViewById(R.id.iv_yyb_payOrder_photo);
		goodsNameView = (TextView) findViewById(R.id.tv_yyb_payOrder_goodsName);
		totalCopyView = (TextView) findViewById(R.id.tv_actTotalCopy);
		dealCopyView = (TextView) findViewById(R.id.tv_actDealCopy);
		payButton = (TextView) findViewById(R.id.tv_yiyuanbaopay);
		surplusView = (TextView) findViewById(R.id.tv_yyb_surplus);
		buyCopyView = (TextView) findViewById(R.id.tv_yyb_buyCopy);
		subButton = (TextView) findViewById(R.id.tv_yyb_sub);
		addButton = (TextView) findViewById(R.id.tv_yyb_add);
		buyGoldView = (TextView) findViewById(R.id.tv_yyb_buygold);
		goldView = (TextView) findViewById(R.id.tv_yyb_gold);
		// 获取活动详情
		actDetails = (YiYuanBaoActDetailsBean) getIntent()
				.getSerializableExtra("YiYuanBaoActDetailsBean");
		// 获取总需数
		totalCopy = actDetails.getActTotalCopy();
		// 获取活动Id
		actId = actDetails.getActId();
		goodsName = actDetails.getGoodsName();
		goodsNameView.setText(goodsName);
		// dealCopyView later shows the remaining count after this label.
		totalCopyView.setText("总需" + totalCopy + "人次，剩余");
		if (!StringUtils.isEmpty(actDetails.getGoodsImage())) {
			// The same "&org=1" suffix is added by PrizeImageLoader.
			String imgUrl = actDetails.getGoodsImage() + "&org=1";
			ImageLoader.getInstance().displayImage(imgUrl, photoView, imageOptions);
		} else {
			photoView.setImageResource(R.drawable.icon_logo_grey);
		}
	}

	/**
	 * 初始化各控件监听器
	 */
	private void initListeners() {
		payButton.setOnClickListener(this);
		surplusView.setOnClickListener(this);
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	/**
	 * 请求活动详情数据
	 */
	private void requestActDetails() {
		// 检查网络状态
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// 显示对话框
			LoadingDialogUtils.show(mContext);
			// 发送请求
			request(ACT_DETAILS_REQUEST);
		} else {
			// 网络异常
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 请求用户信息数据
	 */
	private void requestUserInfo() {
		// 检查网络状态
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// 发送请求
			request(USER_INFO_REQUEST);
		} else {
			// 网络异常
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/**
	 * 请求支付数据
	 */
	private void requestPay() {
		// 检查网络状态
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			// 显示对话框
			LoadingDialogUtils.show(mContext);
			// 发送请求
			request(PAY_REQUEST);
		} else {
			// 网络异常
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
		case ACT_DETAILS_REQUEST:
			// The reply carries the sold count, from which onSuccess derives surplusCopy.
			return action.dealActCopy(sessionID, actId);
		case USER_INFO_REQUEST:
			return action.refreshGold(sessionID);
		case PAY_REQUEST:
			// buyCopy must be set before request(PAY_REQUEST), since it is read here on the
			// background call.
			return action.buyTicket(sessionID, actId, buyCopy);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 减少购买份数
		case R.id.tv_yyb_sub:
			// 购买份数大于1时减一
			if (!StringUtils.isEmpty(buyCopyView.getText().toString())) {
				int count = Integer.valueOf(buyCopyView.getText().toString());
				// The count never drops below 1. Each step keeps buyGoldView equal to the count,
				// so the pay check compares tickets one-for-one with gold.
				if (count > 1) {
					count -= 1;
					buyCopyView.setText("" + count);
					buyGoldView.setText("" + count);
					// Moving below the maximum makes plus active again, shown in red.
					addButton.setTextColor(mContext.getResources().getColor(R.color.red));
				}
			}
			break;
		case R.id.tv_yyb_add:
			if (!StringUtils.isEmpty(buyCopyView.getText().toString())
					&& !StringUtils.isEmpty(surplusCopy)) {
				// Plus stops at surplusCopy: with 3 left, taps go 1, 2, 3, and a further tap only
				// greys the button.
				int count = Integer.valueOf(buyCopyView.getText().toString());
				// surplusCopy stays null until the details reply arrives, so add does nothing
				// before then.
				if (count < Integer.valueOf(surplusCopy)) {
					// 最大购买份数不能超过剩余的份数
					count += 1;
					buyCopyView.setText("" + count);
					buyGoldView.setText("" + count);
					addButton.setTextColor(mContext.getResources().getColor(R.color.red));
				} else {
					addButton.setTextColor(mContext.getResources().getColor(
							R.color.umeng_socialize_text_share_content));
				}
			}
			break;
		case R.id.tv_yyb_surplus:
			// Jumps to the maximum. Before request 1000 returns, surplusCopy is null, the count is
			// cleared, and minus and plus then do nothing.
			buyCopyView.setText(surplusCopy);
			buyGoldView.setText(surplusCopy);
			addButton.setTextColor(mContext.getResources().getColor(
					R.color.umeng_socialize_text_share_content));
			break;
		// 点击支付按钮
		case R.id.tv_yiyuanbaopay:
			// 检查金币信息是否为空
			if (!StringUtils.isEmpty(currentGold)) {
				// 判断活动剩余数量是否为0
				if (StringUtils.isEqual(surplusCopy, "0")) {
					TU.show(mContext, "该活动参加人数已满，请参加其他活动");
				} else {
					// 检测是否金币不足 兑换份数是否超出
					if (Integer.valueOf(buyGoldView.getText().toString()) > Integer.valueOf(currentGold)) {
						// 创建自定义对话框
						CommDialog dialog = new CommDialog(mContext);
						// 设置提示文字
						dialog.setConfirmText("去充值");
						dialog.setCancelText("取消");
						dialog.setMessage("您的金币不足，是否充值？");
						dialog.setDialogListener(new PayOrderClickListener(this, dialog));
						dialog.show();
					} else {
						// The shown count becomes the order size. For example, 5 tickets with 12
						// gold pass the check and send request 1002, while 13 tickets would open
						// the recharge dialog.
						buyCopy = buyCopyView.getText().toString();
						// 请求支付数据
						requestPay();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容视图
		setContentView(R.layout.ac_soldelix_yiyuanbao_pay_odrer);
		// 设置头部标题
		setTitle("支付订单");
		// 初始化各控件
		initViews();
		// 初始化各控件监听器
		initListeners();
		// 请求详情数据
		requestActDetails();
		// 请求用户信息数据
		requestUserInfo();
	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		switch (requestCode) {
		// 一元宝明细
		case ACT_DETAILS_REQUEST:
			if (responseObj != null) {
				CommonResponse response = (CommonResponse) responseObj;
				String errorCode = response.getErrno();
				String errorMsg = response.getMsg();
				// 判断响应状态
				if (super.onSuccess(errorCode)) {
					// 已成交数量
					dealCopy = response.getActDealCopy();
					// 可兑换数量
					surplusCopy = NumberUtils.subtract(
							totalCopy, dealCopy);
					// The remainder fills the remaining slot. With 0 or 1 left, plus is greyed
					// because the count cannot rise.
					dealCopyView.setText(surplusCopy);
					if (StringUtils.isEqual(surplusCopy, "0")
							|| StringUtils.isEqual(surplusCopy, "1")) {
						addButton.setTextColor(mContext.getResources().getColor(
								R.color.umeng_socialize_text_share_content));
					} else {
						addButton.setTextColor(mContext.getResources().getColor(
								R.color.red));
					}
				} else {
					TU.show(this, errorMsg);
				}
			}
			break;
		// 获取用户信息
		case USER_INFO_REQUEST:
			if (responseObj != null) {
				CommonResponse response = (CommonResponse) responseObj;
				String errorCode = response.getErrno();
				String errorMsg = response.getMsg();
				if (super.onSuccess(errorCode)) {
					// Setting currentGold unlocks the pay button; the value is also cached under
					// the usablePoint_Amount key that the main screen fills.
					currentGold = response.getCurrentGold();
					goldView.setText(currentGold);
					SettingsPrefs.getInstance(mContext).setString(
							"usablePoint_Amount", response.getCurrentGold());
				} else {
					TU.show(this, errorMsg);
				}
			}
			break;
		// 支付
		case PAY_REQUEST:
			if (responseObj != null) {
				// The pay reply is read as a details bean carrying the ticket numbers and times.
				YiYuanBaoActDetailsBean response = (YiYuanBaoActDetailsBean) responseObj;
				String errorCode = response.getErrno();
				String errorMsg = response.getMsg();
				if (super.onSuccess(errorCode)) {
					Intent intent = new Intent(this, PayResultsUI.class);
					intent.putExtra("goodsName", goodsName);
					intent.putExtra("myTicketNo", response.getMyTicketNo());
					intent.putExtra("myTicketTimes", response.getMyTicketTimes());
					intent.putExtra("actId", actId);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					// finish() drops this order screen, so going back from the results skips it.
					finish();
				} else {
					TU.show(this, errorMsg);
				}
			}
			break;
		}
		// The dialog is dismissed after every reply, whichever request showed it.
		LoadingDialogUtils.dismiss(mContext);
	}

	TextView buyGoldView; // 金币购买

	private ImageView photoView;	//	产品图片

	private TextView goodsNameView; // 名称

	private TextView totalCopyView; // 总需

	private TextView dealCopyView; // 剩余

	private TextView payButton; // 支付按钮

	private TextView surplusView; // 剩余份数

	private TextView buyCopyView; // 购买份数

	private TextView subButton; // 减一

	private TextView addButton; // 加一

	private TextView goldView; // 金币数量
}
