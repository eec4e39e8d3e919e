/*
 * Handles a tap on a province in the selection screen. It shows the province name and marks only
 * that row as checked in the provinces adapter. It then either opens the right panel listing the
 * province's cities or, when the province has none, returns the province itself as the choice with
 * result code 1 and finishes.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.adapter.CityAdapter;
import com.soldelix.mobile.model.bean.InsurCompany;

import java.io.Serializable;
import java.util.List;

/**
 * 省份点击事件
 */
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final SoldelixInsuranceSelectCityActivity activity;

	ProvinceItemClickListener(SoldelixInsuranceSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// allCities is replaced before the check, so after tapping a province without cities it
		// holds that province's null or empty list.
		activity.allCities = activity.provinces.get(position).getSuns();
		activity.provinceNameText.setText(activity.provinces.get(position).getRegionName());
		if (null != activity.allCities && activity.allCities.size() > 0) {
			activity.rightPanel.setOpen(true, true);
			// A new CityAdapter is built on each such tap; the null and 0 arguments are passed as
			// they stand.
			activity.citySortAdapter = new CityAdapter(activity.mContext, activity.allCities, null, 0);
			activity.cityListView.setAdapter(activity.citySortAdapter);

			// Every province index gets an entry that is true only at the tapped row. With 4
			// provinces and position 2 the map becomes false, false, true, false.
			for (int i = 0; i < activity.provinces.size(); i++) {
				if (i == position) {
					activity.checkedStates.put(i, true);
				} else {
					activity.checkedStates.put(i, false);
				}
			}
			activity.provincesAdapter.setSelectedMap(activity.checkedStates);
			activity.provincesAdapter.notifyDataSetChanged();
		} else {
			for (int i = 0; i < activity.provinces.size(); i++) {
				if (i == position) {
					activity.checkedStates.put(i, true);
				} else {
					activity.checkedStates.put(i, false);
				}
			}
			activity.provincesAdapter.setSelectedMap(activity.checkedStates);
			activity.provincesAdapter.notifyDataSetChanged();

			// The province's own name is returned under the "city" key.
			String cityName = activity.provinces.get(position).getRegionName();
			// This branch takes getRegionId, while CityItemClickListener takes getRegionCode, both
			// under the "regionCode" key.
			String regionCode = activity.provinces.get(position).getRegionId();
			List<InsurCompany> companyList = activity.provinces.get(position).getCompany();
			Intent it = new Intent();
			it.putExtra("city", cityName);
			it.putExtra("regionCode", regionCode);
			it.putExtra("companyList", (Serializable) companyList);
			activity.setResult(1, it);
			activity.finish();
		}
	}
}
