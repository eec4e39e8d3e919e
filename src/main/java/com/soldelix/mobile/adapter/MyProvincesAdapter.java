/*
 * Lists provinces for selection in a ListView, with a check mark per row and letter headers that
 * group rows by the first character of each province's sort letters. Rows 0 to 3 form a fixed
 * leading group under a constant title. From row 4 on, a row shows a letter header only when it is
 * the first row whose sort letters start with that character. setProvinces replaces the data and
 * refreshes the list. setCheckedStates must supply a map with an entry for every position before
 * rows are drawn, because getView unboxes the value it looks up.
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
import com.soldelix.mobile.model.bean.AllProvinces;

import java.util.List;
import java.util.Map;

public class MyProvincesAdapter extends BaseAdapter implements SectionIndexer {

	private List<AllProvinces> provinces = null;
	/**
	 * Held by reference from setCheckedStates, so changes the caller makes to the map show up on
	 * the next redraw.
	 */
	private Map<Integer, Boolean> checkedStates;

	private Context context;

	public MyProvincesAdapter(Context context ) {
		this.context = context;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param provinces
	 */
	public void setProvinces(List<AllProvinces> provinces) {
		this.provinces = provinces;
		notifyDataSetChanged();
	}
	
	public void setCheckedStates(Map<Integer, Boolean> checkedStates) {
		this.checkedStates = checkedStates;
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

	public View getView(int position, View view, ViewGroup arg2) {
		ListItemHolder holder = null;
		final AllProvinces province = provinces.get(position);

		if (view == null) {
			holder = new ListItemHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.ac_my_province_item, null);
			holder.logoView = (ImageView) view.findViewById(R.id.iv_select);
			holder.photoView = (ImageView) view.findViewById(R.id.iv_horLine);
			holder.badgeView = (ImageView) view.findViewById(R.id.iv_horLine1);
			holder.stateView = (ImageView) view.findViewById(R.id.iv_horLine2);
			holder.titleView = (TextView) view.findViewById(R.id.tv_catalog);
			holder.subtitleView = (TextView) view.findViewById(R.id.tv_province);
			holder.arrowView = (ImageView) view
					.findViewById(R.id.iv_logo);
			
			view.setTag(holder);
		} else {
			holder = (ListItemHolder) view.getTag();
		}
		holder.subtitleView.setVisibility(View.VISIBLE);
		
		
		if (checkedStates.get(position) == true) {
			holder.logoView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.logoView.setVisibility(View.GONE);
		}
		//0-3不显示首字母
		if (position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.titleView.setText("直辖市");
		} else {
			 holder.badgeView.setVisibility(View.GONE);
			 holder.stateView.setVisibility(View.GONE);  
		}
		if (position == 1||position == 2||position == 3) {
            holder.titleView.setVisibility(View.GONE);
		}
		//取当前首字母的第一个
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.photoView.setVisibility(View.GONE);
		} else {
			holder.photoView.setVisibility(View.VISIBLE);
		}

		// 3之后加首字母
		if (position > 3) {
			// For the first row of a section, the sort letters are shown as the header text along
			// with both header lines; other rows hide all three views.
			if (position == getPositionForSection(section)) {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(province.getSortLetters());
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
				holder.badgeView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.GONE);
			}
		}
		holder.subtitleView.setText(this.provinces.get(position).getRegion_name());
		return view;
	}
	
	public Object[] getSections() {
		return null;
	}

	// 根据首字母找到第一次出现的位置
	@Override
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose upper-cased first sort character
		// equals the section code, or -1 when none matches. Each call walks the list, and getView
		// calls it up to twice per row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = provinces.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	// 在当前位置获取他的首字母
	@Override
	public int getSectionForPosition(int position) {
        // Returns the first character of the sort letters as its int code, so the sort letters
        // must be non-empty.
        return provinces.get(position).getSortLetters().charAt(0);
	}
	
	 /** 
     * 提取英文的首字母，非英文字母用#代替。 
     *  
     * @param str 
     * @return 
     */
    private String toSortLetter(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

}
