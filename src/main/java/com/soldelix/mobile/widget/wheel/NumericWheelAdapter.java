package com.soldelix.mobile.widget.wheel;

/**
 * 数字滚轮数据: the numbers min..max, both included, as plain text ("1", "2", ...).
 * An empty range (max below min) offers no items.
 */
public class NumericWheelAdapter implements AbWheelAdapter {

	private final int min;
	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		// Example: min 3, max 7 gives 5 items. max below min gives 0 rather than a negative count.
		return Math.max(0, max - min + 1);
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(min + index);
	}
}
