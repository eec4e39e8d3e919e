/*
 * Lists GarageItem entries as rows of photo, upper-cased plate number and certified vehicle text.
 * Only the first row shows the arrow icon. Images load through the shared ImageLoader, with
 * icon_default as the stub, empty-URI and failure picture.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.GarageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SoldelixInsuranceAdapter1 extends BaseAdapter {

	/**
	 * Starts empty so getCount works before setItems. setItems stores the given list as is and
	 * does not notify the list.
	 */
	private List<GarageItem> items = new ArrayList<GarageItem>();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_default)
			.showImageForEmptyUri(R.drawable.icon_default)
			.showImageOnFail(R.drawable.icon_default).cacheInMemory(true)
			.cacheOnDisc(true).build();

	private LayoutInflater inflater;

	public SoldelixInsuranceAdapter1(Context context) {
		inflater = LayoutInflater.from(context);

	}

	public void setItems(List<GarageItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created and tagged on a fresh row, and read back from the tag on a
		// recycled one.
		InsuranceViewHolder1 holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ac_soldelix_insurance1_item,
					null);
			holder = new InsuranceViewHolder1(this);
			holder.insuranceIcon = (ImageView) convertView
					.findViewById(R.id.iv_compile);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_qlateValue);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.iv_hline);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_approve);

			convertView.setTag(holder);
		} else {
			holder = (InsuranceViewHolder1) convertView.getTag();
		}
		// Visibility is set both ways because a recycled row keeps the state of the row it last
		// showed.
		if (position == 0)
			holder.arrowIcon.setVisibility(View.VISIBLE);
		else
			holder.arrowIcon.setVisibility(View.GONE);

		// A null entry leaves the text as it is and shows no photo.
		GarageItem item = items.get(position);
		if (item != null) {
			holder.titleText.setText(item.getPlate_number());
			// The caps apply on display only; the stored plate number is not changed.
			holder.titleText.setAllCaps(true);
			holder.subtitleText.setText(item.getCert_vehicle());
		}
		// The URL is read only from a non-null item, and the loader is called only for a non-empty
		// one.
		String url = item == null ? null : item.getPhoto();

		if (!StringUtils.isEmpty(url))
			ImageLoader.getInstance().displayImage(url, holder.insuranceIcon,
					displayOptions);

		return convertView;
	}

}
