package com.soldelix.mobile.widget.wheel;

/**
 * 滚轮选中项变化的监听. Told each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * The wheel is passed along so one listener can serve several wheels.
	 */
	void onChanged(AbWheelView wheel, int oldValue, int newValue);
}
