/*
 * Builds a province list for choosing the insured city from data read out of the on-disk cache.
 * onCreate sets the layout and calls initViews, which finds the widgets and attaches the side-bar,
 * list and panel listeners, then calls loadCities. loadCities reads the cached list, reshapes it
 * with sortProvinces, starts every row unchecked and hands both the list and the flags to the
 * province adapter.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.CityAdapter;
import com.soldelix.mobile.adapter.SoldelixInsuranceProvincesAdapter;
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.utils.CacheKeys;
import com.soldelix.mobile.widget.Panel;
import com.soldelix.mobile.widget.PanelListener;
import com.soldelix.mobile.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoldelixInsuranceSelectCityActivity extends BaseActivity implements PanelListener {
	ListView cityListView, countryListView;
	private SideBar sideBar;
	private LinearLayout topLayout;
	private TextView dialogText;
	TextView provinceNameText;
	/**
	 * loadCities replaces this with the list read from the cache.
	 */
	List<AllCity> allCities = new ArrayList<AllCity>();
	List<AllProvinces> provinces = new ArrayList<AllProvinces>();
	SoldelixInsuranceProvincesAdapter provincesAdapter;
	CityAdapter citySortAdapter;
	private static final int requestCode = 1000;

	/**
	 * Per-position selection flags shared with the province adapter. The keys follow the list as
	 * it stands after sortProvinces.
	 */
	Map<Integer, Boolean> checkedStates;

	Panel rightPanel;

	private void initViews() {
		setTitle("投保城市");

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		cityListView = (ListView) findViewById(R.id.lv_citys);
		countryListView = (ListView) findViewById(R.id.country_lvcountry);
		provinceNameText = (TextView) findViewById(R.id.tv_provinceName);
		topLayout = (LinearLayout) findViewById(R.id.lin_top);

		sideBar.setTextView(dialogText);
		topLayout.setVisibility(View.GONE);

		sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));

		countryListView.setOnItemClickListener(new ProvinceItemClickListener(this));

		countryListView.setOnScrollListener(new ListScrollListener(this));

		cityListView.setOnItemClickListener(new CityItemClickListener(this));

		rightPanel = (Panel) findViewById(R.id.rightPanel);
		rightPanel.setOnPanelListener(this);

		loadCities();
	}

	/**
	 * Builds the new entries in prs, then clears and refills the given list. The caller's
	 * reference therefore sees the reshaped entries.
	 */
	private void sortProvinces(List<AllProvinces> provinces) {
		List<AllProvinces> prs = new ArrayList<AllProvinces>();
		for (int i = 0; i < provinces.size(); i++) {
			AllProvinces oprs = provinces.get(i);
			AllProvinces nprs = new AllProvinces();

			// An entry named 直辖市 gives no row of its own. Each of its child cities becomes a
			// top-level entry keyed by the city's region code and tagged "*", so all of them share
			// one section.
			if (StringUtils.isEqual(oprs.getRegionName(), "直辖市")) {

				// municipalities are flattened into one entry per city
				for (int j = 0; j < oprs.getSuns().size(); j++) {
					AllProvinces allpr = new AllProvinces();
					allpr.setCompany(((AllCity) oprs.getSuns().get(j)).getCompany());
					allpr.setRegionPinyin("直辖市");
					allpr.setRegionName(((AllCity) oprs.getSuns().get(j)).getRegionName());
					allpr.setRegionId(((AllCity) oprs.getSuns().get(j)).getRegionCode());
					allpr.setSortLetters("*");
					prs.add(allpr);
				}
			} else {
				nprs.setSuns(oprs.getSuns());
				nprs.setRegionId(oprs.getRegionId());
				nprs.setRegionPinyin(oprs.getRegionPinyin());
				nprs.setRegionName(oprs.getRegionName());
				String pinyin = oprs.getRegionPinyin();
				// The first pinyin letter picks the section: "hebei" gives "H", and a leading
				// digit gives "#". The pinyin must be non-null and non-empty, or substring throws.
				String sortString = pinyin.substring(0, 1).toUpperCase();

				if (sortString.matches("[A-Z]")) {
					// i is the index in the input list, so only the entry that came first in the
					// cache is tagged "*" instead of its letter.
					if (i == 0) {
						nprs.setSortLetters("*");
					} else {
						nprs.setSortLetters(sortString.toUpperCase());
					}

				} else {
					nprs.setSortLetters("#");
				}

				prs.add(nprs);
			}
		}

		provinces.clear();
		provinces.addAll(prs);

	}

	private void loadCities() {
		// The cache must hold a list, because sortProvinces calls size() on it directly.
		provinces = (List<AllProvinces>) CacheFiles
				.readObject(CacheKeys.getInstance().getSaveInsuranceCityKey());

		sortProvinces(provinces);
		// Built after sortProvinces so there is one flag, starting false, for each row as
		// displayed.
		checkedStates = new HashMap<Integer, Boolean>();
		for (int i = 0; i < provinces.size(); i++) {
			checkedStates.put(i, false);
		}

		provincesAdapter = new SoldelixInsuranceProvincesAdapter(this);
		provincesAdapter.setProvinces(provinces);

		provincesAdapter.setSelectedMap(checkedStates);

		countryListView.setAdapter(provincesAdapter);

	}

	@Override
	public void onPanelClosed(Panel panel) {
		// Only logs; the panel's open state is not kept anywhere.
		Log.d("TestPanels", "Panel [" + getResources().getResourceEntryName(panel.getId()) + "] closed");
	}

	@Override
	public void onPanelOpened(Panel panel) {
		Log.d("TestPanels", "Panel [" + getResources().getResourceEntryName(panel.getId()) + "] opened");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_select_city);

		// initViews looks up widgets in the layout, so it must come after setContentView.
		initViews();
	}
}
