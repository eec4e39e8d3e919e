package com.soldelix.mobile.adapter;

import android.view.View;

/**
 * Expands or collapses a prize row's code list when its label is tapped, using the layout's
 * current visibility as the state.
 */
class PrizeCodeToggleListener implements View.OnClickListener {
	final PrizeDetailsAdapter owner;
	private final PrizeDetailsViewHolder holder;

	PrizeCodeToggleListener(PrizeDetailsAdapter owner,
			PrizeDetailsViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		if (holder.codeLayout.getVisibility() == View.VISIBLE) {
			holder.codeLayout.setVisibility(View.GONE);
			// The label always names the action the next tap will perform.
			holder.lookCodeView.setText("查看一元码");
		} else {
			holder.lookCodeView.setText("收起一元码");
			holder.codeLayout.setVisibility(View.VISIBLE);
		}
	}
}
