/*
 * Shows insurance coverage options in a list that can be collapsed to its first visibleCount rows
 * or expanded to all of them. getView binds each InsuranceListItem's name, description, rate, hint
 * panel and status button. When the item has values to pick from, bindCoverageSelector sets the
 * chosen value and its enabled state. Clicks go to CoverageClickListener and
 * InsuranceStatusClickListener, which receive this adapter and the item; the coverage listener
 * also receives the holder and position.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InsuranceListItem;

import java.util.ArrayList;
import java.util.List;

public class SoldelixInsuranceAdapter2 extends BaseAdapter {
	List<InsuranceListItem> items;
	/**
	 * Row count while collapsed; getCount uses it in place of items.size() until toggleExpanded
	 * opens the list.
	 */
	int visibleCount;
	Context context;
	private LayoutInflater inflater;
	
	private boolean expanded=false;

	public List<InsuranceListItem> getItems() {
		return items;
	}
	
	/**
	 * Replaces a null list with an empty one. It does not notify the list.
	 */
	public void setItems(List<InsuranceListItem> items,int visibleCount) {
		
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<InsuranceListItem>();
		this.visibleCount=visibleCount;
		
	}

	/**
	 * Passing true hides every item's hint panel by setting hint 0; passing false shows all of
	 * them by setting 1. getView shows the panel only for hint 1.
	 */
	public void setAllInsuranceHint(boolean flag) {
		if (flag) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setInsuranceHint(0);
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setInsuranceHint(1);
			}
		}
		notifyDataSetChanged();
	}
	
	public void toggleExpanded()
	{
		if(expanded)
			expanded=false;
		else
			expanded=true;
		this.notifyDataSetChanged();
	}
	
	public SoldelixInsuranceAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Example: 10 items with visibleCount 3 give 3 rows collapsed and 10 expanded.
		return expanded?items.size():visibleCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InsuranceViewHolder2 holder = null;
		if (convertView == null) {
			holder = new InsuranceViewHolder2(this);
			convertView = inflater.inflate(R.layout.ac_soldelix_insurance2_item,
					null);

			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_insurance2_line);

			holder.coverageName = (TextView) convertView
					.findViewById(R.id.tv_insurance_name);
			holder.coverageValue = (TextView) convertView
					.findViewById(R.id.tv_insurance_select);
			holder.premiumText = (TextView) convertView
					.findViewById(R.id.tv_offer);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_insurance_describe);
			holder.descText = (TextView) convertView
					.findViewById(R.id.tv_insurance_rate);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_insurance_hint);
			convertView.setTag(holder);
		} else {
			holder = (InsuranceViewHolder2) convertView.getTag();
		}
		InsuranceListItem item = items.get(position);
		if (item != null) {
			holder.coverageName.setText(item.getCoverageName());

			String sdewStatus_Hint = item.getSdewStatusHint();

	
			// Row 0 never shows the check icon and every other row does; it is set both ways
			// because rows are recycled.
			if (position == 0) {
				holder.checkIcon.setVisibility(View.GONE);

			} else {
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
			
			// The status button is hidden when the status hint is "1". Its look follows the
			// status: "0" gets the white tab style and any other value the dark style.
			if(StringUtils.isEqual(sdewStatus_Hint, "1"))
				holder.premiumText.setVisibility(View.GONE);
			else
				holder.premiumText.setVisibility(View.VISIBLE);
			
			if (StringUtils.isEqual(item.getSdewStatus(),"0")) {
				holder.premiumText.setBackgroundResource(R.drawable.btn_top_tab_white_bg_stroke);
				holder.premiumText.setTextColor(context.getResources().getColor(R.color.top_tab));
			} else {
				holder.premiumText.setBackgroundResource(R.drawable.btn_dark_bg_stroke);
				holder.premiumText.setTextColor(context.getResources().getColor(R.color.bg_dark));
			}

			holder.statusText.setText(item.getInsuranceDescribe());
			// A non-empty rate R shows as 投保率R (insurance rate R); an empty rate is set as it is.
			if(!StringUtils.isEmpty(item.getInsuranceRate()))
				holder.descText.setText("投保率" + item.getInsuranceRate());
			else
				holder.descText.setText(item.getInsuranceRate());

			if (item.getInsuranceHint() == 1) {
				holder.itemLayout.setVisibility(View.VISIBLE);
			} else {
				holder.itemLayout.setVisibility(View.GONE);
			}

			List<String> coverageValues = item.getCoverageValues();
			// The selector is bound only when there is at least one coverage value to pick from.
			if (null != coverageValues && coverageValues.size() > 0) {
				this.bindCoverageSelector(holder, position, item,
						coverageValues);
			}

			holder.premiumText
					.setOnClickListener(new InsuranceStatusClickListener(this, item));
		}
		return convertView;
	}

	private void bindCoverageSelector(final InsuranceViewHolder2 holder,final int position,
			final InsuranceListItem item,final List<String> coverageValues) {
		// selected indexes coverageValues and must lie between 0 and size-1.
		int selected = item.getSelected();
		holder.coverageValue.setText(coverageValues.get(selected));
		
		// A value of 1 for isEnabled locks both views. The 不投保 (not insured) check below runs
		// after this one and sets the final enabled state for any other value.
		if(item.getIsEnabled() == 1)  //不可修改
		{
			holder.coverageValue.setEnabled(false);
			holder.premiumText.setEnabled(false);
		}
		else
			holder.coverageValue.setEnabled(true);
		// 不投保 greys the selector and disables the status button; any other value gets the tab
		// background and enables both.
		if (StringUtils.isEqual(coverageValues.get(selected),"不投保")) {
			holder.coverageValue.setBackgroundResource(R.drawable.btn_dark_bg);
			holder.premiumText.setEnabled(false);
		} else {
			holder.coverageValue
					.setBackgroundResource(R.drawable.btn_top_tab_bg);
			holder.premiumText.setEnabled(true);
			holder.coverageValue.setEnabled(true);
		}
		// The listener is created on each bind and receives the holder, the value list, the item
		// and the position.
		holder.coverageValue.setOnClickListener(new CoverageClickListener(this,holder,coverageValues,item,position));
	}
}
