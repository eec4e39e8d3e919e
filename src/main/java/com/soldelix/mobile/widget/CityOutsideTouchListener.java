/*
 * Closes the city selection window when a finger lifts above the top of the lin_select_citys
 * panel, which stands for the dimmed area around it.
 */
package com.soldelix.mobile.widget;

import android.view.MotionEvent;
import android.view.View;

import com.soldelix.mobile.R;

/**
 * 城市选择窗口外部点击事件.
 */
 class CityOutsideTouchListener implements View.OnTouchListener{
 
	final SelcetCityPopupWindow window;

	CityOutsideTouchListener(SelcetCityPopupWindow window) {
		this.window = window;
	}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int height = window.contentView.findViewById(R.id.lin_select_citys).getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					window.dismiss();
				}
			}
			// Consumes every action so the up event of the same gesture reaches this listener.
			return true;
		}
}
