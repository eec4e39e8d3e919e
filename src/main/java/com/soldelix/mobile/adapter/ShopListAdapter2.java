/*
 * Binds a list of ShopListBean to the rows of a local-service shop list. setShops replaces the
 * backing list and addShops appends to it; each then calls notifyDataSetChanged so the list view
 * queries getCount and getView again. getView recycles rows through a ShopListViewHolder kept in
 * the row tag. It fills in the name, cvip hint, distance, lowest price, rating and image, then
 * binds a ShopDetailsClickListener for the shop.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter2 extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, so callers must pass a non-null
	 * list for getCount to work.
	 */
	private List<ShopListBean> shops = new ArrayList<ShopListBean>();
	private LayoutInflater inflater;
	Context context;

	/**
	 * Images are cached in memory and on disc, so rows that scroll back into view load without
	 * fetching again.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	
	public ShopListAdapter2(Context context, List<ShopListBean> shops) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.shops = shops;
	}

	public ShopListBean getShop(int position) {
		return shops.get(position);
	}

	public void setShops(List<ShopListBean> shops) {
		this.shops = shops;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list currently held, which is the same list object passed to the
	 * constructor or setShops, so the caller's list grows too.
	 */
	public void addShops(List<ShopListBean> list) {
		this.shops.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopListViewHolder viewHolder;
		// No recycled row: inflate the layout, look up each view once and store the holder in the
		// tag for reuse.
		if (convertView == null) {
			viewHolder = new ShopListViewHolder(this);
			convertView = inflater.inflate(
					R.layout.localservice_list_item, null);

			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.localservice_item);
			viewHolder.shopName = (TextView) convertView
					.findViewById(R.id.shop_name);
			viewHolder.shopDistance = (TextView) convertView
					.findViewById(R.id.shop_distance_km);
			viewHolder.shopPrice = (TextView) convertView
					.findViewById(R.id.shop_price);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.price_text);
			viewHolder.shopIcon = (ImageView) convertView
					.findViewById(R.id.localservice_icon);
			viewHolder.divider = (ImageView)convertView.findViewById(R.id.iv_hline_localservice);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_shop_ratingbar);
			viewHolder.shopRating = (TextView)convertView.findViewById(R.id.shop_rating);
			viewHolder.cvipHint = (LinearLayout)convertView.findViewById(R.id.lin_shop_cvip_hint);//超级vip
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopListViewHolder) convertView.getTag();
		}
		// Only the first row shows the divider. Because rows are recycled, the else branch must
		// hide it again when a former first-row view is reused further down.
		if(position == 0){
			viewHolder.divider.setVisibility(View.VISIBLE);
		}else{
			viewHolder.divider.setVisibility(View.GONE);
		}
		ShopListBean shop = shops.get(position);

		if (shop != null && shops.size() > 0) {
			viewHolder.shopName.setText(shop.getShopName());
			
			// Only a supportHyc of exactly "1" shows the cvip hint; any other value hides it,
			// which also clears a state left over from a recycled row.
			if(StringUtils.isEquals(shop.getSupportHyc(), "1")){
				viewHolder.cvipHint.setVisibility(View.VISIBLE);
			}else{
				viewHolder.cvipHint.setVisibility(View.GONE);//超级vip
			}
			
			// A null distance shows 未知; otherwise a km suffix is added, so a distance of 2.5 shows
			// as 2.5km.
			if (shop.getDistanceKM() != null) {
				viewHolder.shopDistance.setText(shop.getDistanceKM() +"km");
			} else {
				viewHolder.shopDistance.setText("未知");
			}
			// A null lowest price shows 暂无报价 and hides the price label; otherwise a ￥ prefix is
			// added, so 30 shows as ￥30 with the label visible.
			if (shop.getLowestPrice() != null) {
				viewHolder.shopPrice.setText("￥"+shop.getLowestPrice());
				viewHolder.priceText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.shopPrice.setText("暂无报价");
				viewHolder.priceText.setVisibility(View.GONE);
			}
			
			// A null or non-numeric average grade shows as an empty rating.
			viewHolder.ratingBar.setRating(StringUtils.toFloat(shop.getAvgGrade()));
			viewHolder.shopRating.setText(shop.getAvgGrade()+"");
			
			viewHolder.shopIcon.setTag("");
			String url = shop.getShopImage();
			// Each bind either starts an image load or sets the grey logo, so a recycled row with
			// no URL does not keep the previous shop's picture.
			if (!StringUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url,
						viewHolder.shopIcon, imageOptions);
			}else{
				viewHolder.shopIcon.setImageResource(R.drawable.icon_logo_grey);
			}
					
			// A new listener on each bind ties the tap to the shop now shown in this recycled row.
			viewHolder.itemLayout.setOnClickListener(new ShopDetailsClickListener(this, shop));
		}
		return convertView;
	}
}
