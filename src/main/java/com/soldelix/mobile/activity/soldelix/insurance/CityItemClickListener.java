/*
 * Returns the tapped city to the calling screen. Its name, region code and insurance company list
 * go into a result Intent with result code 1, and the selection screen then finishes.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.bean.InsurCompany;

import java.io.Serializable;
import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SoldelixInsuranceSelectCityActivity activity;

	CityItemClickListener(SoldelixInsuranceSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes allCities directly, so row 0 of the list is allCities[0].
		String cityName = activity.allCities.get(position).getRegionName();
		String regionCode = activity.allCities.get(position).getRegionCode();
		List<InsurCompany> companyList = activity.allCities.get(position).getCompany();
		Intent it = new Intent();
		it.putExtra("city", cityName);
		it.putExtra("regionCode", regionCode);
		// The list is cast to Serializable so it fits one extra, and the runtime list type must
		// support that.
		it.putExtra("companyList", (Serializable) companyList);
		activity.setResult(1, it);
		activity.finish();
	}
}
