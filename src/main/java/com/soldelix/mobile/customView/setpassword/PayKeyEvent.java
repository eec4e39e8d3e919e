package com.soldelix.mobile.customView.setpassword;

/**
 * One key of the payment keypad: what it does (PayKeyAction) and, for a digit, the digit typed.
 * "sex" is the 6 key (the layout's pay_keyboard_sex).
 */
public enum PayKeyEvent {
	/**
	 * Declaration order sets the ordinals, so zero through nine have ordinals 0 to 9, the same as
	 * their digits.
	 */
	zero(PayKeyAction.add, "0"),
	one(PayKeyAction.add, "1"),
	two(PayKeyAction.add, "2"),
	three(PayKeyAction.add, "3"),
	four(PayKeyAction.add, "4"),
	five(PayKeyAction.add, "5"),
	sex(PayKeyAction.add, "6"),
	seven(PayKeyAction.add, "7"),
	eight(PayKeyAction.add, "8"),
	nine(PayKeyAction.add, "9"),
	/**
	 * Keys that are not digits carry "", so appending their value adds nothing.
	 */
	del(PayKeyAction.delete, ""),
	longdel(PayKeyAction.longClick, ""),
	cancel(PayKeyAction.cancel, ""),
	sure(PayKeyAction.sure, "");

	private final PayKeyAction action;
	private final String value;

	PayKeyEvent(PayKeyAction action, String value) {
		this.action = action;
		this.value = value;
	}

	public PayKeyAction getAction() {
		return action;
	}

	/** The digit a number key adds ("" for the other keys). */
	public String getValue() {
		return value;
	}
}
