package com.soldelix.mobile.widget;

public interface IndexListener {

	/**
	 * 索引变换监听
	 * @param index 变换的索引数字.
	 */
	public abstract void onIndexChanged(int index);
}
