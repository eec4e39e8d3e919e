/*
 * Kinds of keypad input that both password views' handleKey methods branch on.
 */
package com.soldelix.mobile.customView.setpassword;

public enum PayKeyAction {
	add,
	delete,
    longClick, cancel,// 取消
    sure
}
