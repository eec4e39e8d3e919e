/*
 * Binds a list of shop income records to ListView rows, reusing recycled rows through a view
 * holder stored in each row's tag. setItems must be called before the list asks for a count,
 * because getCount reads the list directly. Each row shows the account name, an optional order
 * number, the date and a signed, coloured amount. Only the first row shows the icon view.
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
import com.soldelix.mobile.model.bean.ShopItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商家收入
 */
public class MyMerchantIncomeAdapter extends BaseAdapter {

	private List<ShopItem> items;
	private LayoutInflater inflater;
	/**
	 * Points at the holder of whichever row was bound last; getView reassigns it on every call, so
	 * it carries no state from one row to the next.
	 */
	private MerchantIncomeViewHolder holder;
	private Context context;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	public MyMerchantIncomeAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<ShopItem> items) {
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
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and stored in the tag.
		if (convertView == null) {
			holder = new MerchantIncomeViewHolder(this);
			convertView = inflater.inflate(
					R.layout.ac_my_mrechant_income_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_income_hline);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_income_accName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_income_orderCode);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_income_accDate);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.tv_income_accAmount);
			convertView.setTag(holder);
		} else {
			holder = (MerchantIncomeViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may come from position 0 with
		// the icon still shown.
		if (position == 0) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}

		ShopItem shopItem = items.get(position);
	
		if (shopItem != null) {
			if (items.size() > 0) {
				holder.titleView.setText(shopItem.getAccName());
				// An empty order code hides the order line instead of showing a bare prefix.
				if (!StringUtils.isEmpty((shopItem.getOrderCode()))) {
					holder.timeView.setText("订单号：" + shopItem.getOrderCode());
					holder.timeView.setVisibility(View.VISIBLE);
				} else {
					holder.timeView.setVisibility(View.GONE);
				}
				holder.amountView.setText(shopItem.getAccDate());
				holder.remarkView.setText(shopItem.getAccAmount());
				// The sign is read from the first character of the amount, so the amount must be a
				// non-empty string here. For example, "-12.50" is kept as is and shown in blue,
				// while "12.50" becomes "+12.50" in red.
				String state = shopItem.getAccAmount().substring(0, 1);
				if ("-".equals(state) ) {
					holder.remarkView.setText(shopItem.getAccAmount());
					holder.remarkView.setTextColor(context.getResources()
							.getColor(R.color.money_blue));
				} else {
					holder.remarkView.setText("+"+shopItem.getAccAmount());
					holder.remarkView.setTextColor(context.getResources()
							.getColor(R.color.red));
				}
			}
		}
		return convertView;
	}
}
