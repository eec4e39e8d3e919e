/*
 * Shows the insurance companies available for the order's city under a header where the owner's
 * name and ID number appear, and lets the user pick a company or open the modify and delete popup.
 * onCreate reads the order code and vehicle id from SettingsPrefs and the city code and a starting
 * company list from the intent. It then fires the owner-info query and, when a city code is
 * present, the company query. Each call passes a request id to request; doInBackground runs the
 * matching SoldelixAction call and onSuccess applies the response. A successful selection saves
 * the new order code and opens SoldelixInsuranceActivity4, and a successful deletion returns to
 * InsuranceMainActivity.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.soldelix.MyLnsuranceActivity;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter3;
import com.soldelix.mobile.model.bean.InsurCompany;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.CompanyResponse;
import com.soldelix.mobile.model.response.QueryOrderResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;
import com.soldelix.mobile.widget.EmojiEditText;

import java.util.ArrayList;
import java.util.List;

public class SoldelixInsuranceActivity3 extends BaseActivity implements OnClickListener {
	private ListView listView;
	private SoldelixInsuranceAdapter3 adapter;
	/**
	 * The list the adapter shows. It starts as the intent's list, or an empty list when none was
	 * passed, and a non-null company query result replaces it.
	 */
	List<InsurCompany> companies;
	
	/**
	 * Each id is passed to request and matched in both doInBackground and onSuccess, so every
	 * value must stay distinct within this activity.
	 */
	private final int requestCompanies = 1000;
	private final int requestSubmit = 1001;
	private final int requestDelete = 1002;
	private final int requestOrderQuery = 1004;

	String orderCode;
	private String cityCode;
	
	EmojiEditText ownerNameEdit;
	EmojiEditText ownerIdNumberEdit;
	
	/**
	 * These three fields are not assigned in this class. They are package-visible, and the
	 * selection request sends them as they stand when the background call runs.
	 */
	String ownerName;
	String ownerIdNumber;
	String companyCode;
	
	String vehicleId;
	
	ChooseAvatarPopupWindow actionPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance3);
		orderCode = SettingsPrefs.getInstance(mContext).getString("orderCode");
		vehicleId = SettingsPrefs.getInstance(mContext).getString("vehicleId");
		
		cityCode = getIntent().getStringExtra("cityCode");
		companies = (List<InsurCompany>)getIntent().getSerializableExtra("companyList");
		// initViews must run before initAdapter because it assigns listView and adds the header,
		// and on older platforms ListView needs header views added before setAdapter.
		initViews();
		initAdapter();
		queryOrder();
		
		//搜索保险公司
		if (!StringUtils.isEmpty(cityCode)) {
			queryCompanies();
		}
	}
	
	
	private void initAdapter() {
		// A missing companyList extra becomes an empty list, so the adapter never receives null
		// here.
		if(companies == null){
			companies = new ArrayList<InsurCompany>();
		}
		
		adapter = new SoldelixInsuranceAdapter3(mContext);
		adapter.setCompanies(companies);
		listView.setAdapter(adapter);
	}
	
	
	//车主信息查询
	private void queryOrder() {
		// Without a network only a toast is shown: no request is made and no loading dialog opens,
		// so there is nothing to dismiss later.
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestOrderQuery);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	
	//保险公司查询
	private void queryCompanies() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestCompanies);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	
	//选择保险公司
	final void submitOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestSubmit);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	
	
	//删除订单
	final void deleteOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(requestDelete);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}
	

	/**
	 * A field initializer runs when the activity is constructed, before onCreate, so the listener
	 * already exists when initViews hands it to the popup.
	 */
	private OnClickListener moreClickListener = new Activity3OptionClickListener(this);


	private void initViews() {
		setTitle("车多车险");
		
		setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		
		listView = (ListView) findViewById(R.id.xListView);
		
		// Inflated with no parent so it can be added as a list header; the owner fields live in
		// this header, not in the activity layout.
		View header = LayoutInflater.from(mContext).inflate(R.layout.ac_soldelix_insurance3_header, null);
		ownerNameEdit = (EmojiEditText) header.findViewById(R.id.et_ownerName);
		ownerIdNumberEdit = (EmojiEditText) header.findViewById(R.id.et_ownerIdNumber);

		actionPopup = new ChooseAvatarPopupWindow(this, moreClickListener);
		// The popup's two buttons are relabelled "modify order" and "delete order" and report to
		// moreClickListener.
		actionPopup.getCamButton().setText("修改订单");
		actionPopup.getAlbumButton().setText("删除订单");
		
		btn_right.setOnClickListener(this);
		// Because of the header, the item click listener sees the header at position 0, so company
		// rows start at position 1.
		listView.addHeaderView(header);
		listView.setOnItemClickListener(new CompanyItemClickListener(this));
	}

	@Override
	public Object doInBackground(final int actionId) {
		SoldelixAction action = new SoldelixAction(mContext);
		// Both values are read for every action, but only the selection uses the plate number and
		// only the deletion uses the session cookie.
		String plateNumber = SettingsPrefs.getInstance(mContext).getString("plateNumber");
		String cookie = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
		Object result = null;
		
		switch (actionId) {
		//搜索保险公司
		case requestCompanies:
			 result = action.queryCompanyByCity(cityCode);
			break;

		//选择保险公司
		case requestSubmit:
			 result = action.selectCompany(companyCode, orderCode, plateNumber, ownerName, ownerIdNumber);
			break;

		//删除订单
		case requestDelete:
			result = action.deleteCiOrder(cookie, orderCode);
			break;
	
		//车主信息查询
		case requestOrderQuery:
			result = action.getVehicleOwnerInfo(orderCode);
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
		case R.id.btn_right:
			//修改，删除订单
			actionPopup.showAtLocation(ownerNameEdit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(final int actionId, final Object result) {
		switch (actionId) {
		//搜索保险公司
		case requestCompanies:
			if (result != null) {
				CompanyResponse res = (CompanyResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					// When the server returns a null list, the adapter is not updated and keeps
					// showing its previous items.
					companies = res.getCpList();
					
					if(companies != null){
						adapter.setCompanies(companies);
						adapter.notifyDataSetChanged();
						LogUtils.d("info", "list.size()", companies.size());
						
						// With zero companies for the city, the user is sent to a web page in
						// MyLnsuranceActivity, and this screen stays underneath it.
						if(companies.size() < 1){
							// The home screen stores the insurance switch's web address under the
							// page address; without one, the page address itself is opened.
							String page = "http://cx.soldelix.com/mobile/?s=19&ref=android";
							String url = SettingsPrefs.getInstance(mContext).getString(page);
							if (StringUtils.isEmpty(url)) {
								url = page;
							}
							
							Intent intent = new Intent(mContext, MyLnsuranceActivity.class);
							intent.putExtra("INTENT_STRING", url);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}
				}else{
					TU.show(this, msg);
				}
			}
			break;
			
		//选择保险公司
		case requestSubmit:
			if (result != null) {
				CommonResponse res = (CommonResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					String message = res.getData();
					LogUtils.d("info", "orderCode==", message);
					// The returned data is the new order code. It must be saved before
					// SoldelixInsuranceActivity4 starts, because that screen reads it in onCreate.
					SettingsPrefs.getInstance(mContext).setString("orderCode", message);
					
					Intent intent = new Intent(this, SoldelixInsuranceActivity4.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}else{
					TU.show(this, msg);
				}
			}
			break;
			
		//删除订单
		case requestDelete:
			if (result != null) {
				CommonResponse res = (CommonResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					//跳转车多车险主页
					Intent i = new Intent(mContext,InsuranceMainActivity.class);
					// If InsuranceMainActivity is already in the task, CLEAR_TOP closes the
					// screens above it. finish also removes this screen, because the order it
					// showed no longer exists.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					finish();
				}else{
					TU.show(this, msg);
				}
			}
			break;

		//车主信息查询
		case requestOrderQuery:
			if (result != null) {
				QueryOrderResponse res = (QueryOrderResponse) result;
				String errno = res.getErrno();
				String msg = res.getMsg();
				
				if(onSuccess(errno)){
					String name = res.getOwnerInfo().getOwnerName();
					String idNumber = res.getOwnerInfo().getOwnerIdNumber();
					
					// Each field is overwritten only when the server value is non-empty, so an
					// empty value leaves whatever the field already holds.
					if(!StringUtils.isEmpty(name)){
						ownerNameEdit.setText(name);
					}
					
					if(!StringUtils.isEmpty(idNumber)){
						ownerIdNumberEdit.setText(idNumber);
					}
				}else{
					TU.show(mContext, msg);
				}
			}
			break;
			
		default:
			break;
		}
		// This runs for every action id, whether the request succeeded, failed or returned null; a
		// null result only skips the case body.
		LoadingDialogUtils.dismiss(mContext);
	}
	
	
}
