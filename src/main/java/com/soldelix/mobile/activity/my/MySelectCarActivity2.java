/*
 * Shows the car-model list for the id passed in the "modelId" extra. The list comes from a local
 * cache when one exists and from the server otherwise. onCreate reads the extras, and initViews
 * wires the list and adapter before calling loadCachedModels. That method either fills the adapter
 * or calls requestModels, whose query runs in doInBackground and feeds onSuccess, which fills the
 * adapter and writes the cache. The cache has two levels: a map stored under "CACHE_MODELS" maps
 * each id to the key of the file holding that id's list. A result code of 2 from a started screen
 * is passed back up and closes this one.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.MyCheXingAdapter1;
import com.soldelix.mobile.model.bean.CarBrandModel;
import com.soldelix.mobile.model.response.CarModelResponse;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.utils.ProgressUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 车型列表界面
 */
public class MySelectCarActivity2 extends BaseActivity {
	private LinearLayout hiddenLayout;

	private ListView carListView;

	private MyCheXingAdapter1 carAdapter;

	String carName;
	String carLogo;
	/**
	 * Overwritten in onCreate by the "modelId" extra. It is both the lookup key in the
	 * "CACHE_MODELS" map and the file key that a fetched list is written under.
	 */
	private String modelId = "";
	/**
	 * Loaded from "CACHE_MODELS" and falls back to an empty map when nothing is stored.
	 */
	private Map<String, String> modelCache;
	List<CarBrandModel> brands;

	/**
	 * Passed to request() and matched again in doInBackground and onSuccess.
	 */
	private static final int MODEL_REQUEST_CODE = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_invitefriend);
		modelId = getIntent().getStringExtra("modelId");
		carName = getIntent().getStringExtra("name");
		carLogo = getIntent().getStringExtra("logo");
		initViews();
	}

	private void initViews() {
		setTitle("选择车型");
		hiddenLayout = (LinearLayout) this.findViewById(R.id.invite_friends);
		carListView = (ListView) this.findViewById(R.id.lv_invit);

		// The layout is shared with another screen, so its top part is hidden and only the list
		// remains.
		hiddenLayout.setVisibility(View.GONE);

		carAdapter = new MyCheXingAdapter1(this);
		carListView.setAdapter(carAdapter);
		// Must run after the adapter is attached, because a cache hit pushes the list straight
		// into it.
		loadCachedModels();

		carListView.setOnItemClickListener(new CarBrandModelClickListener(this));

	}

	private void loadCachedModels() {
		modelCache = (Map<String, String>) CacheFiles.readObject("CACHE_MODELS");
		if (modelCache == null) {
			modelCache = new HashMap<String, String>();
		}
		Set<Entry<String, String>> models = modelCache.entrySet();
		for (Entry<String, String> ent : models) {
			// On a key equal to modelId, the list is read from the file named by the entry's
			// value, and the method returns so no network request is made.
			if (modelId.equals(ent.getKey())) {
				brands = (List<CarBrandModel>) CacheFiles.readObject(ent.getValue());
				carAdapter.setBrands(brands);
				carAdapter.notifyDataSetChanged();
				return;
			}
		}
		// 没有缓存时请求车型列表
		requestModels();
	}

	private void requestModels() {
		boolean isNetWorkAvailable = NetworkUtils
				.isNetworkAvailable(mContext);
		// Without a network connection only a message is shown and the list stays empty.
		if (isNetWorkAvailable) {
			LoadingDialogUtils.show(mContext);
			request(MODEL_REQUEST_CODE);
		} else {
			TU.show(mContext, getString(R.string.network_break));
		}
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object mObject = null;
		MyAction mMyAction = new MyAction(mContext);
		switch (requestCode) {
		case MODEL_REQUEST_CODE:
			mObject = mMyAction.queryVehicleModel(modelId);
			break;
		default:
			mObject = super.doInBackground(requestCode);
			break;
		}
		return mObject;
	}

	@Override
	public void onSuccess(int requestCode, Object mResult) {
		switch (requestCode) {
		case MODEL_REQUEST_CODE:
			if (mResult != null) {
				CarModelResponse mCarModelResponse = (CarModelResponse) mResult;
				String code = mCarModelResponse.getErrno();
				String msg = mCarModelResponse.getMsg();
				LogUtils.d("info", " is code = " +code);
				// onSuccess(code) with a String checks the server status; a failing status shows
				// the server's message instead.
				if (onSuccess(code)) {
					brands = mCarModelResponse.getData();
					// A null or empty list leaves the adapter and the cache unchanged, so the next
					// visit fetches again.
					if (brands != null && brands.size() > 0) {
						carAdapter.setBrands(brands);
						carAdapter.notifyDataSetChanged();
						// The list file is written under modelId. The map is then reread from
						// storage and given the entry modelId -> modelId, which is the shape
						// loadCachedModels looks up.
						CacheFiles.writeObject(brands, modelId);
						modelCache = (Map<String, String>) CacheFiles
								.readObject("CACHE_MODELS");
						if (modelCache == null) {
							modelCache = new HashMap<String, String>();
						}
						modelCache.put(modelId, modelId);
						CacheFiles.writeObject(modelCache, "CACHE_MODELS");
					}
				} else {
					TU.show(this, msg);
				}
			}
			break;
		}
		// Both dialogs are dismissed for every request code, including when the result is null.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 with data is forwarded unchanged to this screen's caller before this
		// screen closes, so the choice travels back through the chain.
		if (resultCode == 2 && data != null) {
			this.setResult(2, data);
			this.finish();
		}

	}

}
