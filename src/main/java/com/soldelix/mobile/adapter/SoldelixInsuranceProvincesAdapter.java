/*
 * Lists provinces grouped under first-letter headers, with a fixed 直辖市 (municipalities) header
 * over the first row and a select icon on each row marked true in the selection map. As a
 * SectionIndexer its sections are character codes: getSectionForPosition returns a row's first
 * sort letter, and getPositionForSection finds the first row whose upper-cased letter has that
 * code. getView uses both to show a letter header only on a section's first row.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.AllProvinces;

import java.util.List;
import java.util.Map;

public class SoldelixInsuranceProvincesAdapter extends BaseAdapter implements
		SectionIndexer {

	private List<AllProvinces> provinces = null;
	/**
	 * Keyed by row position. getView unboxes the entry for each shown row, so the map needs an
	 * entry for every position before the list draws.
	 */
	private Map<Integer, Boolean> selectedMap;
	private Context context;

	public SoldelixInsuranceProvincesAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Notifies the list at once, whereas setSelectedMap does not. Because getView reads the map,
	 * the map should be in place before this call.
	 */
	public void setProvinces(List<AllProvinces> list) {
		this.provinces = list;
		notifyDataSetChanged();
	}

	public void setSelectedMap(Map<Integer, Boolean> map) {
		this.selectedMap = map;
	}

	@Override
	public int getCount() {
		return this.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan from the top, so each call costs up to one pass over the list; it returns
		// -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = provinces.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {

		// Example: a sort letter "B" gives 66, and getPositionForSection(66) returns the first row
		// whose letter upper-cases to B.
		return provinces.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AllProvinces allProvinces = provinces.get(position);

		ItemViewHolder2 holder2 = null;
		if (convertView == null) {
			holder2 = new ItemViewHolder2();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.ac_my_province_item, null);
			holder2.iconOne = (ImageView) convertView
					.findViewById(R.id.iv_select);
			holder2.iconTwo = (ImageView) convertView
					.findViewById(R.id.iv_horLine);
			holder2.iconThree = (ImageView) convertView
					.findViewById(R.id.iv_horLine1);
			holder2.iconFour = (ImageView) convertView
					.findViewById(R.id.iv_horLine2);
			holder2.titleText = (TextView) convertView
					.findViewById(R.id.tv_catalog);
			holder2.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_province);
			holder2.iconFive = (ImageView) convertView
					.findViewById(R.id.iv_logo);
			convertView.setTag(holder2);
		} else {
			holder2 = (ItemViewHolder2) convertView.getTag();
		}
		holder2.subtitleText.setVisibility(View.VISIBLE);
		boolean selected = selectedMap.get(position);
		if (selected) {
			holder2.iconOne.setVisibility(View.VISIBLE);
		} else {
			holder2.iconOne.setVisibility(View.GONE);
		}
		// Row 0 always gets the 直辖市 header and divider whatever its letter; the position > 0 block
		// below leaves it untouched.
		if (position == 0) {
			holder2.titleText.setVisibility(View.VISIBLE);
			holder2.iconFour.setVisibility(View.VISIBLE);
			holder2.titleText.setText("直辖市");
		} else {
			holder2.iconThree.setVisibility(View.GONE);
			holder2.iconFour.setVisibility(View.GONE);
		}

		// 根据position获取首字母作为目录catalog
		int section = getSectionForPosition(position);
		// iconTwo is hidden on a section's first row and shown on the others. For example, rows
		// with letters B, B, C give GONE, VISIBLE, GONE.
		if (position == getPositionForSection(section)) {
			holder2.iconTwo.setVisibility(View.GONE);
		} else {
			holder2.iconTwo.setVisibility(View.VISIBLE);
		}
		if (position > 0) {
			if (position == getPositionForSection(section)) {
				holder2.titleText.setVisibility(View.VISIBLE);
				holder2.titleText.setText(allProvinces.getSortLetters());
				holder2.iconThree.setVisibility(View.VISIBLE);
				holder2.iconFour.setVisibility(View.VISIBLE);
			} else {
				holder2.titleText.setVisibility(View.GONE);
				holder2.iconThree.setVisibility(View.GONE);
				holder2.iconFour.setVisibility(View.GONE);
			}
		}
		LogUtils.d("info", "this.list.get(position).getRegionName()==",
				provinces.get(position).getRegionName());
		holder2.subtitleText.setText(provinces.get(position).getRegionName());

		return convertView;
	}

}
