/*
 * Lists insurance companies, each row showing an InsurCompany's logo and name. setCompanies takes
 * the list to show and replaces null with an empty list. getView binds one company per row through
 * a view holder kept on the row's tag.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InsurCompany;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoldelixInsuranceAdapter3 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * One holder field shared by all getView calls; it points at the row being bound.
	 */
	private InsuranceViewHolder3 holder;
	private List<InsurCompany> companies;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
  .cacheInMemory(true).cacheOnDisc(true).build();
	
	public void setCompanies(List<InsurCompany> list)
	{
		LogUtils.d("info", " list.size() = "+(list != null ? list.size() : 0));
		if(list != null)
			this.companies = list;
		else
			this.companies = new ArrayList<InsurCompany>();
	}
	
	public SoldelixInsuranceAdapter3(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// companies starts null, so setCompanies must run before the list asks for a count.
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			holder = new InsuranceViewHolder3(this);
			convertView = inflater.inflate(R.layout.ac_soldelix_insurance3_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_hline);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else
		{
			holder = (InsuranceViewHolder3) convertView.getTag();
		}
		InsurCompany company = companies.get(position);
		// A null company leaves the row's views as they were.
		if(company != null)
		{
			String logoURL = company.getCompanyLogo();
			// The logo loads only for a non-empty URL. The options cache it in memory and on disk
			// and set no placeholder image.
			if(!StringUtils.isEmpty(logoURL)){
				ImageLoader.getInstance().displayImage(logoURL, holder.iconView,
						displayOptions);
				
			}
			holder.titleText.setText(company.getCompanyName());
		}
		return convertView;
	}

	
}
