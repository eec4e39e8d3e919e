/*
 * Shows the details and quotation list of the order whose code is stored in SettingsPrefs, and
 * sends the user on to a result screen once quoting has finished. onCreate reads the order code
 * and the intent's flag and status extras, builds the views and starts the order query.
 * doInBackground runs the SoldelixAction call for the request id, and onSuccess fills the views
 * from the response. The order status in that response sets the query button's state and
 * resultType, which picks SoldelixInsuranceActivity5 or 6. An empty flag sends the left button and
 * the back key to MainActivity, and a successful deletion ends this screen with result code 1.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter4;
import com.soldelix.mobile.model.bean.DerwOrder;
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.DerwOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.HListiView;

import java.util.List;

public class SoldelixInsuranceActivity4 extends BaseActivity implements OnClickListener {
	/**
	 * Horizontal list that receives a new SoldelixInsuranceAdapter4 each time an order query
	 * succeeds.
	 */
	private HListiView quotationListView;
	
	private TextView orderNumberView;
	private TextView plateNumberView;
	private TextView cityNameView;

	//投保内容
	private TextView commercialDateView;
	private TextView compulsoryDateView;
	private TextView companyNameView;
	private TextView compulsoryAmountView;
	private TextView vehicleTaxAmountView;
	
	//订单报价
	private TextView offerView;
	private TextView preferentialView;
	private TextView fNumView;
	
	private TextView stateView;
	private TextView hintView;
	private ImageView statusIcon;

	private Button queryButton;
	
	String orderCode;
	/**
	 * When this is empty or absent, the right button is hidden and both the left button and back
	 * go to MainActivity. Any other value shows the right button, until an order status of 3 hides
	 * it.
	 */
	private String flag;
	private String status;
	/**
	 * 0 opens SoldelixInsuranceActivity5 and 1 opens SoldelixInsuranceActivity6. It stays 0 until a
	 * query result sets it.
	 */
	private int resultType;
	
	ChooseAvatarPopupWindow actionPopup;
	
	String vehicleId;
	
	/**
	 * These reuse the values of SoldelixInsuranceActivity3's ids. That is fine because ids are only
	 * matched within this activity's own doInBackground and onSuccess.
	 */
	private final int requestQuery = 1000;
	private final int requestSubmit = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance4);
		// Written by SoldelixInsuranceActivity3 just before it starts this screen.
		orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
		// flag has to be read before initViews, because initViews uses it to decide which buttons
		// get listeners and which are visible.
		flag = getIntent().getStringExtra("flag");
		status = getIntent().getStringExtra("status");
		initViews();
		queryOrder();
	}
	
	
	//订单详情查询
	private void queryOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestQuery);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	
	//删除订单
	final void submitOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestSubmit);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	

	/**
	 * Built at construction, before onCreate, so it already exists when initViews passes it to the
	 * popup.
	 */
	private OnClickListener moreClickListener = new Activity4OptionClickListener(this);
	
	

	private void initViews() {
		setTitle("车多车险");
		
		orderNumberView = (TextView) findViewById(R.id.tv_orderNumber);
		quotationListView = (HListiView) findViewById(R.id.xListView);
		commercialDateView = (TextView) findViewById(R.id.tv_date01);
		compulsoryAmountView = (TextView) findViewById(R.id.tv_compulsoryAmount);
		compulsoryDateView = (TextView) findViewById(R.id.tv_date02);
		vehicleTaxAmountView = (TextView) findViewById(R.id.tv_vehicleTaxAmount);
		companyNameView = (TextView) findViewById(R.id.tv_companyName);
		offerView = (TextView) findViewById(R.id.tv_offer);
		preferentialView = (TextView) findViewById(R.id.tv_preferential);
		fNumView = (TextView) findViewById(R.id.tv_fNum);
		stateView = (TextView) findViewById(R.id.tv_state);
		plateNumberView = (TextView) findViewById(R.id.tv_plateNumber);
		cityNameView = (TextView) findViewById(R.id.tv_cityName);
		hintView = (TextView) findViewById(R.id.tv_insur4_hint);
		statusIcon =(ImageView) findViewById(R.id.iv_status);
		queryButton = (Button) findViewById(R.id.btn_query);
		queryButton.setOnClickListener(this);
		
		// The background is set in both cases; only the button's visibility depends on flag.
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		
		if(StringUtils.isEmpty(flag)){
			// The left button gets this listener only when flag is empty; otherwise this class
			// never sets one on it.
			btn_left.setOnClickListener(this);
			setRightVisibility(View.GONE);
		}else{
			setRightVisibility(View.VISIBLE);
		}
		
		actionPopup = new ChooseAvatarPopupWindow(this, moreClickListener);
		actionPopup.getCamButton().setText("修改订单");
		actionPopup.getAlbumButton().setText("删除订单");
		
		btn_right.setOnClickListener(this);
	}

	@Override
	public Object doInBackground(final int actionId) {
		SoldelixAction action = new SoldelixAction(mContext);
		String cookie = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		Object result = null;
		
		switch (actionId) {
		//查询订单
		case requestQuery:
			result = action.queryDerwOrder(orderCode);
			break;

		//删除订单
		case requestSubmit:
			result = action.deleteCiOrder(cookie, orderCode);
			break;

		default:
			result = super.doInBackground(actionId);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query:
			{
				// The status handling sets the button unclickable while the order is still being
				// quoted, and this check makes onClick ignore the button in that state.
				if(queryButton.isClickable()){
					Intent intent;
					// resultType is 1 only after a query returned status 5 or 6. Any other
					// non-waiting status leaves 0, which opens SoldelixInsuranceActivity5.
					if(resultType == 0){
						intent = new Intent(mContext, SoldelixInsuranceActivity5.class);
					}else{
						intent = new Intent(mContext, SoldelixInsuranceActivity6.class);
					}

					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				}
			}
			break;
			
		case R.id.btn_left:
			{
				Intent intent = new Intent(mContext, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP brings it forward and closes
				// the screens above it, including this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
			
		case R.id.btn_right:
			//修改，删除订单
			actionPopup.showAtLocation(queryButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is redirected only when flag is empty. Returning true consumes the key, so the
			// default back handling does not also run; other keys and a non-empty flag go to the
			// base class.
			if(StringUtils.isEmpty(flag)){
				Intent i = new Intent(mContext, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onSuccess(final int actionId, final Object result) {
		switch (actionId) {
		//查询订单
		case requestQuery:
			if (result != null) {
				DerwOrderResponse res = (DerwOrderResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					DerwOrder order = res.getData();

					if(order != null){
						vehicleId = order.getVehicleId();
						// Saved to prefs so other screens, such as SoldelixInsuranceActivity3, can
						// read the vehicle id.
						SettingsPrefs.getInstance(mContext).setString("vehicleId", vehicleId);
						
						orderNumberView.setText(order.getOrderCode());
						plateNumberView.setText(order.getPlateNumber());
						cityNameView.setText(order.getCityName());
						commercialDateView.setText(order.getCommercialStartDateStart()+"至"+order.getCommercialStartDateEnd());
						compulsoryDateView.setText(order.getCompulsoryStartDateStart()+"至"+order.getCompulsoryStartDateEnd());
						companyNameView.setText(order.getCompanyName());
						
						// An empty amount or the exact string "0" shows "---" in grey. For
						// example, "950" shows "950元", while "0.00" does not equal "0" and shows
						// "0.00元". The vehicle tax amount below follows the same rule.
						if(StringUtils.isEmpty(order.getCompulsoryAmount()) || StringUtils.isEqual("0", order.getCompulsoryAmount())){
							compulsoryAmountView.setText("---");
							compulsoryAmountView.setTextColor(mContext.getResources().getColor(R.color.tx_gray1));
						}else{
							compulsoryAmountView.setText(order.getCompulsoryAmount()+"元");
						}
						
						if(StringUtils.isEmpty(order.getVehicleTaxAmount()) || StringUtils.isEqual("0", order.getVehicleTaxAmount())){
							vehicleTaxAmountView.setText("---");
							vehicleTaxAmountView.setTextColor(mContext.getResources().getColor(R.color.tx_gray1));
						}else{
							vehicleTaxAmountView.setText(order.getVehicleTaxAmount()+"元");
						}
						
						// Only emptiness is checked for the price, so a price of "0" is shown as
						// "0元" rather than "---".
						if(StringUtils.isEmpty(order.getRealPrice())){
							offerView.setText("---");
							offerView.setTextColor(mContext.getResources().getColor(R.color.tx_gray1));
						}else{
							offerView.setText(order.getRealPrice()+"元");
						}

						if(StringUtils.isEmpty(order.getPreferential())){
							preferentialView.setText("");
						}else{
							// For example, a preferential value of "120" shows "（已优惠120元）"; an
							// empty value clears the text.
							preferentialView.setText("（已优惠"+order.getPreferential()+"元）");
						}
						
						// Only the exact string "0" gives the "no red packet available" text;
						// every other value shows the "red packet available" text.
						if(StringUtils.isEqual(order.getfNum(), "0")){
							fNumView.setText("暂无车险红包可用");
						}else{
							fNumView.setText("有车险红包可用");
						}
						
						String orderStatus = order.getOrderStatus();
						List<DerwOrderItem> list = order.getQuotationList();
						// A new adapter is built for every query result and receives the order
						// status along with the quotation items.
						SoldelixInsuranceAdapter4 adapter = new SoldelixInsuranceAdapter4(mContext);
						adapter.setItems(list, orderStatus);
						quotationListView.setAdapter(adapter);
						
						// For status 3 the screen shows a waiting state: dark button, waiting icon
						// and text, button unclickable and the right button hidden whatever flag
						// is. resultType keeps its earlier value.
						if(StringUtils.isEqual(orderStatus, "3")){
							queryButton.setBackgroundResource(R.color.bg_dark);
							statusIcon.setBackgroundResource(R.drawable.icon_ins_wait);
							stateView.setText("报价中，请稍等！");
							hintView.setText("工作日报价需5-10分钟，报价后可点击右上角“修改订单”更换投保险种或保险公司");
							queryButton.setClickable(false);
							setRightVisibility(View.GONE);
						}else if(StringUtils.isEqual(orderStatus, "5") || StringUtils.isEqual(orderStatus, "6")){
							resultType = 1;
							stateView.setText("恭喜您，报价成功！");
							hintView.setText("工作日报价需5-10分钟，报价后可点击右上角“修改订单”更换投保险种或保险公司");
							queryButton.setBackgroundResource(R.color.top_tab);
							queryButton.setClickable(true);
						}else{
							resultType = 0;
							stateView.setText("恭喜您，报价成功！");
							hintView.setText("若需更换投保险种或保险公司请点击右上角“修改订单”");
							statusIcon.setBackgroundResource(R.drawable.icon_ins_wait);
							queryButton.setBackgroundResource(R.color.top_tab);
							queryButton.setClickable(true);
						}
					}
					
				}else{
					TU.show(this, msg);
				}
			}
			break;

			
		//删除订单
		case requestSubmit:
			if (result != null) {
				CommonResponse res = (CommonResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					// Result code 1 lets a caller that started this screen for a result learn that
					// the order was deleted; finish then closes the screen.
					setResult(1);
					finish();
				}else{
					TU.show(this, msg);
				}
			}
			break;

		default:
			break;
		}
		// The loading dialog is dismissed after every action, whether the request succeeded,
		// failed or returned null.
		LoadingDialogUtils.dismiss(mContext);
	}
	
	
}
