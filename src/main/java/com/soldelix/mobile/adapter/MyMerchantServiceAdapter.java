/*
 * Binds a shop's service entries to ListView rows, reusing recycled rows through a holder kept in
 * each row's tag. setItems must run before the list asks for a count. Each row shows the service
 * name, the owning shop's name and address, and the service image loaded through the shared
 * ImageLoader. The image view is hidden when the URL is empty. The first row shows the badge and
 * price-hint views and hides the arrow, and later rows do the reverse.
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
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商家服务列表
 */
public class MyMerchantServiceAdapter extends BaseAdapter {

	private List<ShopSerItem> items;
	private LayoutInflater inflater;
	private MerchantServiceViewHolder holder;
	private Context context;
	/**
	 * Memory and disc caching options, reused for every service image loaded in getView.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public MyMerchantServiceAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ShopSerItem> items) {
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
			holder = new MerchantServiceViewHolder(this);
			convertView = inflater.inflate(
					R.layout.ac_my_merchant_service_item, null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_shopImg);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.iv_hline);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.iv_hline1);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.lin_top);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_shopName);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_shopName1);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_top_hint1);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_shopAddr);
			convertView.setTag(holder);
		} else {
			holder = (MerchantServiceViewHolder) convertView.getTag();
		}
		
		ShopSerItem shopSerItem = items.get(position);
		if (shopSerItem != null) {
			if (items.size() > 0) {
				// Each branch sets all three views, so a recycled row never keeps the first row's
				// layout at a later position, or the other way round.
				if (position == 0) {
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.arrowView.setVisibility(View.GONE);
					holder.priceView.setVisibility(View.VISIBLE);
				} else {
					holder.badgeView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.VISIBLE);
					holder.priceView.setVisibility(View.GONE);
				}
				// The shop-name line is made visible with a fixed prefix on every bind.
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText("所属店铺："+shopSerItem.getShopName());
				holder.titleView.setText(shopSerItem.getServiceName());
				holder.countView.setText(shopSerItem.getShopAddress());
				String imageUrl = shopSerItem.getServiceImage();

				// The image view is made visible again before loading because a recycled row may
				// have had it hidden for an entry without an image.
				if (!StringUtils.isEmpty(imageUrl)) {
					holder.logoView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							imageUrl, holder.logoView,
							displayOptions);
				} else {
					holder.logoView.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
}
