/*
 * Shows only the car brand list, loaded from the CACHE_BRAND cache or from the server, with a
 * letter side bar and a brand click listener. When a screen started from here returns result code
 * 2 with data, that data is passed straight back to this screen's caller and this screen closes,
 * so the returned data travels up two levels.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.MyCarBrandAdapter;
import com.soldelix.mobile.model.bean.CarBrand;
import com.soldelix.mobile.model.response.CarResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.SideBar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆品牌
 * 
 * 
 */
public class MySelectCarActivity1 extends BaseActivity {

	/**
	 * The only request code here, used for the brand list fetch.
	 */
	private static final int GET_BRAND_REQUEST = 1000;

	ListView brandListView;
	private TextView letterDialogView;
	MyCarBrandAdapter brandAdapter;

	String brandId = "";
	

	private SideBar1 sideBar;

	List<CarBrand> brands;

	Map<Integer, Boolean> checkedStates;

	String pendingBrand;
	String pendingModel;

	/***
	 * 初始化界面
	 */
	private void initViews() {
		setTitle("");
		brandListView = (ListView) findViewById(R.id.lv_parent);
		letterDialogView = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar1) findViewById(R.id.sidrbar);

		sideBar.setTextView(letterDialogView);

		setListeners();
		// Casts whatever is stored under CACHE_BRAND without a check. A null result makes
		// showBrands fetch the list from the server instead.
		brands = (List<CarBrand>) CacheFiles.readObject("CACHE_BRAND");
		showBrands();
	}

	/***
	 * 设置点击事件
	 */
	private void setListeners() {
		sideBar.setOnTouchingLetterChangedListener(new MySelectCar1SectionListener(this));

		brandListView
				.setOnItemClickListener(new CarBrandClickListener(this));

	}

	/***
	 * 查询本地车辆品牌
	 */
	private void showBrands() {
		// A non-null list, even an empty one, is shown as it is, with every row's selection flag
		// starting false. Only null triggers a network fetch.
		if (brands != null) {
			checkedStates = new HashMap<Integer, Boolean>();
			for (int i = 0; i < brands.size(); i++) {
				checkedStates.put(i, false);
			}

			brandAdapter = new MyCarBrandAdapter(this);
			brandAdapter.setBrands(brands);
			brandAdapter.setSelectionMap(checkedStates);
			brandListView.setAdapter(brandAdapter);
		} else {
			requestBrands();
		}

	}

	private void requestBrands() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(GET_BRAND_REQUEST);
		} else {
			TU.showToast(mContext,
					getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object returnObj;
		MyAction action = new MyAction(mContext);
		switch (requestCode) {

		case GET_BRAND_REQUEST:// 品牌列表
			returnObj = action.queryVehicleBrands();
			break;
		default:
			returnObj = super.doInBackground(requestCode);
			break;
		}

		return returnObj;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 with non-null data is forwarded. Any other result, or code 2 without
		// data, leaves this screen open.
		if (resultCode == 2) {
			if (data != null) {
				setResult(2, data);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_select_car1);
		initViews();
		
	}

	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		String code;
		String message;
		switch (requestCode) {

		case GET_BRAND_REQUEST:
			if (responseObj != null) {
				CarResponse responseInfo = (CarResponse) responseObj;
				code = responseInfo.getErrno();
				message = responseInfo.getMsg();
				LogUtils.d("info", " is code = " + code);
				if (onSuccess(code)) {
					brands = responseInfo.getData();
					// A null or empty brand list from the server is neither shown nor cached, so
					// the screen keeps what it had.
					if (brands != null && brands.size() > 0) {
						showBrands();
						// 缓存品牌列表
						CacheFiles.writeObject(brands, "CACHE_BRAND");
					}
				} else {
					TU.showToast(this, message);
				}
			}
			break;

		default:
			break;
		}

		// Both progress indicators are dismissed whatever the reply, including a null one.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}

}
