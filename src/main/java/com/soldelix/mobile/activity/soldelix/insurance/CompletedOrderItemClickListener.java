/*
 * Opens the order detail screen for a tapped row in InsuranceFragment02's completed list, whatever
 * the order's status. It keeps the order code on the fragment and saves it in SettingsPrefs with
 * the vehicle id and plate number. It then starts SoldelixInsuranceActivity7 with the status and
 * request code 1, so the fragment reloads its list on return.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InsurancePayListItem;

class CompletedOrderItemClickListener implements OnItemClickListener
{
	final InsuranceFragment02 fragment;

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Position 0 is skipped and position i reads orders index i - 1, so position 1 reads the
		// first order.
		if (i < 1)
		{
			return;
		}
		fragment.orderCode = ((InsurancePayListItem)fragment.orders.get(i - 1)).getOrderCode();
		String orderStatus = ((InsurancePayListItem)fragment.orders.get(i - 1)).getOrderStatus();
		String vehicleId = ((InsurancePayListItem)fragment.orders.get(i - 1)).getVehicleId();
		String plateNumber=((InsurancePayListItem)fragment.orders.get(i - 1)).getPlateNumber();
		SettingsPrefs.getInstance(fragment.context).setString("orderCode", fragment.orderCode);
		SettingsPrefs.getInstance(fragment.context).setString("vehicleId", vehicleId);
		SettingsPrefs.getInstance(fragment.context).setString("plateNumber", plateNumber);
		Intent intent1 = new Intent(fragment.context,
				SoldelixInsuranceActivity7.class);
		intent1.putExtra("status", orderStatus);
		fragment.startActivityForResult(intent1, 1);
		fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	CompletedOrderItemClickListener(InsuranceFragment02 fragment)
	{
		this.fragment = fragment;
	}
}
