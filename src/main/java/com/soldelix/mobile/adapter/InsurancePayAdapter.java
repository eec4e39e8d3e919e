/*
 * Lists insurance orders with date, plate, product name, order code, city, price, company logo and
 * an action button. The button's text, colours, visibility and clickability come from the order
 * status. Items are supplied through setItems, and each constructor binds the adapter to one of
 * three fragment types plus a Context. Rows reuse their views through an InsurancePayHolder stored
 * as the view tag. Buttons left clickable receive an InsurancePayClickListener that routes the tap
 * by status.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceFragment00;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceFragment01;
import com.soldelix.mobile.activity.soldelix.insurance.InsuranceFragment02;
import com.soldelix.mobile.model.bean.InsurancePayListItem;
import com.soldelix.mobile.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InsurancePayAdapter extends BaseAdapter {

	/**
	 * Package-private so that InsurancePayClickListener can build intents and reach SettingsPrefs
	 * through it.
	 */
	Context context;
	private InsuranceFragment00 fragment00;
	private InsuranceFragment01 fragment01;
	private InsuranceFragment02 fragment02;
	private List<InsurancePayListItem> items;
	private LayoutInflater inflater;
	/**
	 * Reset on each getView call to the holder of the row being bound.
	 */
	private InsurancePayHolder holder;

	/**
	 * Makes ImageLoader cache loaded logos both in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();


	/**
	 * Each constructor sets only its own fragment field; the other two remain null.
	 */
	public InsurancePayAdapter(InsuranceFragment00 fragment00, Context context) {
		this.fragment00=fragment00;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public InsurancePayAdapter(InsuranceFragment01 fragment01, Context context) {
		this.fragment01=fragment01;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	public InsurancePayAdapter(InsuranceFragment02 fragment02, Context context) {
		this.fragment02=fragment02;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Has to be called before the list asks for a count, because getCount reads this list's size
	 * directly.
	 */
	public void setItems(List<InsurancePayListItem> items) {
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
			holder = new InsurancePayHolder(this);
			convertView = inflater.inflate(R.layout.ac_soldelix_insurance_tab_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.plateView = (TextView) convertView.findViewById(R.id.tv_plateNumber);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.cityView = (TextView) convertView.findViewById(R.id.tv_order_city);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.payButton = (Button) convertView.findViewById(R.id.btn_pay);
			convertView.setTag(holder);
		} else {
			holder = (InsurancePayHolder) convertView.getTag();
		}
		InsurancePayListItem item = items.get(position);
		if (items != null && items.size() > 0) {
			// The parsed addTime is scaled by 1000 before formatting, for example 1500000000
			// becomes 1500000000000. A non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			String str = DateUtils.formatTimestamp(Long.parseLong(item.getAddTime())*1000);
			holder.dateView.setText(str);
			holder.typeView.setText(item.getQuotationFullName());
			holder.orderNoView.setText("订单号："+item.getOrderCode());
			holder.cityView.setText("投保城市："+item.getCityName());
			// An empty real price is shown as --- rather than as a bare currency sign.
			if(!StringUtils.isEmpty(item.getRealPrice())){
				holder.priceView.setText("¥"+item.getRealPrice());
			}else{
				holder.priceView.setText("---");
			}
			holder.plateView.setText(item.getPlateNumber());
			String logoUrl = item.getCompanyLogo();
			// A non-empty logo URL is loaded asynchronously by ImageLoader; otherwise the white
			// colour resource replaces any logo left from a recycled row.
			if (!StringUtils.isEmpty(logoUrl)) {
				ImageLoader.getInstance().displayImage(logoUrl,
						holder.logoView, imageOptions);
			} else {
				holder.logoView.setImageResource(R.color.white);
			}
			
			String state = item.getOrderStatus();
			//根据不同的订单状态，设置不同的按钮功能和状态
			if (StringUtils.isEqual(state, "7")) {// 出单中
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText("出单中");
				holder.payButton.setClickable(false);
				holder.payButton.setBackgroundResource(R.color.bg_dark);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.white));

			}else if (StringUtils.isEqual(state, "3")) {// 报价中
				holder.payButton.setVisibility(View.VISIBLE);
				holder.payButton.setText("报价中");
				holder.payButton.setClickable(false);
				holder.payButton.setBackgroundResource(R.color.bg_dark);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.white));

			}
			 else if (StringUtils.isEqual(state, "1")) {
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton.setText("投保");
					holder.payButton.setClickable(true);
					holder.payButton.setBackgroundResource(R.color.orange);
					holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
			 } else if (StringUtils.isEqual(state, "8")) {
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton.setText("已投保");
					holder.payButton.setClickable(false);
					holder.payButton.setTextColor(context.getResources().getColor(R.color.orange));
					holder.payButton.setBackgroundResource(R.drawable.icon_insurance_btn_bg);
			 }
			 	else if (StringUtils.isEqual(state, "4")) {
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton.setText("投保");
					holder.payButton.setClickable(true);
					holder.payButton.setBackgroundResource(R.color.orange);
					holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
					
			       }else if (StringUtils.isEqual(state, "0")) {
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton.setText("报价失败");
					holder.payButton.setClickable(false);
					holder.payButton.setBackgroundResource(R.color.bg_dark);
					holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					// Catches every status not matched above, so an unlisted status still yields
					// an orange, clickable 支付 button.
					holder.payButton.setText("支付");// 等待支付
					holder.payButton.setClickable(true);
					holder.payButton.setVisibility(View.VISIBLE);
					holder.payButton.setBackgroundResource(R.color.orange);
					holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
				}
			
			
			
			// Only buttons made clickable by the branch above get a listener here, that is
			// statuses 1 and 4 and any status that reaches the default branch.
			if (holder.payButton.isClickable()) {
				holder.payButton.setOnClickListener(new InsurancePayClickListener(this, item));
			}

		}
		
		return convertView;
	}
}
