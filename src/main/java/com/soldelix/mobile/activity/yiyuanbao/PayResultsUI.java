/*
 * Shows the outcome of a purchase. The goods name, ticket number and ticket count arrive as string
 * extras on the launching intent and go straight into three text views. On creation it also sends
 * request 1001, which doInBackground turns into a gold refresh for the stored session. onSuccess
 * then saves the returned current gold in settings. The two buttons lead to the activity's details
 * screen, carrying the actId extra, or to the buy record list.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.utils.NetworkUtils;

/***
 * 支付结果
 * 
 * 
 */
public class PayResultsUI extends BaseActivity implements View.OnClickListener {
	private TextView ticketNoText, goodsNameText, ticketTimesText;
	private Button detailsButton, buyRecordButton;
	private String goodsName, myTicketNo, myTicketTimes, actId;
	/**
	 * Same value as the 1001 case labels in doInBackground and onSuccess, whose parameter of the
	 * same name hides this field; changing only this value would send the request to the default
	 * branch.
	 */
	private final int requestCode = 1001;

	private void initViews() {
		setTitle("支付结果");
		ticketNoText = (TextView) findViewById(R.id.tv_yyb_results_myTicketNo);
		goodsNameText = (TextView) findViewById(R.id.tv_yyb_results_goodsName);
		ticketTimesText = (TextView) findViewById(R.id.tv_yyb_results_myTicketTimes);
		detailsButton = (Button) findViewById(R.id.btn_yiyuanbao_details);
		buyRecordButton = (Button) findViewById(R.id.btn_yiyuanbao_buyrecord);

		// A missing extra gives null, which setText shows as empty text; a null actId is passed on
		// unchanged to the details screen.
		goodsName = getIntent().getStringExtra("goodsName");
		myTicketNo = getIntent().getStringExtra("myTicketNo");
		myTicketTimes = getIntent().getStringExtra("myTicketTimes");
		actId = getIntent().getStringExtra("actId");

		ticketNoText.setText(myTicketNo);
		goodsNameText.setText(goodsName);
		ticketTimesText.setText(myTicketTimes);
	}

	private void setListeners() {
		detailsButton.setOnClickListener(this);
		buyRecordButton.setOnClickListener(this);
	}

	// 请求网络刷新余额
	private void loadData() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			request(requestCode);
		} else {
			TU.showToast(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object response = null;
		SoldelixAction action = new SoldelixAction(mContext);
		// The session id saved in settings tells the server whose gold to refresh.
		String sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		switch (requestCode) {
		case 1001:
			response = action.refreshGold(sessionId);
			break;

		default:
			response = super.doInBackground(requestCode);

		}
		return response;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yiyuanbao_details:
			Intent intent = new Intent(PayResultsUI.this, PrizeDetailsUI.class);
			// If a details screen is already in the task, CLEAR_TOP finishes everything above it,
			// this screen included; otherwise this screen stays on the back stack, since no finish
			// follows here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("actId", actId);
			startActivity(intent);
			PayResultsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		case R.id.btn_yiyuanbao_buyrecord:
			Intent intent1 = new Intent(PayResultsUI.this, BuyRecordUI.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			PayResultsUI.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_yiyuanbao_pay_results);
		initViews();
		setListeners();
		loadData();
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case 1001:
			if (data != null) {
				CommonResponse response = (CommonResponse) data;
				String errno = response.getErrno();
				String errmsg = response.getMsg();
				// Only a passing errno check updates the stored gold; otherwise the server message
				// is shown and settings keep the old value.
				if (onSuccess(errno)) {
					SettingsPrefs.getInstance(mContext).setString("usablePoint_Amount", response.getCurrentGold());
				} else {
					// 显示错误提示
					TU.showToast(this, errmsg);
				}
			}
			break;

		default:
			break;
		}
		// Runs for every request code, even when data is null.
		LoadingDialogUtils.dismiss(this);
	}
}
