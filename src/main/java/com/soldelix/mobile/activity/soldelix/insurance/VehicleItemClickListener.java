/*
 * Handles taps on the vehicle list of SoldelixInsuranceActivity1. A certified vehicle, marked by
 * the status text 已认证, has its id and plate number stored on the activity and in SettingsPrefs,
 * and then the activity's requestOrderStatus runs. Any other vehicle gets a dialog asking for its
 * driving licence to be uploaded first, and GarageItemClickListener handles the confirm.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.model.bean.GarageItem;

class VehicleItemClickListener implements OnItemClickListener
{
	final SoldelixInsuranceActivity1 activity;

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// A null or empty list makes the tap do nothing; otherwise the position indexes
		// garageItems directly, with no offset.
		if(activity.garageItems!=null&&activity.garageItems.size()>0)
		{ 
			GarageItem tGarageItem = activity.garageItems.get(i); 
			if(StringUtils.isEqual( tGarageItem.getCert_vehicle(), "已认证"))
			{ 
				activity.orderNo = tGarageItem.getVehicle_id();
				activity.requestParam = tGarageItem.getPlate_number();
				SettingsPrefs.getInstance(activity.mContext).setString("vehicleId", activity.orderNo);
				SettingsPrefs.getInstance(activity.mContext).setString("plateNumber", activity.requestParam);
				activity.requestOrderStatus();
				return;
			}
			else {
				CommDialog commDialog = new CommDialog(
						activity.mContext);			
				commDialog.setTitle("上传行驶证");
				commDialog.setCancelText("取消");
				commDialog.setMessage("请先上传行驶证认证车辆");
				commDialog.setConfirmListener(new GarageItemClickListener(this,tGarageItem,commDialog));
				commDialog.show();
				return;
				
			}
		}
		
		return;
	}

	VehicleItemClickListener(SoldelixInsuranceActivity1 activity)
	{
		this.activity = activity;
	}
}
