/*
 * Handles the violation search screen's menu. Edit puts the current car in the SAVE_CITY cache and
 * opens the add-city screen in edit mode. Delete removes the car from the cached search history by
 * plate number, saves the list back and closes the screen.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.CacheFiles;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarItem;

import java.util.ArrayList;
import java.util.List;

/** 违章查询选项菜单 */
class ViolationSearchOptionListener implements View.OnClickListener {

    final MyViolationSreachActivity activity;

    ViolationSearchOptionListener(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_cam:
                // 编辑车辆
                CacheFiles.writeObject(activity.car, "SAVE_CITY");
                Intent intent = new Intent();
                intent.setClass(activity.mContext, MyAddNewCity.class);
                intent.putExtra("INTENT_STRING", 1);
                activity.startActivity(intent);
                activity.overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out);
                activity.menuPopup.dismiss();
                break;
            case R.id.choose_album:
                // 删除车辆
                // 更新车辆缓存信息
                // 读取之前保存的历史查询城市
                List<CarItem> carHisList = (List<CarItem>) CacheFiles.readObject("SAVE_HISTORY_CITYS");
                if (null == carHisList) {
                    carHisList = new ArrayList<CarItem>();
                }

                if (carHisList.size() > 0) {
                    for (int i = 0; i < carHisList.size(); i++) {
                        String platenumber = carHisList.get(i).getPlatenumber();
                        // An entry is matched to the current car by plate number through
                        // StringUtils.isEqual and removed from the list in place.
                        if (StringUtils.isEqual(activity.plateNumber, platenumber)) {
                            carHisList.remove(i);
                        }
                    }
                }
                // The list is written back even when empty, so a missing history entry becomes an
                // empty list.
                CacheFiles.writeObject(carHisList, "SAVE_HISTORY_CITYS");
                activity.menuPopup.dismiss();
                activity.finish();
                break;
        }
    }

}
