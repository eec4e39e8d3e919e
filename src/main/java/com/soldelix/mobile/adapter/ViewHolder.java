/*
 * Holds one reply row's views so a recycled row skips repeated findViewById lookups.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder
{
	final ReplyAdapter adapter;
	ImageView avatarView;// 头像
	TextView timeView;//时间
	TextView nameView;//昵称
	TextView contentView;//内容
	LinearLayout replyLayout;

	ViewHolder(ReplyAdapter replyAdapter) {
		adapter = replyAdapter;
	}
}
