/*
 * Lets a merchant confirm a refund for one order whose code and price arrive as intent extras.
 * Tapping the button sends the refund through the base class's request, doInBackground and
 * onSuccess cycle. On a successful errno the screen swaps the apply layout for the result layout,
 * and the same button becomes a way back to the order list. The refundCompleted flag decides which
 * of the two actions the button takes.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;

/**
 * Description: 商家订单-确认退款
 *
 */
public class MyMrechantRefundActivity extends BaseActivity implements View.OnClickListener {

	private TextView stateText, moneyText,refundHintText;
	private LinearLayout refundApplyLayout, refundResultLayout ;
	private ImageView succeedImage;
	private Button refundButton;
	/**
	 * Stays 0 until the refund request succeeds, then becomes 1; onClick reads it to choose
	 * between sending the refund and leaving for the order list.
	 */
	private int refundCompleted = 0;
	// 订单编号、订单金额
	private String orderCode,orderPrice;
	/**
	 * Tags the refund call so doInBackground and onSuccess can tell it apart from other requests;
	 * being a final constant is what lets it serve as a switch case label.
	 */
	private final int refundRequestCode = 1001;

	/**
	 * 初始化各元素
	 */
	private void initViews() {
		setTitle("确认退款");
		refundApplyLayout = (LinearLayout) findViewById(R.id.lin_refund1);
		refundHintText = (TextView) findViewById(R.id.tv_refund2);
		refundResultLayout = (LinearLayout) findViewById(R.id.lin_refund3);
		succeedImage = (ImageView) findViewById(R.id.iv_succeed);
		refundButton = (Button) findViewById(R.id.btn_refund);
		stateText = (TextView) findViewById(R.id.tv_state);
		moneyText = (TextView) findViewById(R.id.tv_money);
		// The price is shown exactly as it came in the intent, with no formatting.
		moneyText.setText(orderPrice);
		refundButton.setOnClickListener(this);
	}
	/**
	 * 申请退款
	 */
	private void requestRefund(){
		// When offline only a toast is shown and no loading dialog opens, so there is nothing to
		// dismiss.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(refundRequestCode);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		MyAction myAction = new MyAction(mContext);
		// The session id is read afresh for each request and, together with orderCode, forms the
		// only input to the refund call.
		String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		switch (requestCode) {
		case refundRequestCode:
			return myAction.applyRefund(sessionId, orderCode);
		default:
			return super.doInBackground(requestCode);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refund:
			if (refundCompleted == 0) {
				requestRefund();//申请退款
			}else{
				Intent intent = new Intent(mContext,ServiceOrderMainActivity.class);
				// The flag is written to preferences before the order screen starts so that screen
				// can read it; CLEAR_TOP closes any activities above an existing order screen
				// instead of stacking another copy.
				SettingsPrefs.getInstance(mContext).setString("MANAGER_ORDER_STATE", "1");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_merchant_refund);
		orderCode = getIntent().getStringExtra("orderCode");
		orderPrice = getIntent().getStringExtra("orderPrice");
		initViews();
	}
	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case refundRequestCode:
			// A null result or a failing errno leaves refundCompleted at 0, so the button keeps
			// sending the refund; only a failing errno shows the server message.
			if (data != null) {
				CommonResponse response = (CommonResponse) data;
				String errno = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(errno)) {
					refundCompleted = 1;
					refundApplyLayout.setVisibility(View.GONE);
					refundHintText.setVisibility(View.GONE);
					refundResultLayout.setVisibility(View.VISIBLE);
					succeedImage.setVisibility(View.VISIBLE);
					stateText.setVisibility(View.VISIBLE);
					refundButton.setText("返回订单");
				}else {
					TU.showToast(this, msg);
				}
			}
			break;
		default:
			break;
		}
		// Runs after every outcome, including null data and unknown request codes, to close the
		// dialog opened in requestRefund.
		LoadingDialogUtils.dismiss(mContext);
	}
}
