/*
 * Handles confirmation of the wheel dialog that picks a membership item. The chosen item fills the
 * engine oil, bound shop and labour-cost views. Whether the item has any free maintenance left
 * decides the price shown and whether the pay layout can be tapped.
 */
package com.soldelix.mobile.activity.localservice;

import android.view.View;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.widget.wheel.WheelDialogs;

class MaintenanceSelectListener implements View.OnClickListener
{
    final MemberSubscribeUI ui;

    MaintenanceSelectListener(final MemberSubscribeUI ui)
    {
        this.ui = ui;
    }

    @Override 
    public void onClick(final View view) {
        WheelDialogs.confirmSelection();
        // The returned index is used directly on mvipItems, so it must fall within that list. The
        // item's engine oil list must hold at least one entry, because entry 0 is shown at once.
        final int index = WheelDialogs.getSelectedValue(100);
        ui.engineOilList = ( ui.mvipItems.get(index)).getEngineOilList();
        ui.engineOilView.setText(ui.engineOilList.get(0));
        ui.bindShop = ( ui.mvipItems.get(index)).getBindShop();
        ui.manHourCostView.setText("￥" + ( ui.mvipItems.get(index)).getManHourCost());
        final String hycManHourCost = ( ui.mvipItems.get(index)).getHycManHourCost();
        // A maintenance count of exactly "0" means the free visits are used up. The member labour
        // cost is then shown and paying is enabled. Any other value shows the service as free at
        // ￥0.00 and makes the pay layout unclickable.
        if (StringUtils.isEquals("0", ( ui.mvipItems.get(index)).getMaintenanceTimes())) {
            ui.maintenanceTimesView.setText("会员免费保养次数已用完，本次保养5折。");
            ui.hycManHourCostView.setText("￥" + hycManHourCost);
            ui.payLayout.setClickable(true);
        } else {
            ui.maintenanceTimesView.setText("本次保养免费。");
            ui.hycManHourCostView.setText("￥0.00");
            ui.payLayout.setClickable(false);
        }
        LogUtils.d("info", "bindCode=========", ui.bindShop);
    }
}
