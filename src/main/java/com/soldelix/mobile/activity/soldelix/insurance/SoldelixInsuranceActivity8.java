/*
 * Loads one order by the order code saved in SettingsPrefs, shows its remark, and offers deletion
 * from a popup menu. onCreate reads the code, builds the views and calls loadOrder. Request codes
 * 1000 and 1001 select the query or the delete in doInBackground and onSuccess. A successful
 * delete sets result 1 and finishes. Every onSuccess callback closes the loading dialog, whatever
 * the request code.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

/**
 * This is a reduced order screen that shows only the order's remark. Its delete flow matches
 * SoldelixInsuranceActivity7.
 */
public class SoldelixInsuranceActivity8 extends BaseActivity implements OnClickListener {
	private Button queryButton;
	private TextView remarkText;

	
	private final int queryRequestCode = 1000;
	private final int deleteRequestCode = 1001;
	
	/**
	 * Read once in onCreate, and both the query and the delete act on it. A value stored later
	 * does not reach a screen that is already open.
	 */
	private String orderCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance8);

		orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
		initViews();
		
		loadOrder();
	}
	
	private void loadOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(queryRequestCode);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	final void deleteOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(deleteRequestCode);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void initViews() {
		setTitle("车多车险");
		// Unlike SoldelixInsuranceActivity7, the right button is visible here, so its click opens
		// the delete menu.
		setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		
		queryButton = (Button)findViewById(R.id.btn_query);
		remarkText = (TextView)findViewById(R.id.tv_ins_remark);
		
		queryButton.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// popupClickListener is set during construction, before this runs. The album button,
		// relabelled 删除订单, becomes the delete entry, and the camera button and image are hidden.
		orderPopup = new ChooseAvatarPopupWindow(this, popupClickListener);
		orderPopup.getCamButton().setVisibility(View.GONE);
		orderPopup.getPopImage().setVisibility(View.GONE);
		orderPopup.getAlbumButton().setText("删除订单");
		
	}
	

	@Override
	public Object doInBackground(int requestCode) {
		Object object = null;
		SoldelixAction action = new SoldelixAction(mContext);
		SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
		// Read on every request, though only deleteCiOrder uses it.
		String sessionId =sp.getString("SESSIONID");
		switch (requestCode) {
			case queryRequestCode:
				object = action.queryOrderDetail(orderCode);
			break;
			case deleteRequestCode:
				object = action.deleteCiOrder(sessionId, orderCode);
			break;
		default:
			object = super.doInBackground(requestCode);
			break;
		}
		return object;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_right:
				orderPopup.showAtLocation(queryButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			case R.id.btn_query:
				Intent intent = new Intent(mContext, InsuranceMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
			case queryRequestCode:
				if (data != null) {
					QueryOrderResponse response = (QueryOrderResponse)data;
					String errno = response.getErrno();
					String msg = response.getMsg();
					
					// Only the remark is copied from the order. The item must be non-null in a
					// success reply.
					if (onSuccess(errno)) {
						QueryOrderItem item = response.getData();
						remarkText.setText(item.getRemark());
					}else {
						TU.show(this, msg);
					}
				}
			break;
			case deleteRequestCode:
				if (data != null) {
					CommonResponse response = (CommonResponse)data;
					String errno = response.getErrno();
					String msg = response.getMsg();
					
					if (onSuccess(errno)) {
						// InsuranceFragment00 reloads its list when it receives result code 1.
						this.setResult(1);
						finish();
					}else {
						TU.show(this, msg);
					}
				}
			break;
		default:
			break;
		}
		LoadingDialogUtils.dismissLoading(mContext);
	}
	
	ChooseAvatarPopupWindow orderPopup;
	private OnClickListener popupClickListener = new Activity8OptionClickListener(this);
}
