/*
 * Lets the user browse car brands and, for a chosen brand, its models in a sliding side panel. The
 * brand list comes from the CACHE_BRAND cache file when present, and otherwise from
 * GET_BRAND_REQUEST, whose successful reply is shown and written back to that cache. Listener
 * objects built in setListeners handle the letter side bar, scrolling and taps. requestModels
 * fetches models for the current brandId. On success, onSuccess opens the panel, caches the model
 * list under that brand id and records the id in the CACHE_MODELS map. Both fetches share the
 * loading dialog, which is closed at the end of onSuccess.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;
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
import com.soldelix.mobile.adapter.MyCheXingAdapter;
import com.soldelix.mobile.model.bean.CarBrand;
import com.soldelix.mobile.model.bean.CarBrandModel;
import com.soldelix.mobile.model.response.CarModelResponse;
import com.soldelix.mobile.model.response.CarResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.widget.Panel;
import com.soldelix.mobile.widget.PanelListener;
import com.soldelix.mobile.widget.SideBar1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆品牌
 * 
 *
 */
public class MySelectCarActivity extends BaseActivity implements
		PanelListener {

	/**
	 * The panel open and close callbacks are required by PanelListener and do nothing here.
	 */
	@Override
	public void onPanelOpened(Panel panel) {
	}

	@Override
	public void onPanelClosed(Panel panel) {
	}

	/**
	 * Request codes that select both the MyAction call in doInBackground and the branch in
	 * onSuccess.
	 */
	private static final int GET_BRAND_REQUEST = 1000;
	private static final int GET_MODEL_REQUEST = 1001;

	private ExpandableListView modelListView;
	private SideBar1 sideBar;

	ListView brandListView;
	TextView provinceNameView;
	private TextView letterDialogView;
	MyCarBrandAdapter brandAdapter;

	Panel rightPanel;
	List<CarBrand> brands;
	List<CarBrandModel> models;

	/**
	 * Per-row selection flags handed to the brand adapter, keyed by list position. showBrands
	 * rebuilds them with every flag false.
	 */
	Map<Integer, Boolean> checkedStates;
	/**
	 * In-memory copy of the CACHE_MODELS file. It maps each brand id whose models have been cached
	 * to itself, so its key set records which brands have a model cache file.
	 */
	Map<String, String> modelCache;
	StringBuilder keyBuilder;
	
	String cacheKey;
	/**
	 * Read by doInBackground when GET_MODEL_REQUEST runs, and also used as the cache file name for
	 * that brand's models. It must be set before requestModels is called.
	 */
	String brandId = "";// 车辆品牌ID

	final Handler handler = new MySelectCarHandler(this);

	/***
	 * 初始化界面
	 */
	private void initViews() {
		setTitle("");
		brandListView = (ListView) findViewById(R.id.lv_parent);
		modelListView = (ExpandableListView) findViewById(R.id.lv_sub);
		letterDialogView = (TextView) findViewById(R.id.dialog);
		provinceNameView = (TextView) findViewById(R.id.tv_provinceName);
		sideBar = (SideBar1) findViewById(R.id.sidrbar);
		rightPanel = (Panel) findViewById(R.id.rightPanel);
		rightPanel.setOnPanelListener(this);

		sideBar.setTextView(letterDialogView);

		setListeners();
		// Casts whatever is stored under CACHE_BRAND without a check. It is null when nothing was
		// cached, which makes showBrands fetch from the server.
		brands = (List<CarBrand>) CacheFiles.readObject("CACHE_BRAND");
		showBrands();
	}

	/***
	 * 设置点击事件
	 */
	private void setListeners() {
		sideBar.setOnTouchingLetterChangedListener(new MySelectCarSectionListener(this));

		brandListView.setOnScrollListener(new MySelectCarScrollListener(this));

		brandListView.setOnItemClickListener(new MySelectCarBrandClickListener(this));

		modelListView.setGroupIndicator(null);

		modelListView.setOnGroupClickListener(new MySelectCarGroupClickListener(this));

		modelListView.setOnChildClickListener(new MySelectCarChildClickListener(this));
		

	}

	/***
	 * 查询本地车辆品牌
	 */
	final void showBrands() {
		// A non-null list, even an empty one, is shown as it is. Only null triggers a network
		// fetch.
		if (brands != null) 
		{
			// The flags are rebuilt from scratch each time so every row starts unselected; for
			// example, 3 brands give keys 0, 1 and 2, all false.
			checkedStates = new HashMap<Integer, Boolean>();
			for (int i = 0; i < brands.size(); i++) {
				checkedStates.put(i, false);
			}

			brandAdapter = new MyCarBrandAdapter(this);
			brandAdapter.setBrands(brands);
			brandAdapter.setSelectionMap(checkedStates);
			brandListView.setAdapter(brandAdapter);
		} 
		else 
		{
			requestBrands();
		}

	}

	final void showModels() {
		
		// Null models leave the panel untouched. Otherwise the panel is opened and a fresh adapter
		// is bound to the model list.
		if (models != null) {
			rightPanel.setOpen(true, true);
			MyCheXingAdapter adapter = new MyCheXingAdapter(mContext);
			adapter.setBrands(models);
			modelListView.setAdapter(adapter);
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

	final void requestModels() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.showLoading(mContext);
			request(GET_MODEL_REQUEST);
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
		case GET_MODEL_REQUEST:// 品牌对应的车型

			returnObj = action.queryVehicleModel(brandId);
			break;
		default:
			returnObj = super.doInBackground(requestCode);
			break;
		}

		return returnObj;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_select_car);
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
					this.brands = responseInfo.getData();
					// A null or empty brand list from the server is neither shown nor cached, so
					// the screen keeps what it had.
					if (this.brands != null && this.brands.size() > 0) {
						showBrands();
						// 缓存品牌列表
						CacheFiles.writeObject(brands, "CACHE_BRAND");
					}
				} else {
					TU.showToast(this, message);
				}
			}
			break;
		case GET_MODEL_REQUEST:
			if (responseObj != null) {
				CarModelResponse responseInfo = (CarModelResponse) responseObj;
				code = responseInfo.getErrno();
				message = responseInfo.getMsg();
				LogUtils.d("info", " is code = " + code);
				if (onSuccess(code)) {
					models = responseInfo.getData();
					if (models != null && models.size() > 0) {
						
						showModels();
						// 缓存车型列表
						CacheFiles.writeObject(models,brandId);
						// The map is reloaded from disk on each call rather than kept from an
						// earlier one. The brand id is then added and the map saved back, so a
						// repeated brand just overwrites its own entry.
						modelCache = (Map<String, String>) CacheFiles
								.readObject("CACHE_MODELS");
						if (modelCache == null) {
							modelCache = new HashMap<String, String>();
						}
						modelCache.put(brandId, brandId);
						CacheFiles.writeObject(modelCache, "CACHE_MODELS");
					}
				} else {
					TU.showToast(this, message);
				}

			}

			break;

		default:
			break;
		}

		// Both progress indicators are dismissed after every request code, whatever the reply.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismissLoading(mContext);
	}

}
