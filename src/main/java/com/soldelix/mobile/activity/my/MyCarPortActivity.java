/*
 * Manages the user's garage of vehicles: the list is drawn from the file cache, reloaded from the
 * server, sorted by PlateNumberComparator and shown in a swipe list. Deletion goes through a
 * confirm dialog, which stores the car id, and then deleteRequestCode. Adding a car opens
 * MyAddCarActivity with request code 1, and a result of 2 triggers a reload. An empty server list
 * opens that add page by itself. Each list refresh stores the vehicle count under "VEHICLE_COUNT"
 * in the settings.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.activity.soldelix.webview.DiscLocalServiceActivity;
import com.soldelix.mobile.adapter.GarageAdapter;
import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.GarageItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.GarageResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.swipelistview.SwipeItemCallback;
import com.soldelix.mobile.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCarPortActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both codes are compile-time constants, which is why they can serve as case labels in
	 * doInBackground and onSuccess.
	 */
	private final int loadRequestCode = 1000;
	private final int deleteRequestCode = 1001;
	/**
	 * Matches the literal 1 passed to startActivityForResult for MyAddCarActivity.
	 */
	public static final int REQUEST_ADD_CAR = 1;
	SwipeListView carListView;
	List<GarageItem> garages;
	CommDialog deleteDialog;
	CarItem selectedCar;
	/**
	 * Set in onCreate when a "carItem" extra was passed; selectedCar is then that car, otherwise
	 * an empty CarItem.
	 */
	boolean hasSelectedCar;
	/**
	 * A missing or empty "flag" extra hides the selection prompt and shows the move-plate entry.
	 */
	String flag;
	/**
	 * Id chosen in showDeleteDialog and sent by the delete request; it is empty until a delete is
	 * requested.
	 */
	private String pendingCarId = "";
	
	private LinearLayout movePlateLayout;
	private ImageView topLine;
	private TextView emptyText,selectCarText;
	private GarageAdapter carAdapter;

	/**
	 * Initializing.
	 */
	private void initViews() {
		setTitle("车库");
		setRightVisibility(View.VISIBLE);
		carListView = (SwipeListView) findViewById(R.id.sListView);
		movePlateLayout = (LinearLayout) findViewById(R.id.lin_move_plate);
		topLine = (ImageView) findViewById(R.id.iv_carport_topline);
		emptyText = (TextView) findViewById(R.id.tv_top);
		selectCarText = (TextView) findViewById(R.id.tv_select_car);
		emptyText.setText("车库是空的，\n按右上角 \"+\" 添加车辆");

		btn_right.setOnClickListener(this);
		movePlateLayout.setOnClickListener(this);

		// May be null when nothing is cached; refreshCarList then replaces it with an empty list.
		garages = (List<GarageItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getCarGarageKey());

		// Swipe settings are applied before the first adapter is attached.
		configureSwipe();
		refreshCarList();
	}

	/**
	 * Configuring swipe.
	 */
	private void configureSwipe() {
		// The left offset leaves 80dp of the row visible, e.g. on a 1080px-wide screen at density
		// 3 it is 1080 - 240 = 840px.
		int offset = ScreenUtils.dip2px(mContext, 80);
		int width = ScreenUtils.getScreenWidth(mContext);
		carListView.setSwipeMode(3);
		carListView.setSwipeActionLeft(0);
		carListView.setOffsetLeft(width - offset); // Left side.
		carListView.setAnimationTime(0L);
		carListView.setSwipeOpenOnLongPress(false);
	}

	/**
	 * Created when the activity is constructed, so it already exists when refreshCarList attaches
	 * it.
	 */
	SwipeItemCallback swipeListener = new CarPortSwipeCallback(this);
	

	/**
	 * Sending request to server for car list.
	 */
	private void requestGarage() {
		// The braces close the if branch, so the else covers only the offline toast.
		if (NetworkUtils.isNetworkAvailable(mContext)){
			LoadingDialogUtils.show(mContext);
			request(loadRequestCode);}
		else
			TU.show(mContext, getString(R.string.network_break));
	}

	/**
	 * Refreshing car list view by sorting items.
	 */
	private void refreshCarList() {
		if (garages == null)
			garages = new ArrayList<GarageItem>();
		// The stored count is 0 when neither the cache nor the server has vehicles.
		SettingsPrefs.getInstance(mContext).setInt(
				"VEHICLE_COUNT", garages.size());
		
		if (garages != null && garages.size() > 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
		// Sorts in place, so the list that onSuccess later writes to the cache is already sorted.
		Collections.sort(garages, new PlateNumberComparator(this));

		// A new adapter is built and attached on every refresh instead of updating the old one.
		carAdapter = new GarageAdapter(this);
		carAdapter.setGarageItems(garages);
		carListView.setAdapter(carAdapter);
		carListView.setSwipeListViewListener(swipeListener);
	}


	/**
	 * Show delete dialog when deleting car from car list.
	 * 
	 * @param carId
	 */
	public void showDeleteDialog(String carId) {
		// Stored before the dialog opens, because doInBackground reads pendingCarId when the
		// delete request runs.
		pendingCarId = carId;
		deleteDialog = new CommDialog(mContext);
		deleteDialog.setMessage("确定要删除车辆信息吗？");
		deleteDialog.setOnConfirmListener(new RefreshClickListener(this));
		deleteDialog.show();
	}

	/**
	 * Method: Doing background.
	 */
	@Override
	public Object doInBackground(int reCode) {
		MyAction action = new MyAction(mContext);
		switch (reCode) {
		case loadRequestCode:
			return action.queryMyVehicles();
		case deleteRequestCode:
			return action.deleteVehicle(pendingCarId);
		default:
			return super.doInBackground(reCode);
		}
	}

	/**
	 * Callback for sub activities.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADD_CAR:
			// Only result code 2 from the add page reloads; other returns, such as backing out,
			// keep the current list.
			if (resultCode == 2)
				requestGarage();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Onclick listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
		case R.id.lin_move_plate:
			// The shared case dispatches again by id: the add button opens MyAddCarActivity and
			// the move-plate row opens a web page.
			if (v.getId() == R.id.btn_right) {
				startActivityForResult(new Intent(mContext,
						MyAddCarActivity.class), 1);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			} else if (v.getId() == R.id.lin_move_plate) {
				Intent intent = new Intent(MyCarPortActivity.this, DiscLocalServiceActivity.class);
				// The page address carries the stored "USER_CODE" as a query parameter, and "flag"
				// is set to "0" for the web page.
				intent.putExtra("INTENT_STRING", "http://m.garage.example/vm/vm.php?action=vm_garage&userCode=" + SettingsPrefs.getInstance(mContext).getString("USER_CODE"));
				intent.putExtra("flag", "0");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		}

	}

	/**
	 * Creating activities.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_carport_main);
		initViews();
		// The cached list is already on screen from initViews when this server load starts.
		requestGarage();

		selectedCar = (CarItem) getIntent().getSerializableExtra(
				"carItem");
		flag = getIntent().getStringExtra("flag");
		if (StringUtils.isEmpty(flag)) {
			selectCarText.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
			movePlateLayout.setVisibility(View.VISIBLE);
		}
		// After onCreate selectedCar is never null; hasSelectedCar records whether the caller
		// passed a car.
		if (selectedCar != null)
			hasSelectedCar = true;
		else
			selectedCar = new CarItem();
	}

	/**
	 * Callback for request response.
	 */
	@Override
	public void onSuccess(int reCode, Object data) {
		switch (reCode) {
		case loadRequestCode:
			if (data != null) {
				GarageResponse response = (GarageResponse) data;
				String code = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(code)) {

					if (response != null) {
						garages = response.getData();

						// refreshCarList turns a null result into an empty list and sorts it
						// before the size check and the cache write below.
						refreshCarList();

						// With no vehicles the add page opens automatically with request code 1,
						// so adding one and returning with code 2 reloads.
						if (garages == null || garages.size() <= 0) {
							startActivityForResult(new Intent(mContext,
									MyAddCarActivity.class), 1);
							overridePendingTransition(R.anim.slide_right_in,
									R.anim.slide_left_out);
						}
						CacheFiles
								.writeObject(
										garages,
										CacheKeys.getInstance()
												.getCarGarageKey());
					}
				} else {
					TU.show(MyCarPortActivity.this, msg);
				}
			}
			break;
		case deleteRequestCode:
			if (data != null) {
				CommonResponse response = (CommonResponse) data;
				String code = response.getErrno();
				String msg = response.getMsg();
				if (onSuccess(code)) {
					// A successful delete reloads the whole list from the server.
					requestGarage();
				} else {
					TU.show(MyCarPortActivity.this, msg);
				}
			}
			break;
		default:
			break;
		}

		// Runs after every response, including failures and null results, so the loading dialog
		// opened by requestGarage always closes.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

}
