/*
 * Shows one order's details and lets the user delete it, using the order code saved in
 * SettingsPrefs. onCreate reads that code and the intent's "status" extra, builds the views, then
 * calls loadOrder. The request code passed to request selects either the query or the delete in
 * doInBackground and onSuccess. A successful query fills the text fields and the quotation list. A
 * successful delete sets result 1 and finishes. Popup clicks go to Activity7OptionClickListener,
 * which is in the same package as the package-access deleteOrder.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter4;
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.bean.QueryOrderItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.HListiView;

import java.util.List;

public class SoldelixInsuranceActivity7 extends BaseActivity implements OnClickListener {
	private Button queryButton;
	private TextView ownerNameText, ownerMobileText, ownerIdNumberText, insuredNameText, insuredMobileText, insuredIdNumberText;
	private TextView orderNumberText,commercialDateText, compulsoryDateText, commercialOrderCodeText, compulsoryOrderCodeText, companyNameText;
	private TextView realPriceText, preferentialText, orderAmountText;
	private TextView compulsoryAmountText, vehicleTaxText, fAmountText;
	private TextView contactNameText, contactMobileText, contactAddressText,plateNumberText,cityNameText;
	private LinearLayout commercialOrderLayout,compulsoryOrderLayout,fAmountLayout;

	private HListiView quotationListView;
	
	/**
	 * Request codes shared by request, doInBackground and onSuccess: 1000 loads the order and 1001
	 * deletes it.
	 */
	private final int queryRequestCode = 1000;
	private final int deleteRequestCode = 1001;
	
	/**
	 * Read once in onCreate from SettingsPrefs rather than from the intent, so it holds whatever
	 * order code was last saved there.
	 */
	private String orderCode;
	/**
	 * Taken from the intent's "status" extra. Only the value "8" changes the layout, by showing
	 * the commercial and compulsory order-code rows.
	 */
	private String orderStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance7);

		// Both values must be read before initViews, because initViews uses orderStatus to choose
		// which rows to show.
		orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
		orderStatus = getIntent().getStringExtra("status");
		initViews();
		
		loadOrder();
	}
	
	/**
	 * With no network only a toast appears. No request is made and the fields keep their layout
	 * defaults.
	 */
	private void loadOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(queryRequestCode);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	/**
	 * Works like loadOrder but sends request code 1001. This class never calls it itself.
	 */
	final void deleteOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(deleteRequestCode);
		}else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	private void initViews() {
		setTitle("车险订单");
		// btn_right is inherited. It is styled and given this click listener below even though it
		// is hidden here.
		setRightVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		
		queryButton = (Button)findViewById(R.id.btn_query);
		ownerNameText = (TextView)findViewById(R.id.tv_ownerName);
		ownerMobileText = (TextView)findViewById(R.id.tv_ownerMobile);
		ownerIdNumberText = (TextView)findViewById(R.id.tv_ownerIdNumber);
		insuredNameText = (TextView)findViewById(R.id.tv_insuredName);
		insuredMobileText = (TextView)findViewById(R.id.tv_insuredMobile);
		insuredIdNumberText = (TextView)findViewById(R.id.tv_insuredIdNumber);
		
		orderNumberText = (TextView)findViewById(R.id.tv_order_number);
		quotationListView = (HListiView) findViewById(R.id.xListView);
		compulsoryAmountText = (TextView)findViewById(R.id.tv_compulsoryAmount);
		vehicleTaxText = (TextView)findViewById(R.id.tv_vehicleTaxAmount);
		commercialDateText = (TextView)findViewById(R.id.tv_commercialDate);
		compulsoryDateText = (TextView)findViewById(R.id.tv_compulsoryDate);
		commercialOrderCodeText = (TextView)findViewById(R.id.tv_commercialOrderCode);
		compulsoryOrderCodeText = (TextView)findViewById(R.id.tv_compulsoryOrderCode);
		companyNameText = (TextView)findViewById(R.id.tv_companyName);
		
		realPriceText = (TextView)findViewById(R.id.tv_realPrice);
		preferentialText = (TextView)findViewById(R.id.tv_preferential);
		orderAmountText = (TextView)findViewById(R.id.tv_orderAmount);
		contactNameText = (TextView)findViewById(R.id.tv_contactName);
		contactMobileText = (TextView)findViewById(R.id.tv_contactMobile);
		contactAddressText = (TextView)findViewById(R.id.tv_contactAddress);
		
		fAmountText = (TextView)findViewById(R.id.tv_fAmount);
		plateNumberText = (TextView)findViewById(R.id.tv_plateNumber);
		cityNameText = (TextView)findViewById(R.id.tv_cityName);
		
		commercialOrderLayout = (LinearLayout)findViewById(R.id.lin_commercialOrderCode);
		compulsoryOrderLayout = (LinearLayout)findViewById(R.id.lin_compulsoryOrderCode);
		fAmountLayout = (LinearLayout)findViewById(R.id.lin_fAmount);
		
		queryButton.setOnClickListener(this);
		btn_right.setOnClickListener(this);


		// The avatar-picker popup is reused as an action menu. The camera button and image are
		// hidden, and the album button (choose_album) is relabelled as delete, which
		// popupClickListener confirms before deleting.
		orderPopup = new ChooseAvatarPopupWindow(this, popupClickListener);
		orderPopup.getCamButton().setVisibility(View.GONE);
		orderPopup.getPopImage().setVisibility(View.GONE);
		orderPopup.getAlbumButton().setText("删除订单");
		
		
		if (StringUtils.isEqual(orderStatus, "8")){
			commercialOrderLayout.setVisibility(View.VISIBLE);
			compulsoryOrderLayout.setVisibility(View.VISIBLE);
		}else {
			commercialOrderLayout.setVisibility(View.GONE);
			compulsoryOrderLayout.setVisibility(View.GONE);
		}
		
	}
	

	@Override
	public Object doInBackground(int requestCode) {
		Object object = null;
		SoldelixAction action = new SoldelixAction(mContext);
		// The session id is read for every request but is used only by the delete call.
		SettingsPrefs sp = SettingsPrefs.getInstance(mContext);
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
				// queryButton serves only as the anchor view for showAtLocation. Gravity.BOTTOM |
				// CENTER_HORIZONTAL with zero offsets places the popup at the bottom centre of the
				// window.
				orderPopup.showAtLocation(queryButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			case R.id.btn_query:
				Intent intent = new Intent(mContext, InsuranceMainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
				// InsuranceMainActivity in the task. The user returns to it instead of getting a
				// new copy stacked on top.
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
					
					// The String overload onSuccess(errno) is not declared here, so it is
					// inherited. It decides from the server's errno whether the reply counts as
					// success.
					if (onSuccess(errno)) {
						// The item is used without a null check, so a success reply must carry it.
						QueryOrderItem item = response.getData();
						ownerNameText.setText(item.getOwnerName());
						ownerMobileText.setText(item.getOwnerMobile());
						ownerIdNumberText.setText(item.getOwnerIdNumber());
						insuredNameText.setText(item.getInsuredName());
						insuredMobileText.setText(item.getInsuredMobile());
						insuredIdNumberText.setText(item.getInsuredIdNumber());
						orderNumberText.setText(item.getOrderCode());
						plateNumberText.setText(item.getPlateNumber());
						cityNameText.setText(item.getCityName());
						compulsoryAmountText.setText(item.getCompulsoryAmount() + "元");
						vehicleTaxText.setText(item.getVehicleTaxAmount() + "元");
						// Date ranges are joined with 至, so a start A and end B display as "A至B".
						// Amounts above and below get the currency suffix 元.
						commercialDateText.setText(item.getCommercialStartDateStart() + "至" + item.getCommercialStartDateEnd());
						compulsoryDateText.setText(item.getCompulsoryStartDateStart() + "至"+ item.getCompulsoryStartDateEnd());
						companyNameText.setText(item.getCompanyName());
						commercialOrderCodeText.setText(item.getCommercialOrderCode());
						compulsoryOrderCodeText.setText(item.getCompulsoryOrderCode());
						// The fAmount row, label included, is shown only when the value is
						// non-empty.
						if(!StringUtils.isEmpty(item.getfAmount())) {
							fAmountLayout.setVisibility(View.VISIBLE);
							fAmountText.setText(item.getfAmount() + "元");
						}else {
							fAmountLayout.setVisibility(View.GONE);
						}

						// The emptiness test and the text shown are both on the real price.
						if(StringUtils.isEmpty(item.getRealPrice())) {
							realPriceText.setText("---");
						}else {
							realPriceText.setText(item.getRealPrice() + "元");
						}
						// With a preferential of 50 the label reads "（报价优惠50元）". An empty value
						// clears the text but leaves the view's visibility as the layout set it.
						if(StringUtils.isEmpty(item.getPreferential())) {
							preferentialText.setText("");
						}else {
							preferentialText.setVisibility(View.VISIBLE);
							preferentialText.setText("（报价优惠" + item.getPreferential() + "元）");
						}
						// The order-amount field shows fPrice, or "---" when it is empty.
						if (StringUtils.isEmpty(item.getfPrice())) {
							orderAmountText.setText("---");
						}else {
							orderAmountText.setText(item.getfPrice()+ "元");
						}
						contactNameText.setText(item.getContactName());
						contactMobileText.setText(item.getContactMobile());
						contactAddressText.setText(item.getContactAddress());

						List<DerwOrderItem> quotationList = item.getQuotationList();
						// A new adapter is built on each successful query, so the list is replaced
						// rather than updated. The "7" argument is passed to setItems as given.
						final SoldelixInsuranceAdapter4 adapter = new SoldelixInsuranceAdapter4(mContext);
						adapter.setItems(quotationList,"7");
						quotationListView.setAdapter(adapter);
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
						// InsuranceFragment00.onActivityResult reloads its list on result code 1.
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
		// Runs for every request code, and also when data is null, so each success callback closes
		// the dialog that loadOrder or deleteOrder opened.
		LoadingDialogUtils.dismissLoading(mContext);
	}
	
	ChooseAvatarPopupWindow orderPopup;
	/**
	 * A field initialiser runs during construction, before onCreate, so this is already set when
	 * initViews passes it to the popup constructor.
	 */
	private OnClickListener popupClickListener = new Activity7OptionClickListener(this);
}
