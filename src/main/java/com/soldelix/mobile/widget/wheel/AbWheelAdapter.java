package com.soldelix.mobile.widget.wheel;

/**
 * 滚轮的数据源. Items of an {@link AbWheelView}.
 */
public interface AbWheelAdapter {

	/** Number of items the wheel offers. */
	int getItemsCount();

	/** Text of the item at index, or null when index is outside 0..getItemsCount()-1. */
	String getItem(int index);
}
