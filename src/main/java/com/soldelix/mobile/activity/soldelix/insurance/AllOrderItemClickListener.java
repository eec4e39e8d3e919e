/*
 * Opens the detail screen for a tapped row in the all-orders list of InsuranceFragment01. It reads
 * the tapped InsurancePayListItem from the fragment's orders list, keeps its order code on the
 * fragment, and saves the order code, vehicle id and plate number in SettingsPrefs. It then picks
 * the next activity from the order status. Every screen is started through the fragment with
 * request code 1, and on return the fragment's onActivityResult reloads the list.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InsurancePayListItem;

class AllOrderItemClickListener implements OnItemClickListener
{
	final InsuranceFragment01 fragment;

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		Intent intent;
		// Position 0 is ignored and each other position maps to orders index i - 1, so a tap at
		// position 3 reads orders.get(2).
		if (i < 1) {
			return;
		}
		fragment.orderCode = ((InsurancePayListItem)fragment.orders.get(i - 1)).getOrderCode();
		String vehicleId = ((InsurancePayListItem)fragment.orders.get(i - 1)).getVehicleId();
		String plateNumber=((InsurancePayListItem)fragment.orders.get(i - 1)).getPlateNumber();
		String cityCode = ((InsurancePayListItem)fragment.orders.get(i - 1)).getCityCode();
		
		SettingsPrefs.getInstance(fragment.context).setString("orderCode", fragment.orderCode);
		SettingsPrefs.getInstance(fragment.context).setString("vehicleId", vehicleId);
		SettingsPrefs.getInstance(fragment.context).setString("plateNumber", plateNumber);
		String orderStatus = ((InsurancePayListItem)fragment.orders.get(i - 1)).getOrderStatus();
		// Statuses "7" and "8" open SoldelixInsuranceActivity7 with the status. "1" opens
		// SoldelixInsuranceActivity3 with the city code, which is passed as an extra rather than
		// saved in SettingsPrefs. "5" and "6" open SoldelixInsuranceActivity6. Any other status
		// opens SoldelixInsuranceActivity4 with flag "1".
		if(StringUtils.isEqual(orderStatus, "7")||StringUtils.isEqual(orderStatus, "8")){
			Intent intent1 = new Intent(fragment.context,
					SoldelixInsuranceActivity7.class);
			intent1.putExtra("status", orderStatus);
			fragment.startActivityForResult(intent1, 1);
		}else if(StringUtils.isEqual(orderStatus, "1")){
			Intent intent1 = new Intent(fragment.context,
					SoldelixInsuranceActivity3.class);
			intent1.putExtra("cityCode", cityCode);
			fragment.startActivityForResult(intent1, 1);
		}else if(StringUtils.isEqual(orderStatus, "5")||StringUtils.isEqual(orderStatus, "6")){
			Intent intent2 = new Intent(fragment.context,
					SoldelixInsuranceActivity6.class);
			fragment.startActivityForResult(intent2, 1);
		}else{
			intent = new Intent(fragment.context,
					SoldelixInsuranceActivity4.class);
			intent.putExtra("flag","1");
			intent.putExtra("status", orderStatus);
			fragment.startActivityForResult(intent, 1);
		}
		
		// The slide transition is applied after the start call, whichever branch ran.
		fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	AllOrderItemClickListener(InsuranceFragment01 fragment)
	{
		this.fragment = fragment;
	}
}
