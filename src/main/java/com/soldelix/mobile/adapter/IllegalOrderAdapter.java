/*
 * Lists orders in rows showing order number, plate number, order time and amount. Each row also
 * has a button whose label, colours and clickability follow the order status. Orders arrive
 * through setOrders, and each constructor only ties the adapter to one of three fragment types and
 * a Context. Row views are recycled through an IllegalOrderHolder kept as the view tag, and a
 * payable row gets an IllegalPayClickListener that carries the bound item to the payment screen.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderFragment01;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderFragment02;
import com.soldelix.mobile.activity.soldelix.illegal.IllegalOrderFragment03;
import com.soldelix.mobile.model.bean.IllegalOrderListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class IllegalOrderAdapter extends BaseAdapter {

	/**
	 * Package-private: IllegalPayClickListener reads it to build its intent and start the
	 * activity.
	 */
	Context context;
	private IllegalOrderFragment01 fragment01;
	private IllegalOrderFragment02 fragment02;
	private IllegalOrderFragment03 fragment03;
	private List<IllegalOrderListItem> orders;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private IllegalOrderHolder holder;
	private String tag ;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	/**
	 * Each constructor fills in only its own fragment field, so the other two stay null.
	 */
	public IllegalOrderAdapter(IllegalOrderFragment01 fragment01,
			Context context, String tag) {
		this.fragment01 = fragment01;
		this.context = context;
		this.tag=tag;
		inflater = LayoutInflater.from(context);
	}
	public IllegalOrderAdapter(IllegalOrderFragment02 fragment02,
			Context context, String tag) {
		this.fragment02 = fragment02;
		this.context = context;
		this.tag=tag;
		inflater = LayoutInflater.from(context);
	}
	public IllegalOrderAdapter(IllegalOrderFragment03 fragment03,
			Context context, String tag) {
		this.fragment03 = fragment03;
		this.context = context;
		this.tag=tag;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Must run before the list queries the adapter, since getCount reads the size of this list
	 * directly.
	 */
	public void setOrders(List<IllegalOrderListItem> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new IllegalOrderHolder(this);
			convertView = inflater.inflate(R.layout.ac_soldelix_illegal_order_item, null);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_illegal_orderNo);
			holder.plateView = (TextView) convertView.findViewById(R.id.tv_plateNumber);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_orderItime);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.payButton = (Button) convertView.findViewById(R.id.btn_illegal_pay);

			convertView.setTag(holder);
		} else {
			holder = (IllegalOrderHolder) convertView.getTag();
		}
		
		// Declared final so that the click listener built below keeps this exact order.
		final IllegalOrderListItem item = orders.get(position);
		if (orders != null && orders.size() > 0) {
			holder.orderNoView.setText("订单号："+item.getOrderNo());
			holder.plateView.setText("车牌号："+item.getPlateNumber());
			holder.timeView.setText("下单时间："+item.getItime());
			holder.amountView.setText("￥"+item.getAmount());
			
			String state = item.getOrderStatus();
            // Status 0 is the only branch that makes the button clickable, as an orange 支付.
            // Statuses 1 and 2 show a dark 处理中, and 3 shows 已完成 in orange text on the
            // icon_insurance_btn_bg drawable. Status 4 shows a dark 已退款, and none of 1 to 4 is
            // clickable.
            if(StringUtils.isEqual(state, "0")){
            	holder.payButton.setText("支付");
				holder.payButton.setClickable(true);
				holder.payButton.setBackgroundResource(R.color.orange);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
			}else if(StringUtils.isEqual(state, "1") || StringUtils.isEqual(state, "2")){
				holder.payButton.setText("处理中");
				holder.payButton.setClickable(false);
				holder.payButton.setBackgroundResource(R.color.bg_dark);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
			}else if(StringUtils.isEqual(state, "3")){
				holder.payButton.setText("已完成");
				holder.payButton.setClickable(false);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.orange));
				holder.payButton.setBackgroundResource(R.drawable.icon_insurance_btn_bg);
			}else if(StringUtils.isEqual(state, "4")){
				holder.payButton.setText("已退款");
				holder.payButton.setClickable(false);
				holder.payButton.setBackgroundResource(R.color.bg_dark);
				holder.payButton.setTextColor(context.getResources().getColor(R.color.white));
			}
			
            
			// The clickability just set decides whether a listener is attached, so the status
			// branch above has to run first.
			if (holder.payButton.isClickable()) {
				holder.payButton.setOnClickListener(new IllegalPayClickListener(this, item));
			}
		}
		
		return convertView;
	}
}
