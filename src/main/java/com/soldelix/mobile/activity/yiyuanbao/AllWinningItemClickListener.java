/*
 * Opens PrizeDetailsUI for a tapped row in the all-winning list. The row's actId is stored on the
 * activity and passed as the "actId" extra. The screen is started with request code 1 and a slide
 * transition.
 */
package com.soldelix.mobile.activity.yiyuanbao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;

/**
 * 所有中奖ListView条目监听器
 */
class AllWinningItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 所有中奖Activity对象
	 */
	final AllWinningUI activity;

	/**
	 * 所有中奖Activity构造器
	 * @param activity
	 */
	AllWinningItemClickListener(AllWinningUI activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position − 1 makes up for the list header row at position 0.
		activity.actId = activity.dataList.get(position - 1).getActId();
		Intent intent = new Intent(activity.mContext, PrizeDetailsUI.class);
		intent.putExtra("actId", activity.actId);
		activity.startActivityForResult(intent, 1);
		// This is called right after the start, so the slide applies to this transition.
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
