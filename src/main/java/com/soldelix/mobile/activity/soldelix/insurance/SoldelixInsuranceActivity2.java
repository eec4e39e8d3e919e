/*
 * Shows a list of insurance coverages the user picks from, then submits the picks and opens
 * SoldelixInsuranceActivity3. onCreate reads the intent extras, builds the list header and footer,
 * and shows cached coverages at once. If an order code is present, it also asks for that order's
 * companies and existing quote; it then always requests the coverage list. Each request code picks
 * its branch in doInBackground and again in onSuccess, and those branches fill shared fields. The
 * radio group applies a preset by rewriting each item's sdewStatus, selected index and enabled
 * flag. The next button turns the adapter's items into JSON for the order request.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LoadingDialogUtils;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.core.utils.TU;
import com.soldelix.mobile.R;
import com.soldelix.mobile.action.SoldelixAction;
import com.soldelix.mobile.adapter.SoldelixInsuranceAdapter2;
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.DerwOrder;
import com.soldelix.mobile.model.bean.DerwOrderItem;
import com.soldelix.mobile.model.bean.InsurCompany;
import com.soldelix.mobile.model.bean.InsuranceListItem;
import com.soldelix.mobile.model.response.CommonResponse;
import com.soldelix.mobile.model.response.CompanyResponse;
import com.soldelix.mobile.model.response.DerwOrderResponse;
import com.soldelix.mobile.model.response.InsuranceResponse;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.NetworkUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoldelixInsuranceActivity2 extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Request codes 1000 to 1003 tell the four background calls apart in doInBackground and
	 * onSuccess.
	 */
	private final int insuranceRequest = 1000;
	private final int orderRequest = 1001;
	private final int companyRequest = 1002;
	private final int derwOrderRequest = 1003;
	private ListView listView;
	private List<InsuranceListItem> insuranceItems;
	private SoldelixInsuranceAdapter2 adapter;
	private RadioGroup radioGroup;
	private RadioButton defaultRadio;
	private Button nextButton;
	private LinearLayout cityLayout;
	private TextView startDateView, compulsoryDateView, plateNumView, cityView;
	private CheckBox hintCheckBox, moreCheckBox;
	/**
	 * Both hold whole seconds since the epoch as text, from dateToTimestamp, and are sent with the
	 * order request.
	 */
	private String startDateMillis = null,compulsoryDateMillis = null;
	private String regionCode;
	/**
	 * Filled in place by the derwOrderRequest result, so currentCoverageIds can point at this same
	 * list and see its later contents.
	 */
	private List<String> quotationCoverageIds = new ArrayList<String>();
	private List<String> basisList;
	private List<String> hotList;
	/**
	 * Number of items whose inCommonUse is "0"; it is passed to the adapter with every item list.
	 */
	private int commonUseCount = 0;
	private String sessionId, coverageJson, intentString, orderCode;
	private List<InsurCompany> companies = new ArrayList<InsurCompany>();
	/**
	 * Set once the hot or custom preset is picked and never cleared here, so later default picks
	 * use basisList.
	 */
	private boolean customSelected = false;
	private AllCity defaultArea;
	private static final int REQUEST_SELECT_CITY = 13;

	/**
	 * The coverage ids the default radio button marks as chosen: quotationCoverageIds when an
	 * order code exists, otherwise basisList.
	 */
	private List<String> currentCoverageIds;

	/**
	 * Parses the yyyy年MM月dd日 text that the date views hold, at midnight in the default time zone.
	 * Milliseconds divided by 1000 give seconds, so 1500000000000 becomes "1500000000". Text that
	 * fails to parse leaves the result "".
	 */
	public static String dateToTimestamp(String dateText) {
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Date date = sdf.parse(dateText);
			time = String.valueOf(date.getTime() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Must run after onCreate has found listView and nextButton, and before loadCachedItems sets
	 * the adapter. Older ListView releases need headers and footers added before setAdapter.
	 */
	private void initViews() {
		setTitle("安行车险");
		View headView = LayoutInflater.from(mContext).inflate(
				R.layout.ac_soldelix_insurance2_header, null);
		View footerView = LayoutInflater.from(mContext).inflate(
				R.layout.ac_soldelix_insurance2_footer, null);

		radioGroup = (RadioGroup) headView.findViewById(R.id.radioGroup);
		defaultRadio = (RadioButton) headView.findViewById(R.id.rbtn2);
		startDateView = (TextView) headView.findViewById(R.id.tv_date01);
		cityLayout = (LinearLayout) headView.findViewById(R.id.lin_selectCity);
		plateNumView = (TextView) headView.findViewById(R.id.tv_plateNum);
		cityView = (TextView) headView.findViewById(R.id.tv_insuranceCity);
		hintCheckBox = (CheckBox) headView.findViewById(R.id.cb_insuramce_hint);
		compulsoryDateView = (TextView) footerView.findViewById(R.id.tv_date02);
		moreCheckBox = (CheckBox) footerView.findViewById(R.id.cb_more_insurance);
		
		// A default area passed in the intent fills the region code, city label and companies now;
		// a later companyRequest result can replace them.
		if (null != defaultArea) {
			regionCode = defaultArea.getRegionCode();
			cityView.setText(defaultArea.getRegionName());
			companies.clear();
			companies = defaultArea.getCompany();
		}
		
		Calendar calendar = getTomorrowCalendar();
		// The pattern plus the appended "日" gives the exact shape dateToTimestamp parses.
		String dateString = DateUtils.formatCalendarWithPattern(calendar, "yyyy年MM月dd");
		startDateView.setText(dateString + "日");
		compulsoryDateView.setText(dateString + "日");

		String plateNumber = SettingsPrefs.getInstance(mContext).getString("plateNumber");
		plateNumView.setText(plateNumber);

		startDateView.setOnClickListener(this);
		compulsoryDateView.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		hintCheckBox.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		moreCheckBox.setOnClickListener(this);

		listView.addHeaderView(headView);
		listView.addFooterView(footerView);
	}

	/**
	 * Sums each row's measured height, then adds one divider between each pair of rows. Three rows
	 * of 100px with a 2px divider give 300 + 2 × 2 = 304.
	 */
	public static void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@SuppressWarnings("unchecked")
	private void loadCachedItems() {
		// Shows the last saved coverage list before the network result arrives; with nothing
		// cached, it starts with an empty list.
		insuranceItems = (List<InsuranceListItem>) CacheFiles
				.readObject(CacheKeys.getInstance().getSaveOrderInsuranceKey());
		if (insuranceItems == null) {
			insuranceItems = new ArrayList<InsuranceListItem>();
		}

		adapter = new SoldelixInsuranceAdapter2(mContext);
		commonUseCount = 0;
		for (int i = 0; i < insuranceItems.size(); i++) {
			if (StringUtils.equals(insuranceItems.get(i).getInCommonUse(), "0")) {
				commonUseCount++;
			}
			// Copies each item's sdewStatus into its hint field, as the insuranceRequest result
			// does for fresh items.
			insuranceItems.get(i).setSdewStatusHint(
					insuranceItems.get(i).getSdewStatus());
		}
		adapter.setItems(insuranceItems,commonUseCount);
		listView.setAdapter(adapter);
	}

	/**
	 * Each request helper follows the same path: with a network it shows the loading dialog, which
	 * onSuccess dismisses first. Without a network it only shows a toast, and nothing is
	 * requested.
	 */
	private void requestInsuranceList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(insuranceRequest);
		} else {
			TU
					.show(mContext, getString(R.string.network_break));
		}
	}
	private void requestCompanyList() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(companyRequest);
		} else {
			TU
					.show(mContext, getString(R.string.network_break));
		}
	}

	private void requestDerwOrder() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(derwOrderRequest);
		} else {
			TU
					.show(mContext, getString(R.string.network_break));
		}
	}
	private void requestOrderSubmit() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			LoadingDialogUtils.show(mContext);
			request(orderRequest);
		} else {
			TU
					.show(mContext, getString(R.string.network_break));
		}
	}


	/**
	 * DAY_OF_MONTH + 1 relies on Calendar's lenient rollover: January 31 becomes day 32, which is
	 * February 1. The time of day is kept.
	 */
	private Calendar getTomorrowCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.get(Calendar.DAY_OF_MONTH) + 1);
		return calendar;
	}
	@Override
	public Object doInBackground(int requestCode) {
		SoldelixAction action = new SoldelixAction(mContext);
		switch (requestCode) {
		case insuranceRequest:
			// The session id is read from prefs on every coverage request, not cached in the
			// activity.
			sessionId = SettingsPrefs.getInstance(mContext).getString("SESSIONID");
			return action.queryCoverage(sessionId);
		case orderRequest:
			// These arguments are fields that the next button fills just before it calls
			// requestOrderSubmit.
			return action.saveOrderCoverage(orderCode, intentString, startDateMillis, compulsoryDateMillis, coverageJson, regionCode);
		case companyRequest:
			return action.queryInsureCity(orderCode);
		case derwOrderRequest:
			return action.queryDerwOrder(orderCode);
		default:
			break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's result is handled; a null intent, such as when the user backs
		// out, leaves the city unchanged.
		switch (requestCode) {
		case REQUEST_SELECT_CITY:
			if (data != null) {
				String strData = data.getExtras().getString("city");
				LogUtils.debug("info", "strData",strData );
				regionCode = data.getStringExtra("regionCode");
				companies.clear();
				companies = (List<InsurCompany>) data.getSerializableExtra("companyList");
				cityView.setText(strData);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Items in the chosen set get sdewStatus "0" and the first value; the rest get "1" and the
		// index of the value 不投保. If several values match, the last match wins; if none does, the
		// index stays as it was.
		case R.id.rbtn2:
			// 首选默认
			if (customSelected) {
				// With no hot or custom pick yet, the list that onSuccess chose stays in use, so
				// an existing order's quoted coverages come first.
				currentCoverageIds = basisList;
			}
			for (int i = 0; i < currentCoverageIds.size(); i++) {
				String basisCoverageId = currentCoverageIds.get(i);
				LogUtils.debug("info", "basisCoverageId====", basisCoverageId);
				for (int j = 0; j < insuranceItems.size(); j++) {
					String coverageId = insuranceItems.get(j)
							.getCoverageId();
					String relyOnId = insuranceItems.get(j)
							.getRelyOnId();
					if (currentCoverageIds.contains(coverageId)) {
						insuranceItems.get(j).setSdewStatus("0");
						insuranceItems.get(j).setSelected(0);
						insuranceItems.set(j, insuranceItems.get(j));
					} else {
						insuranceItems.get(j).setSdewStatus("1");
						for (int k = 0; k < insuranceItems.get(j)
								.getCoverageValues().size(); k++) {
							if (StringUtils.equals(
									insuranceItems.get(j)
											.getCoverageValues().get(k),
									"不投保")) {
								insuranceItems.get(j).setSelected(
										k);
								insuranceItems.set(j,
										insuranceItems.get(j));
							}
						}
					}
					// relyOnId is a comma-separated list of the ids it depends on. An item that
					// depends on a chosen coverage gets isEnabled 0.
					if (StringUtils.split(relyOnId).contains(basisCoverageId)) {
						insuranceItems.get(j).setIsEnabled(0);
						insuranceItems.set(j, insuranceItems.get(j));
					}
				}
			}
			adapter.setItems(insuranceItems,commonUseCount);
			adapter.notifyDataSetChanged();
			break;
		// Same marking as the default case, driven by hotList, and it skips the customSelected
		// check.
		case R.id.rbtn3:
			// 热门
			customSelected = true;
			for (int i = 0; i < hotList.size(); i++) {
				String basisCoverageId = hotList.get(i);
				for (int j = 0; j < insuranceItems.size(); j++) {
					String coverageId = insuranceItems.get(j)
							.getCoverageId();
					String relyOnId = insuranceItems.get(j)
							.getRelyOnId();
					if (hotList.contains(coverageId)) {
						LogUtils.debug("info", "j", j);
						insuranceItems.get(j).setSdewStatus("0");
						insuranceItems.get(j).setSelected(0);
						insuranceItems.set(j, insuranceItems.get(j));
					} else {
						insuranceItems.get(j).setSdewStatus("1");
						for (int k = 0; k < insuranceItems.get(j)
								.getCoverageValues().size(); k++) {
							if (StringUtils.equals(
									insuranceItems.get(j)
											.getCoverageValues().get(k),
									"不投保")) {
								insuranceItems.get(j).setSelected(
										k);
								insuranceItems.set(j,insuranceItems.get(j));
							}
						}
					}
					if (StringUtils.split(relyOnId).contains(basisCoverageId)) {
						insuranceItems.get(j).setIsEnabled(0);
						insuranceItems.set(j,insuranceItems.get(j));
					}
				}
			}
			adapter.setItems(insuranceItems,commonUseCount);
			adapter.notifyDataSetChanged();
			break;
		// Custom keeps only common-use items, those with inCommonUse "0", chosen at their first
		// value and marked isEnabled 0. Every other item is set to 不投保 as above.
		case R.id.rbtn4:
			// 自定义
			customSelected = true;
			if (insuranceItems != null && insuranceItems.size() > 0) {
				for (int i = 0; i < insuranceItems.size(); i++) {
					if (StringUtils.equals(insuranceItems.get(i)
							.getInCommonUse(), "0")) {
						insuranceItems.get(i).setSdewStatus("0");
						insuranceItems.get(i).setSelected(0);
						insuranceItems.get(i).setIsEnabled(0);
						insuranceItems.set(i,
								insuranceItems.get(i));
					} else {
						insuranceItems.get(i).setSdewStatus("1");
						for (int k = 0; k < insuranceItems.get(i)
								.getCoverageValues().size(); k++) {
							if (StringUtils.equals(
									insuranceItems.get(i)
											.getCoverageValues().get(k),
									"不投保")) {
								insuranceItems.get(i).setSelected(
										k);
								insuranceItems.set(i,insuranceItems.get(i));
							}
						}
					}
				}
			}
			adapter.setItems(insuranceItems,commonUseCount);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date01:
			String date01 = startDateView.getText().toString();
			// The start-date dialog also receives the compulsory date view; the compulsory-date
			// dialog below receives null there.
			WheelDialogs.showDateDialog(mContext, 1, startDateView, compulsoryDateView, date01,"1", 0);
			break;
		case R.id.tv_date02:
			String date02 = compulsoryDateView.getText().toString();
			WheelDialogs.showDateDialog(mContext, 1, compulsoryDateView, null, date02,"1", 0);
			break;
		case R.id.lin_selectCity:
			Intent intent = new Intent(this, SoldelixInsuranceSelectCityActivity.class);
			startActivityForResult(intent, REQUEST_SELECT_CITY);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			break;
		case R.id.cb_insuramce_hint:
			// The label follows the checked state, and the adapter gets the opposite boolean:
			// checked passes false.
			if (hintCheckBox.isChecked()) {
				hintCheckBox.setText("隐藏险种介绍");
				adapter.setAllInsuranceHint(false);
			} else {
				hintCheckBox.setText("显示险种介绍");
				adapter.setAllInsuranceHint(true);
			}
			break;
		case R.id.cb_more_insurance:
			// Both branches flip the adapter's expansion once per click; only the label depends on
			// the checked state.
			if (moreCheckBox.isChecked()) {
				moreCheckBox.setText("隐藏非常用险种");
				adapter.toggleExpanded();
			} else {
				moreCheckBox.setText("更多险种");
				adapter.toggleExpanded();
			}
			break;
		case R.id.btn_next:
			startDateMillis = dateToTimestamp(startDateView.getText().toString());
			compulsoryDateMillis = dateToTimestamp(compulsoryDateView.getText().toString());
			List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
			List<InsuranceListItem> list = adapter.getItems();
			LogUtils.debug("info", " list1.size() = " + list.size());
			// Each item's selected index must lie within its coverageValues. For example, an item
			// A with values ["x","y"] and selected 1 yields {coverageId: A, coverageValue: y}.
			for (int j = 0; j < list.size(); j++) {
				Map<String, String> map = new HashMap<String, String>();
				InsuranceListItem item = list.get(j);
				int selected2 = item.getSelected();
				List<String> coverageValues = item.getCoverageValues();
				map.put("coverageId", item.getCoverageId());
				map.put("coverageValue",
						coverageValues.get(selected2));
				listMap.add(map);
			}
			// A second pass adds one entry per item whose sdewStatus is "0", with the item's
			// sdewId as coverageId and the literal "sdewId" as value. So A with status "0" and
			// sdewId S also yields {coverageId: S, coverageValue: sdewId}.
			for (int x = 0; x < list.size(); x++) {
				Map<String, String> map = new HashMap<String, String>();
				InsuranceListItem item = list.get(x);
				if (StringUtils.equals("0", item.getSdewStatus())) {
					map.put("coverageId", item.getSdewId());
					map.put("coverageValue", "sdewId");
					listMap.add(map);
				}
			}
			// Gson writes the list as a JSON array of objects, which doInBackground sends as
			// coverageJson.
			coverageJson = new Gson().toJson(listMap);
			
			requestOrderSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_soldelix_insurance2);
		// These views are found before initViews, which attaches listeners to nextButton and
		// header views to listView.
		listView = (ListView) findViewById(R.id.xListView);
		nextButton = (Button) findViewById(R.id.btn_next);

		intentString = getIntent().getStringExtra("INTENT_STRING");
		orderCode = getIntent().getStringExtra("orderCode");
		defaultArea = (AllCity) getIntent().getSerializableExtra("defaultArea");
		initViews();
		loadCachedItems();
		LogUtils.debug("info", "orderCode", orderCode);
		// Company and order lookups run only for an existing order; the coverage list is requested
		// in every case.
		if (!StringUtils.isEmpty(orderCode)) {
			requestCompanyList();
			requestDerwOrder();
		}
		requestInsuranceList();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadingDialogUtils.dismiss(mContext);
		switch (requestCode) {
		case insuranceRequest:
			if (result != null) {
				InsuranceResponse insuranceResponse = (InsuranceResponse) result;
				String errorcode = insuranceResponse.getErrno();
				String msg = insuranceResponse.getMsg();
				basisList = insuranceResponse.getBasisList();// 默认首选
				hotList = insuranceResponse.getHotList();// 热门
				// Picking quotationCoverageIds shares that list object, so coverage ids that the
				// order response adds later are included.
				if (!StringUtils.isEmpty(orderCode)) {
					currentCoverageIds = quotationCoverageIds;
				} else {
					currentCoverageIds = basisList;
				}
				// The single-argument onSuccess decides from errno whether the response counts as
				// success.
				if (onSuccess(errorcode)) {
					insuranceItems = insuranceResponse.getDatas();
					LogUtils.debug("info", "list.size()", insuranceItems == null ? 0 : insuranceItems.size());
					// An empty or null data list leaves the cached items on screen.
					if (insuranceItems != null && insuranceItems.size() > 0) {
						commonUseCount = 0;
						for (int i = 0; i < insuranceItems.size(); i++) {
							if (StringUtils.equals(insuranceItems.get(i)
									.getInCommonUse(), "0")) {
								commonUseCount++;
							}
							insuranceItems.get(i).setSdewStatusHint(
									insuranceItems.get(i).getSdewStatus());
						}
						adapter.setItems(insuranceItems,commonUseCount);
						adapter.notifyDataSetChanged();
						// The listener is registered only now because the default branch reads
						// insuranceItems, currentCoverageIds and basisList. Checking the default
						// button afterwards applies that preset to the fresh items.
						radioGroup.setOnCheckedChangeListener(this);
						defaultRadio.setChecked(true);
						// 缓存
						CacheFiles.writeObject(insuranceItems, CacheKeys
								.getInstance().getSaveOrderInsuranceKey());
					}
				} else {
					TU
							.show(this, msg);
				}
			}
			break;
		case orderRequest:
			if (result != null) {
				CommonResponse commonResponse = (CommonResponse) result;
				String errorcode = commonResponse.getErrno();
				String msg = commonResponse.getMsg();
				if (onSuccess(errorcode)) {
					String data2 = commonResponse.getData();
					// The returned data is stored as the order code in prefs before moving on;
					// this activity then finishes.
					SettingsPrefs.getInstance(mContext).setString(
							"orderCode",data2);
					Intent intent = new Intent(this,SoldelixInsuranceActivity3.class);
					// The company list must be Serializable at runtime to travel in the intent.
					intent.putExtra("companyList", (Serializable) companies);
					intent.putExtra("cityCode", regionCode);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
					finish();
				} else {
					TU
							.show(this, msg);
				}
			}
			break;
		case companyRequest:
			if (result != null) {
				CompanyResponse companyResponse = (CompanyResponse) result;
				String errorcode = companyResponse.getErrno();
				String msg = companyResponse.getMsg();
				if (onSuccess(errorcode)) {
					// The full area list is cached under the city key, and the server's default
					// area replaces the region, label and companies.
					CacheFiles.writeObject(companyResponse.getAreaList(), CacheKeys.getInstance().getSaveInsuranceCityKey());
					AllCity defaultArea = companyResponse.getDefaultArea();
					companies.clear();
					companies = defaultArea.getCompany();
					regionCode = defaultArea.getRegionCode();
					cityView.setText(defaultArea.getRegionName());
				} else {
					TU
					.show(mContext, msg);
				}
			}
			break;
		case derwOrderRequest:
			if (result != null) {
				DerwOrderResponse derwOrderResponse = (DerwOrderResponse) result;
				String errorcode = derwOrderResponse.getErrno();
				String msg = derwOrderResponse.getMsg();
				if (onSuccess(errorcode)) {
					DerwOrder data = derwOrderResponse.getData();
					List<DerwOrderItem> quotationList = data.getQuotationList();
					// Both start dates arrive in seconds and are multiplied by 1000 for
					// milliseconds, so "1500000000" becomes 1500000000000.
					String startDate = DateUtils.formatChineseDate(Long.valueOf(data.getCommercialStartDate())*1000);
					String endDate = DateUtils.formatChineseDate(Long.valueOf(data.getCompulsoryStartDate())*1000);
					startDateView.setText(startDate);
					compulsoryDateView.setText(endDate);
					LogUtils.debug("info", "CommercialStartDateEnd========", startDate);
					LogUtils.debug("info", "CompulsoryStartDateEnd========", endDate);
					// The list is cleared rather than replaced, keeping its identity for
					// currentCoverageIds; it gets one id per quoted item, in quote order.
					if (quotationCoverageIds == null) {
						quotationCoverageIds = new ArrayList<String>();
					} else {
						quotationCoverageIds.clear();
					}
					for (int i = 0; i < quotationList.size(); i++) {
						quotationCoverageIds.add(quotationList.get(i).getCoverageId());
					}
				}else{
					TU
					.show(mContext, msg);
				}
			}
			break;
		default:
			break;
		}
	}
}
