/*
 * Handles a tap on an insurance order's action button. It saves the order code, vehicle id and
 * plate number in SettingsPrefs, then starts the insurance screen that matches the order status.
 * The item is the one captured when the listener was built, and its status is read again on each
 * click.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity3;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity4;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity5;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity6;
import com.soldelix.mobile.activity.soldelix.insurance.SoldelixInsuranceActivity8;
import com.soldelix.mobile.model.bean.InsurancePayListItem;

class InsurancePayClickListener implements View.OnClickListener {

	final InsurancePayAdapter adapter;

	private final InsurancePayListItem payItem;

	InsurancePayClickListener(InsurancePayAdapter adapter,
			InsurancePayListItem payItem) {
		this.adapter = adapter;
		this.payItem = payItem;
	}
	
	
	@Override
	public void onClick(View v) {
		String oState = payItem.getOrderStatus();
		String orderCode = payItem.getOrderCode();
		String cityCode = payItem.getCityCode();

		// All three values are written before any branch runs, so each target activity starts only
		// after they are saved.
		SettingsPrefs.getInstance(adapter.context).setString(
				"orderCode", orderCode);
		SettingsPrefs.getInstance(adapter.context).setString(
				"vehicleId", payItem.getVehicleId());
		SettingsPrefs.getInstance(adapter.context).setString(
				"plateNumber", payItem.getPlateNumber());
			
		// Status 4 opens SoldelixInsuranceActivity5; 5 or 6 opens SoldelixInsuranceActivity6; 1
		// opens SoldelixInsuranceActivity3; 0 opens SoldelixInsuranceActivity8; anything else
		// opens SoldelixInsuranceActivity4.
		if(StringUtils.isEqual(oState, "4")){
			Intent intent = new Intent(adapter.context,SoldelixInsuranceActivity5.class);
			adapter.context.startActivity(intent);
		}else if(StringUtils.isEqual(oState, "5")|| StringUtils.isEqual(oState, "6")){
			//直接跳到6页
			Intent intent = new Intent(adapter.context,SoldelixInsuranceActivity6.class);
			adapter.context.startActivity(intent);
			
		}else if(StringUtils.isEqual(oState, "1")){//去投保
			Intent intent = new Intent(adapter.context,SoldelixInsuranceActivity3.class);
			// Only this route hands over the city code, and it does so as an intent extra rather
			// than through SettingsPrefs.
			intent.putExtra("cityCode", cityCode);
			adapter.context.startActivity(intent);
		} else if(StringUtils.isEqual(oState, "0")){//报价失败
			Intent intent = new Intent(adapter.context,SoldelixInsuranceActivity8.class);
			adapter.context.startActivity(intent);
		}
		else{
			Intent intent = new Intent(adapter.context,SoldelixInsuranceActivity4.class);
			adapter.context.startActivity(intent);
		}
	
	}

	
	
}
