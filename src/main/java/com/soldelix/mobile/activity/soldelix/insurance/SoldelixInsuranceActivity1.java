package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.activity.my.MyAddCarActivity;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter1;
import com.soldelix.mobile.model.bean.GarageItem;
import com.soldelix.mobile.model.response.CompanyResponse;
import com.soldelix.mobile.model.response.GarageResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 车险第一步：选择车辆 Step 1 of buying insurance: pick a certified car from the garage.
 * The plate's insurance area (and the car's open order, if any) then leads on to step 2.
 */
public class SoldelixInsuranceActivity1 extends BaseActivity implements View.OnClickListener {
	/** Request code of the add-car screen (GarageItemClickListener uses it too). */
	static final int REQUEST_ADD_CAR = 1;
	/**
	 * Request codes come back through request() to doInBackground and onSuccess, so the two must
	 * differ.
	 */
	private static final int garageRequest = 1000;
	private static final int orderStatusRequest = 1001;

	private ListView listView;
	private TextView emptyText;
	private SoldelixInsuranceAdapter1 adapter;
	/**
	 * Never null after showGarage, which sorts it in place.
	 */
	List<GarageItem> garageItems;
	/** Vehicle id of the picked car. */
	String orderNo;
	/** Plate number of the picked car. */
	String requestParam;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_car_insurance);
		setTitle("选择车辆");
		setRightVisibility(View.VISIBLE);
		btn_right.setText("添加");
		btn_right.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_insurance);
		emptyText = (TextView) findViewById(R.id.tv_top);
		adapter = new SoldelixInsuranceAdapter1(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VehicleItemClickListener(this));

		// the cached garage shows until the server answers
		garageItems = (List<GarageItem>) CacheFiles.readObject(CacheKeys.getInstance().getCarGarageKey());
		// The cached list shows before the network answers; with no cache the empty text shows
		// until the reply comes.
		showGarage();
		requestGarage();
	}

	private void showGarage() {
		if (garageItems == null) {
			garageItems = new ArrayList<GarageItem>();
		}
		// Sorting on every show keeps cached and fresh lists in the same plate order.
		Collections.sort(garageItems, new PlateNumberComparator(this));
		emptyText.setVisibility(garageItems.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.setItems(garageItems);
		adapter.notifyDataSetChanged();
	}

	private void requestGarage() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			// onSuccess closes this loading dialog for both request codes.
			request(garageRequest);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	/** Asks for the picked plate's insurance area and open order, then opens step 2. */
	void requestOrderStatus() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			// requestParam must already hold the picked plate, because doInBackground passes it to
			// queryCompanyByPlate.
			request(orderStatusRequest);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			startActivityForResult(new Intent(mContext, MyAddCarActivity.class), REQUEST_ADD_CAR);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MyAddCarActivity answers 2 once a car was saved (added or its licence uploaded)
		if (requestCode == REQUEST_ADD_CAR && resultCode == 2) {
			requestGarage();
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		switch (requestCode) {
		case garageRequest:
			return new MyAction(mContext).queryMyVehicles();
		case orderStatusRequest:
			return new SoldelixAction(mContext).queryCompanyByPlate(requestParam);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// The dialog is closed before any check, so a null result or an error message still closes
		// it.
		LoadingDialogUtils.dismiss(mContext);
		switch (requestCode) {
		case garageRequest:
			if (result != null) {
				GarageResponse response = (GarageResponse) result;
				if (onSuccess(response.getErrno())) {
					garageItems = response.getData();
					showGarage();
					// A null list from the server becomes an empty list in showGarage, and that
					// sorted list is what gets cached.
					CacheFiles.writeObject(garageItems, CacheKeys.getInstance().getCarGarageKey());
				} else {
					TU.show(mContext, response.getMsg());
				}
			}
			break;
		case orderStatusRequest:
			if (result != null) {
				CompanyResponse response = (CompanyResponse) result;
				if (onSuccess(response.getErrno())) {
					// the city picker of step 2 reads the area tree from this cache
					CacheFiles.writeObject(response.getAreaList(),
							CacheKeys.getInstance().getSaveInsuranceCityKey());
					Intent intent = new Intent(mContext, SoldelixInsuranceActivity2.class);
					// Step 2 reads the vehicle id under INTENT_STRING.
					intent.putExtra("INTENT_STRING", orderNo);
					intent.putExtra("defaultArea", response.getDefaultArea());
					// an open order of this car is taken up again instead of starting a new one
					if (response.getCiOrder() != null) {
						intent.putExtra("orderCode", response.getCiOrder().getOrderCode());
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					TU.show(mContext, response.getMsg());
				}
			}
			break;
		default:
			break;
		}
	}
}
