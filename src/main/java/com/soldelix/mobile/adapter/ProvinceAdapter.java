/*
 * Lists provinces grouped by sort letter, with a 直辖市 header above the first row and a letter
 * header above the first row of each later letter group. A section number is the char code of a
 * province's sort letter, so getSectionForPosition and getPositionForSection together decide where
 * headers and divider lines appear. The check mark on each row comes from the map given to
 * setCheckedMap, and a province with no cities is labelled as not yet supported.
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

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ProvinceList;

import java.util.List;
import java.util.Map;

public class ProvinceAdapter extends BaseAdapter implements SectionIndexer {

	private Context context;
	private List<ProvinceList> provinces;
	/**
	 * Keyed by position. It must be set, with an entry for every position, before any row is
	 * bound.
	 */
	private Map<Integer, Boolean> checkedMap;// 点击checkbox状态 MAP
	private int type = 0;// item样式类型，0显示省份名称，其他显示图标

	public ProvinceAdapter(Context context, List<ProvinceList> provinces,
			int index) {
		type = index;
		this.context = context;
		this.provinces = provinces;
	}

	/**
	 * 取首字母并转为大写，不是A-Z时返回#
	 */
	private String toSortLetter(String str) {
		// Example: " beijing" gives B, and 重庆 gives # because upper-casing leaves it outside A-Z.
		// The trimmed string must not be empty.
		String sorts = str.trim().substring(0, 1).toUpperCase();
		return !sorts.matches("[A-Z]") ? "#" : sorts;
	}

	public void setProvinces(List<ProvinceList> provinces) {
		this.provinces = provinces;
		// Refreshes the list right away, unlike setCheckedMap, which does not.
		notifyDataSetChanged();
	}

	public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
		this.checkedMap = checkedMap;
	}

	@Override
	public int getCount() {
		return provinces.size();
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
	public int getPositionForSection(int section) {
		// Scans in order for the first province whose upper-cased sort letter has a char code
		// equal to the section, and returns -1 when no province has that letter.
		for (int i = 0; i < getCount(); i++) {
			String str = provinces.get(i).getSortLetters();
			char firstChar = str.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the raw char code of the first sort letter, for example 66 for B.
		return provinces.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; only the position and section lookups are used.
		return null;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ProvinceViewHolder holder;
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ac_my_province_item, null);
			holder.selectView = (ImageView) convertView
					.findViewById(R.id.iv_select);
			holder.horLineView = (ImageView) convertView
					.findViewById(R.id.iv_horLine);
			holder.horLine1View = (ImageView) convertView
					.findViewById(R.id.iv_horLine1);
			holder.horLine2View = (ImageView) convertView
					.findViewById(R.id.iv_horLine2);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.tv_catalog);
			holder.provinceView = (TextView) convertView
					.findViewById(R.id.tv_province);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_logo);

			convertView.setTag(holder);

		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}

		final ProvinceList mContent = provinces.get(position);
		if (type == 0) {
			holder.provinceView.setVisibility(View.VISIBLE);
		} else {
			holder.logoView.setVisibility(View.VISIBLE);
		}

		// 如果点击的是 此时的位置
		if (checkedMap.get(position)) {
			holder.selectView.setVisibility(View.VISIBLE);
		} else {
			holder.selectView.setVisibility(View.GONE);
		}


		// Row 0 always gets the 直辖市 header, and the block further down only runs for the rows
		// after it.
		if (position == 0) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.horLine2View.setVisibility((View.VISIBLE));
			holder.catalogView.setText("直辖市");
		} else {
			holder.horLine1View.setVisibility(View.GONE);
			holder.horLine2View.setVisibility((View.GONE));
		}
		
		// The first row of a letter group hides the plain divider. Example with the letters B, B,
		// C: row 1 maps to section 66, whose first row is 0, so its divider shows; row 2 is the
		// first C, so its divider hides.
		if(position == getPositionForSection(getSectionForPosition(position))){
			holder.horLineView.setVisibility(View.GONE);
		}else{
			holder.horLineView.setVisibility(View.VISIBLE);
		}
		if (position > 0) {
			int section = getSectionForPosition(position);
			// 如果当前的position 等于该分类首字母的Char 的位置 则认为是第一次出现
			if (position == getPositionForSection(section)) {
				holder.catalogView.setVisibility(View.VISIBLE);
				holder.catalogView.setText(mContent.getSortLetters());
				holder.horLine1View.setVisibility(View.VISIBLE);
				holder.horLine2View.setVisibility((View.VISIBLE));
			} else {
				holder.catalogView.setVisibility(View.GONE);
				holder.horLine1View.setVisibility(View.GONE);
				holder.horLine2View.setVisibility((View.GONE));
			}
		}
		// getCity must be non-null. An empty city list adds a not-supported note after the name.
		if (provinces.get(position).getCity().size() > 0) {
			 holder.provinceView.setText(mContent.getProvinceName());
		} else {
			 holder.provinceView.setText(mContent.getProvinceName() +
			  "  (暂不支持查询)");
		}
		
		return convertView;
	}
}
