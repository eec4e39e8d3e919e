/*
 * Lets the user pick a city, using a province list, a city list and a letter side bar for quick
 * jumps. initViews reads the located city from settings, binds listeners defined in their own
 * classes, and calls loadCities. loadCities shows the province list cached under "CACHE_CITYS" or
 * else requests it, and doInBackground and onSuccess handle that request. onSuccess tags each
 * province with a sort letter, caches the result and builds the adapter. Each rebuild of the
 * province adapter shares a map of checked flags with it, reset to false for every row.
 */
package com.soldelix.mobile.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.MyAction;
import com.soldelix.mobile.adapter.CarCityAdapter;
import com.soldelix.mobile.adapter.MyProvincesAdapter;
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.model.response.GetCityResponse;
import com.soldelix.mobile.utils.AllCityComparator;
import com.soldelix.mobile.utils.ProgressUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.Panel;
import com.soldelix.mobile.widget.PanelListener;
import com.soldelix.mobile.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现城市查找功能
 */
public class MySelectCityActivity extends BaseActivity implements PanelListener {
	private TextView locaCityText;
	TextView provinceNameText;
	private LinearLayout topLayout;
	/**
	 * Start empty; loadCities replaces provinces with the cached list, which may be null when
	 * nothing is cached.
	 */
	List<AllCity> allCities = new ArrayList<AllCity>();
	List<AllProvinces> provinces = new ArrayList<AllProvinces>();
	private SideBar sideBar; // 拼音快速定位
	private TextView dialogText;
	ListView cityListView;
	/**
	 * Despite its name, this list shows the provinces and receives the province click and scroll
	 * listeners.
	 */
	ListView carListView;

	MyProvincesAdapter provincesAdapter;
	CarCityAdapter cityAdapter;

	String locaCityName;
	String locaCityCode;
	AllCityComparator locationHelper;
	private static final int REQUEST_CITY_LIST = 1000;

	Panel rightPanel;
	/**
	 * Maps each province row index to its checked flag. Every flag is false after each rebuild,
	 * and the map is shared with the adapter.
	 */
	Map<Integer, Boolean> checkedStates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_select_city);
		initViews();
	}

	private void initViews() {
		setTitle("常住城市");
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		cityListView = (ListView) findViewById(R.id.lv_citys);
		carListView = (ListView) findViewById(R.id.country_lvcountry);
		locaCityText = (TextView) findViewById(R.id.tv_locaCity);
		provinceNameText = (TextView) findViewById(R.id.tv_provinceName);
		topLayout = (LinearLayout) findViewById(R.id.lin_top);

		sideBar.setTextView(dialogText);

		locationHelper = new AllCityComparator();

		locaCityName = SettingsPrefs.getInstance(mContext).getString(
				"LOCA_CITY_NAME");
		locaCityCode = SettingsPrefs.getInstance(mContext).getString(
				"LOCA_CITY_CODE");

		// The "cityType" extra selects the mode: "0" shows the top bar with the located city, and
		// any other value hides it.
		String type = getIntent().getExtras().getString("cityType");
		if (type.equals("0")) {
			topLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(locaCityName)) {
				locaCityText.setText(locaCityName);
				// The located city is read from the "LOCA_CITY_NAME" setting, and the text stays
				// enabled so the confirm listener below can receive taps.
				locaCityText.setEnabled(true);
			} else {
				locaCityText.setText("定位失败");
				// With no located city the text is disabled, so the confirm listener set below
				// gets no clicks.
				locaCityText.setEnabled(false);
			}

		} else {
			topLayout.setVisibility(View.GONE);
		}

		locaCityText.setOnClickListener(new CityConfirmClickListener(this));

		/** 右侧字母索引的处理 */
		sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));
		carListView.setOnItemClickListener(new ProvinceClickListener(this));
		carListView.setOnScrollListener(new CityScrollListener(this));
		cityListView.setOnItemClickListener(new CityClickListener(this));

		/** 城市选择面板 */
		rightPanel = (Panel) findViewById(R.id.rightPanel);
		// This activity receives the panel's open and close callbacks, which only log.
		rightPanel.setOnPanelListener(this);

		// 加载城市
		loadCities();

	}

	/**
	 * 复制省份数据并设置排序字母
	 * 
	 * @param provinces
	 */
	private void sortProvinces(List<AllProvinces> provinces) {
		List<AllProvinces> tempProvinces = new ArrayList<AllProvinces>();
		for (int i = 0; i < provinces.size(); i++) {
			AllProvinces temp = provinces.get(i);
			AllProvinces province = new AllProvinces();
			province.setCity(temp.getCity());
			province.setParent_id(temp.getParent_id());
			province.setPlate_prefix(temp.getPlate_prefix());
			province.setRegion_code(temp.getRegion_code());
			province.setRegion_flag(temp.getRegion_flag());
			province.setRegion_id(temp.getRegion_id());
			province.setRegion_pinyin(temp.getRegion_pinyin());
			province.setRegion_name(temp.getRegion_name());
			province.setRegion_sort(temp.getRegion_sort());
			province.setPhone_code(temp.getPhone_code());
			// The sort letter comes from the first pinyin character, upper-cased. Rows at index 0
			// to 3 get "*", other rows get that letter when it is A to Z, and anything else gets
			// "#". For example, "guangdong" at index 5 gives "G", while "beijing" at index 0 gives
			// "*".
			String pinyin = temp.getRegion_pinyin().substring(0, 1)
					.toUpperCase();
			if (pinyin.matches("[A-Z]")) {
				if (i == 0 || i == 1 || i == 2 || i == 3) {
					province.setSortLetters("*");
				} else {
					province.setSortLetters(pinyin.toUpperCase());
				}
			} else {
				province.setSortLetters("#");
			}
			tempProvinces.add(province);
		}
		// The passed list is refilled in place, so the caller's reference now holds the copied and
		// tagged provinces.
		provinces.clear();
		provinces.addAll(tempProvinces);
	}

	private void loadCities() {
		// A cached list already carries its sort letters, because onSuccess writes it after
		// tagging, so it is shown without sorting again.
		provinces = (List<AllProvinces>) CacheFiles.readObject("CACHE_CITYS");
		if (provinces != null) {
			// 一级城市列表定义
			checkedStates = new HashMap<Integer, Boolean>();
			for (int i = 0; i < provinces.size(); i++) {
				checkedStates.put(i, false);
			}
			provincesAdapter = new MyProvincesAdapter(this);
			provincesAdapter.setProvinces(provinces);
			provincesAdapter.setCheckedStates(checkedStates);
			carListView.setAdapter(provincesAdapter);
		} else {
			boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(mContext);
			if (isNetWorkAvailable) {
				LoadingDialogUtils.show(mContext);
				request(REQUEST_CITY_LIST);
			} else {
				TU.show(mContext, getString(R.string.network_break));
			}
		}
	}

	/**
	 * 面板监听接口的回调方法
	 */
	@Override
	public void onPanelClosed(Panel panel) {
		// Logs the panel's resource entry name; nothing else changes.
		Log.d("TestPanels", "Panel ["
				+ getResources().getResourceEntryName(panel.getId())
				+ "] closed");
	}

	@Override
	public void onPanelOpened(Panel panel) {
		Log.d("TestPanels",
				"Panel ["
						+ getResources().getResourceEntryName(panel.getId())
						+ "] opened");
	}

	@Override
	public Object doInBackground(int requestCode) {
		Object mObject = null;
		MyAction mMyAction = new MyAction(mContext);
		switch (requestCode) {
		case REQUEST_CITY_LIST:
			// The province query runs here, and its result reaches onSuccess under the same
			// request code.
			mObject = mMyAction.queryProvinces();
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
		case REQUEST_CITY_LIST:
			if (mResult != null) {
				
				GetCityResponse mCityResponse = (GetCityResponse) mResult;
				String code = mCityResponse.getErrno();
				String msg = mCityResponse.getMsg();
				if (onSuccess(code)) {
					provinces = mCityResponse.getData();
					// sortProvinces changes the list in place. The first four rows, already marked
					// "*", are then relabeled "直", so the response must hold at least four
					// provinces.
					sortProvinces(provinces);
					provinces.get(0).setSortLetters("直");
					provinces.get(1).setSortLetters("直");
					provinces.get(2).setSortLetters("直");
					provinces.get(3).setSortLetters("直");
					// The tagged list is cached before it is shown, so later visits read it in
					// loadCities and skip the request.
					CacheFiles.writeObject(provinces, "CACHE_CITYS");

					// A fresh flag map with one false entry per row goes to a new adapter, which
					// replaces any earlier one.
					if (provinces != null && provinces.size() > 0) {
						checkedStates = new HashMap<Integer, Boolean>();
						for (int i = 0; i < provinces.size(); i++) {
							checkedStates.put(i, false);
						}
						provincesAdapter = new MyProvincesAdapter(MySelectCityActivity.this);
						provincesAdapter.setProvinces(provinces);
						provincesAdapter.setCheckedStates(checkedStates);
						
						carListView.setAdapter(provincesAdapter);
					}
				} else {
					// A failing server status shows the server's message and leaves the list as it
					// was.
					TU.show(this, msg);
				}
			}
			break;
		}
		// Both dialogs are dismissed whatever the request code or outcome.
		ProgressUtils.dismiss(mContext);
		LoadingDialogUtils.dismiss(mContext);

	}
}
