/*
 * Backs the traffic violation list on MyViolationSreachActivity. Each row shows the violation's
 * time, place, city, reason, points, fine and handling note, with a checkbox on items that can be
 * selected. Check state lives in a position-keyed map that setData resets to false; getView reads
 * it for every row, so data must be set before the list is drawn. The selected count and total
 * fine are plain fields that getView does not compute; they are read and written through their
 * accessors. Each checkbox gets a ViolationCheckListener built from the row's position, holder and
 * item.
 */
package com.soldelix.mobile.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.MyViolationSreachActivity;
import com.soldelix.mobile.model.bean.CarViolation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViolationAdapter extends BaseAdapter {
	List<CarViolation> violations = new ArrayList<CarViolation>();
	MyViolationSreachActivity activity;
	/**
	 * Stored and returned as given; nothing in this adapter reorders the list by it.
	 */
	private int sortMode;
	/**
	 * Fallback city shown for rows whose location has no bracketed city.
	 */
	private String cityName;

	public ViolationAdapter(MyViolationSreachActivity activity) {
		super();
		this.activity = activity;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public void setTotalFine(double carFine) {
		totalFine = carFine;
	}

	int selectedCount;
	double totalFine;
	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	/** position -> checked state */
	HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	/**
	 * The map is stored as given rather than copied, so changes made through either reference show
	 * up in the rows on the next bind.
	 */
	public void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
		this.checkedMap = checkedMap;
	}

	/**
	 * Resets every index of the new list to unchecked. Keys at or beyond the new size stay in the
	 * map; for example, going from 5 rows to 3 resets keys 0 to 2 and keeps keys 3 and 4.
	 */
	public void setData(List<CarViolation> violations,String cityName) {
		this.cityName = cityName;
		if (violations != null) {
			this.violations = violations;
		}	else{
			// A null list replaces the previous data with an empty list.
			this.violations = violations = new ArrayList<CarViolation>();
		}
		for (int i = 0; i < violations.size(); i++) {
			getCheckedMap().put(i, false);
		}
	}

	public double getTotalFine() {
		return totalFine;
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	public int getSortMode() {
		return sortMode;
	}

	public HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	@Override
	public int getCount() {
		return violations.size();
	}

	/**
	 * Returns the position itself rather than the violation, so code needing the item has to read
	 * the violations list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViolationViewHolder holder = null;
		// A null convertView inflates and tags a new row; otherwise the holder stored in its tag
		// is reused.
		if (convertView==null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.ac_my_carviolation_item, null);
			holder = new ViolationViewHolder(this);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_illegal_check);
			holder.layoutDetail = (LinearLayout) convertView.findViewById(R.id.lin_illegal_check);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_illegal_hint);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_vioData);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_roadName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_cityName);
			holder.tvPenalty = (TextView) convertView.findViewById(R.id.tv_details);
			holder.tvFine = (TextView) convertView.findViewById(R.id.tv_deduction1);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tv_fine);
			holder.tvAgency = (TextView) convertView.findViewById(R.id.tv_line);
			holder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_illegal_hint1);
			holder.tvHandler = (TextView) convertView.findViewById(R.id.tv_carviolation_hitn);
			convertView.setTag(holder);
		}	else{
			holder = (ViolationViewHolder) convertView.getTag();
		}
		final CarViolation troffic = violations.get(position);
		if (troffic!=null) {
			holder.tvNumber.setText(troffic.getTime());
			// Unboxing the map value throws a NullPointerException if this position has no entry,
			// so setData or a map covering every position must come first.
			holder.checkBox.setChecked(getCheckedMap().get(position));
			String remitNote = troffic.getRemit_note();
			// The handling note is shown only when present and is hidden with GONE otherwise.
			if (StringUtils.isEmpty(remitNote)) {
				holder.tvHandler.setVisibility(View.GONE);
			}	else{
				holder.tvHandler.setVisibility(View.VISIBLE);
				holder.tvHandler.setText(remitNote);
			}
			String fullContent = troffic.getLocation();
			String rowCity = cityName;
			if (!StringUtils.isEmpty(fullContent)) {
				// A location such as "【City】Road" is split: the text in brackets becomes this row's city,
				// and the rest is shown as the location.
				if (fullContent.contains("【") && fullContent.contains("】")) {
					// Only this row uses the parsed city; rows without brackets show the value from setData.
					rowCity = fullContent.substring(fullContent.indexOf("【")+1,fullContent.indexOf("】"));
					fullContent = fullContent.substring(fullContent.indexOf("】")+1);
				}
			}
			holder.tvLocation.setText(fullContent);
			holder.tvTime.setText(rowCity);
			holder.tvPenalty.setText(troffic.getReason());
			troffic.getAgency();
			// Agency "-1" shows only the status hint and hides the detail block and deadline.
			// Agency "-2" shows the detail block with the getInfo text as the deadline and hides
			// the checkbox. Any other value shows the detail block with a selectable checkbox.
			if (StringUtils.isEqual(troffic.getAgency(), "-1")) {
				holder.tvStatus.setVisibility(View.VISIBLE);
				holder.layoutDetail.setVisibility(View.GONE);
				holder.tvDeadline.setVisibility(View.GONE);
			}	else if(StringUtils.isEqual(troffic.getAgency(), "-2")){
				holder.tvStatus.setVisibility(View.GONE);
				holder.layoutDetail.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
				holder.tvDeadline.setVisibility(View.VISIBLE);
				holder.tvDeadline.setText(troffic.getInfo());
			}	else{
				holder.tvStatus.setVisibility(View.GONE);
				holder.layoutDetail.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.tvDeadline.setVisibility(View.GONE);
			}
			// An empty fine shows zero for both points and amount, even if points are set. tvFine
			// carries the points with 分 and tvScore the amount with 元; for example, points 3 and
			// fine "200" show "3分" and "200元".
			if (StringUtils.isEmpty(troffic.getFine())) {
				holder.tvFine.setText("0分");
				holder.tvScore.setText("0元");
			}	else{
				holder.tvFine.setText(new StringBuilder(String.valueOf(troffic.getPenaltyPoint())).append("分").toString());
				holder.tvScore.setText(new StringBuilder(String.valueOf(troffic.getFine())).append("元").toString());
			}
		}
		// Attached outside the null check, with the item as read from the list. Setting it on
		// every bind replaces the previous listener, so clicks use this row's position.
		holder.checkBox.setOnClickListener(new ViolationCheckListener(this, position, holder, troffic));
		// 22dp converted to pixels for the current screen density; for example, 44px at a density
		// of 2.0.
		int dp2PX = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				22, activity.getResources().getDisplayMetrics()));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvAgency.getLayoutParams();//RelativeLayout 参数的设置
		// The tvAgency view gets a 22dp height in the last row and MATCH_PARENT in all others.
		// Both branches are needed because rows are reused through the tag and would otherwise
		// keep the previous height.
		if (position==violations.size() -1) {
			params.height = dp2PX;
			holder.tvAgency.setLayoutParams(params);
		}	else{
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			holder.tvAgency.setLayoutParams(params);
		}
		return convertView;
	}
}
