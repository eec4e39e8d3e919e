/*
 * Holds the child views of one contact row, so ContactAdapter looks them up only once per inflated
 * view.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	final ContactAdapter adapter;
	ContactViewHolder(ContactAdapter adapter) {
		this.adapter=adapter;
	}

	TextView nameView;//名称
	ImageView avatarView;//头像
	ImageView stateView;//状态图标
	ImageView plateView;//车牌图标
	ImageView lineView;//分割线
}
