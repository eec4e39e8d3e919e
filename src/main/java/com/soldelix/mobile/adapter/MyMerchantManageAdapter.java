/*
 * Fills ListView rows for a merchant's list of shops, inflating a row only when no recycled one is
 * passed and caching its child views in a holder stored as the row's tag. setItems must run before
 * getCount is called. Each row shows the shop's name, phone and address. Statuses "1" and "3" add
 * a review note. The shop image is loaded through the shared ImageLoader, or a grey logo is shown
 * when the URL is empty. The arrow and hint header appear only on the first row.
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

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商家列表
 */
public class MyMerchantManageAdapter extends BaseAdapter {

	private List<ShopListBean> items;
	private LayoutInflater inflater;
	private MerchantManageViewHolder holder;
	private Context context;
	/**
	 * Caches loaded shop images in memory and on disc, and is passed to every displayImage call in
	 * getView.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public MyMerchantManageAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ShopListBean> items) {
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
		if (convertView == null) {
			holder = new MerchantManageViewHolder(this);
			convertView = inflater.inflate(
					R.layout.ac_my_merchant_manage_item, null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_shopImg);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.iv_hline);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.lin_top);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_top_hint);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_shopStatus);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_shopName);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_shopMobile);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_shopAddr);
			convertView.setTag(holder);
		} else {
			holder = (MerchantManageViewHolder) convertView.getTag();
		}
		
		// Both views are hidden again for other positions, so a recycled first row does not carry
		// its header into later positions.
		if (position == 0) {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
		}

		ShopListBean shopListItem = items.get(position);
	
		if (shopListItem != null) {
			if (items.size() > 0) {
				// The top container is hidden and the phone view shown on every bound row,
				// overriding whatever a recycled row held.
				holder.container.setVisibility(View.GONE);
				holder.countView.setVisibility(View.VISIBLE);

				holder.priceView.setText(shopListItem.getShopName());
				holder.countView.setText(shopListItem.getShopMobile());
				holder.timeView.setText(shopListItem.getShopAddress());
				String shopStatus = shopListItem.getShopStatus();
				// Status "1" shows a pending-review note and "3" a failed-review note; any other
				// value hides the note line.
				if (StringUtils.isEqual(shopStatus, "1")) {
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.subtitleView.setText("（待审核）");
				} else if(StringUtils.isEqual(shopStatus, "3"))
				{
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.subtitleView.setText("（审核未通过）");
				}else {
					holder.subtitleView.setVisibility(View.GONE);
				}
				String imageUrl = shopListItem.getShopImage();
				LogUtils.debug("info", "imageUrl========", imageUrl);
				// An empty URL sets the grey placeholder explicitly, so a recycled row does not
				// keep the previous shop's picture.
				if (!StringUtils.isEmpty(imageUrl)) {
					ImageLoader.getInstance().displayImage(
							imageUrl, holder.logoView,
							displayOptions);
				} else {
					holder.logoView.setImageResource(R.drawable.icon_logo_grey);
				}
			}
		}
		return convertView;
	}
}
