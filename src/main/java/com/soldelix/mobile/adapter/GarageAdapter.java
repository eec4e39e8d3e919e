/*
 * Lists the vehicles in the user's garage for MyCarPortActivity. Each row shows a photo, the plate
 * number, certification text, an optional note, a membership badge and a delete button. Rows are
 * inflated once and then reused through a holder kept in the view's tag. Photos load through
 * Universal Image Loader, which shows a default icon while loading, on failure and for an empty
 * URI. Delete clicks go to a GarageDeleteListener, which hands that vehicle's id to the activity's
 * showDeleteDialog.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.MyCarPortActivity;
import com.soldelix.mobile.model.bean.GarageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GarageAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before any data is set. GarageDeleteListener reads this
	 * list directly from within the package.
	 */
	List<GarageItem> garageItems = new ArrayList<GarageItem>();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.icon_default)/*设置加载中显示的图片*/.showImageForEmptyUri(R.drawable.icon_default)
	 /*加载图片路径为空时显示的图片*/.showImageOnFail(R.drawable.icon_default)/*加载图片失败时显示的图片*/
	.cacheInMemory(true)/*加载内存缓存*/.cacheOnDisc(true)//加载硬盘缓存
	.build();

	/**
	 * Replaces the list without notifying observers, so the caller must call notifyDataSetChanged
	 * for the ListView to redraw. The list must not be null.
	 */
	public void setGarageItems(List<GarageItem> garageItems) {
		this.garageItems = garageItems;
	}

	@Override
	public int getCount() {
		return garageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return garageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Package-visible so the delete listener can reach the activity's delete dialog.
	 */
	MyCarPortActivity activity;
	private LayoutInflater inflater;

	public GarageAdapter(MyCarPortActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GarageViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.ac_my_garager_item, null);
			holder = new GarageViewHolder(this);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_compile);
			holder.vipView = (ImageView) convertView.findViewById(R.id.iv_car_iscvip);
			holder.plateView = (TextView) convertView.findViewById(R.id.tv_qlateValue);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tv_carRemark);
			holder.approveView = (TextView) convertView.findViewById(R.id.tv_approve);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (GarageViewHolder) convertView.getTag();
		}
		GarageItem garageItem = garageItems.get(position);
		if (garageItem!=null) {
				holder.plateView.setText(garageItem.getPlate_number());
				// setAllCaps changes only how the plate is displayed; the item's stored value
				// keeps its case.
				holder.plateView.setAllCaps(true);//小写转大写
				holder.approveView.setText(garageItem.getCert_vehicle());
				// An empty note removes the note view with GONE, so rows without notes take less
				// height.
				if (!StringUtils.isEmpty(garageItem.getNote())) {
					holder.remarkView.setVisibility(View.VISIBLE);
					holder.remarkView.setText(garageItem.getNote());
				}	else{
					holder.remarkView.setVisibility(View.GONE);
				}
				// The badge is always shown. Only the exact string "1" selects the highlighted
				// icon; any other value selects the normal one.
				holder.vipView.setVisibility(View.VISIBLE);
				if (StringUtils.isEqual(garageItem.getIsMvip(),"1")) {
					holder.vipView.setImageResource(R.drawable.icon_cvip_highlight);
				}	else{
					holder.vipView.setImageResource(R.drawable.icon_cvip_normal);
				}
		}
		// A new listener is created on every bind and captures the current position, so a reused
		// view acts on the vehicle it now shows.
		holder.deleteButton.setOnClickListener(new GarageDeleteListener(this, position));
			// Runs outside the null check, so a null item throws here. With an empty photo path the
			// default icon is shown instead.
			String photoPath = garageItem.getPhoto();
			if (!StringUtils.isEmpty(photoPath)) {
				ImageLoader.getInstance().displayImage(photoPath, holder.photoView, displayOptions);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.photoView, displayOptions);
			}
		return convertView;
	}
}
