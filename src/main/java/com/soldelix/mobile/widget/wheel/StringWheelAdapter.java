/*
 * Serves the first length entries of a list as wheel items. The count is clamped to the list size
 * and to zero, and getItem returns null for any index outside it.
 */
package com.soldelix.mobile.widget.wheel;

import java.util.List;

/**
 * 文字滚轮数据: the first length entries of a list.
 */
public class StringWheelAdapter implements AbWheelAdapter {

	private final List<String> items;
	private final int length;

	public StringWheelAdapter(List<String> items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public int getItemsCount() {
		// Example: length 5 with a 3-entry list gives 3. A null list or a negative length gives 0.
		return items == null ? 0 : Math.max(0, Math.min(length, items.size()));
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return items.get(index);
	}
}
