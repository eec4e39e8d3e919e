package com.soldelix.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.widget.wheel.AbWheelView;
import com.soldelix.mobile.widget.wheel.OnWheelChangedListener;
import com.soldelix.mobile.widget.wheel.StringWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省市选择窗口: a province wheel and a wheel of that province's cities, over the bottom of the
 * screen. The caller reads the choice with getProvinceIndex/getCityIndex (indexes into the list
 * given to setProvinces) when its confirm button is pressed.
 */
public class SelcetCityPopupWindow extends PopupWindow {

	View contentView;

	private final AbWheelView provinceWheel;
	private final AbWheelView cityWheel;
	private final Button confirmButton;
	/**
	 * This is never null: setProvinces turns null into the empty list, so the index checks can
	 * rely on size().
	 */
	private List<AllProvinces> provinces = Collections.emptyList();

	public SelcetCityPopupWindow(Activity activity) {
		super(activity);
		contentView = activity.getLayoutInflater().inflate(R.layout.citys, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The window is full-screen with a translucent dark backdrop; the wheels take only part of
		// it.
		setBackgroundDrawable(new ColorDrawable(0xbb363535));

		provinceWheel = (AbWheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (AbWheelView) contentView.findViewById(R.id.id_city);
		provinceWheel.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.bg_dialog_select));
		cityWheel.setCenterSelectDrawable(activity.getResources().getDrawable(R.drawable.bg_dialog_select));
		// Turning the province wheel refills the city wheel and puts it back on its first city.
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
				showCities(newValue);
			}
		});

		confirmButton = (Button) contentView.findViewById(R.id.btn_show);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		contentView.findViewById(R.id.btn_back).setOnClickListener(new DismissClickListener(this));
		// a touch above the wheels closes the window
		contentView.setOnTouchListener(new CityOutsideTouchListener(this));
	}

	/** The list the wheels show; the indexes refer to it. */
	public void setProvinces(List<AllProvinces> provinces) {
		// The list is held as given, and the indexes returned later refer to it.
		this.provinces = provinces == null ? Collections.<AllProvinces>emptyList() : provinces;
		List<String> names = new ArrayList<String>();
		for (AllProvinces province : this.provinces) {
			names.add(province.getRegionName());
		}
		provinceWheel.setAdapter(new StringWheelAdapter(names, names.size()));
		// The cities are filled for whatever item the province wheel is on now.
		showCities(provinceWheel.getCurrentItem());
	}

	private void showCities(int provinceIndex) {
		List<String> names = new ArrayList<String>();
		for (AllCity city : cities(provinceIndex)) {
			names.add(city.getRegionName());
		}
		cityWheel.setAdapter(new StringWheelAdapter(names, names.size()));
		cityWheel.setCurrentItem(0);
	}

	private List<AllCity> cities(int provinceIndex) {
		// An out-of-range index, or a province whose getSuns is null, gives no cities rather than
		// failing.
		if (provinceIndex < 0 || provinceIndex >= provinces.size() || provinces.get(provinceIndex).getSuns() == null) {
			return Collections.emptyList();
		}
		return provinces.get(provinceIndex).getSuns();
	}

	public Button getConfirmButton() {
		return confirmButton;
	}

	public int getProvinceIndex() {
		return provinceWheel.getCurrentItem();
	}

	public int getCityIndex() {
		return cityWheel.getCurrentItem();
	}

	/** "province city", or only the province when it has no cities. */
	public String getSelectedCityName() {
		int p = getProvinceIndex();
		// With an empty province list this returns "".
		if (p >= provinces.size()) {
			return "";
		}
		String name = provinces.get(p).getRegionName();
		List<AllCity> cities = cities(p);
		int c = getCityIndex();
		// Example: province "North" on city "Lake" gives "North Lake". A city index past the list
		// gives "North".
		return c < cities.size() ? name + " " + cities.get(c).getRegionName() : name;
	}

	/** The confirm button's own action (callers may set theirs): keeps the choice and closes. */
	void confirm() {
		dismiss();
	}
}
