/*
 * Shows the users who liked a timeline item, one row each, with nickname, time text and a round
 * avatar. Rows come from the item list held by BaseListAdapter, and getView builds or reuses a
 * PraiseViewHolder that bindItem fills.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.utils.ImageOptions;
import com.soldelix.mobile.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PraiseAdapter extends BaseListAdapter<TimeLineListItem> {

	public PraiseAdapter(Context context, List<TimeLineListItem> items) {
		super(context, items);
	}

	private void bindItem(PraiseViewHolder viewHolder, TimeLineListItem item) {
		viewHolder.nameView.setText(item.getUserNickName());
		// cTime is shown as stored, with no date formatting here.
		viewHolder.dateView.setText(item.getcTime());
		// The avatar is loaded asynchronously by the shared ImageLoader singleton.
		ImageLoader.getInstance().displayImage(item.getUserAvatar(), viewHolder.avatarView,
				ImageOptions.roundedOptions(R.drawable.icon_mine_head, 90));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PraiseViewHolder praiseViewHolder = null;
		// A recycled view without a tag is handled like a new one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			praiseViewHolder = new PraiseViewHolder();
			convertView = getInflater().inflate(R.layout.item_praise_layout, null);
			praiseViewHolder.avatarView = (XCRoundRectImageView) convertView.findViewById(R.id.iv_head);
			praiseViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			praiseViewHolder.dateView = (TextView) convertView.findViewById(R.id.date);

		} else {
			praiseViewHolder = (PraiseViewHolder) convertView.getTag();
		}
		bindItem(praiseViewHolder, (TimeLineListItem) getItems().get(position));
		return convertView;
	}
}
