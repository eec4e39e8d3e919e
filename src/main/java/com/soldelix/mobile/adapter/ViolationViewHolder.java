/*
 * Caches the number, time, type, location, fine, points, status, handler, detail block, agency
 * fee, deadline and check box views of one violation row; ViolationCheckListener reads the check
 * box through it to record the row's state.
 */
package com.soldelix.mobile.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViolationViewHolder {
	/** 违章编号，违章时间，违章类型，违章地点，罚款金额，扣分，状态，处理人，详情 **/
	TextView tvNumber;
	TextView tvTime;
	TextView tvPenalty;
	TextView tvLocation; 
	TextView tvFine;
	TextView tvScore;
	TextView tvStatus;
	TextView tvHandler;
	LinearLayout layoutDetail;
	TextView tvAgency;// 代办费用和 缴款截至日期
	TextView tvDeadline;
	CheckBox checkBox;

	final ViolationAdapter adapter;

	ViolationViewHolder(ViolationAdapter adapter) {
		this.adapter = adapter;
	}
}
