/*
 * Handles the city picker's confirm button. It walks every province's city list for the city whose
 * phone code equals the located city code, returns that city under "cityList" with result code 1,
 * and closes the screen.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.model.bean.CarItem;
import com.soldelix.mobile.model.bean.ProvinceList;

import java.util.List;

/**
 * 城市列表——"确认"按钮的点击事件
 */
class CityConfirmClickListener implements View.OnClickListener {

    final MyWzCityActivity activity;

    CityConfirmClickListener(MyWzCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.provinces.size();i++){
            //城市的码表
            List<CarItem> stringCities=((ProvinceList) activity.provinces.get(i)).getCity();
            for (int j=0 ; j<stringCities.size() ; j++){
                CarItem carItem = stringCities.get(j);
                String cityCode = carItem.getPhoneCode();//参照接口返回的城市选择码表
                // Only the first match is returned. If no city matches, nothing happens and the
                // screen stays open. A null locaCityCode would throw here.
                if(activity.locaCityCode.equals(cityCode)){//定位到的城市编码
                    Intent backIntent = new Intent();
                    backIntent.putExtra("cityList", carItem);
                    activity.setResult(1, backIntent);
                    activity.finish();
                    return;
                }
            }
        }
    }
}
