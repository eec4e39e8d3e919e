/*
 * Receives the text of the menu entry that was tapped in the menu popup.
 */
package com.soldelix.mobile.widget;

public interface MenuItemListener {
	/**
	 * 主菜单点击事件回调方法
	 */
	void onItemSelected(String item);
}
