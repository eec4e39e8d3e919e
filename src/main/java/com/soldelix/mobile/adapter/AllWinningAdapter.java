/*
 * Binds each YiYuanBaoActDetailsBean in the list to one row of item_allwinning_layout. The goods
 * name, user nickname, goods serial, lottery number, ticket times and lottery time go into text
 * views, and the user avatar is loaded with rounded corners. A tap on the avatar hands that row's
 * bean to ActDetailUserClickListener.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class AllWinningAdapter extends BaseListAdapter<YiYuanBaoActDetailsBean> {

	private DisplayImageOptions imageOptions;
	private List<YiYuanBaoActDetailsBean> items;
	Context context2;

	public AllWinningAdapter(Context context, List<YiYuanBaoActDetailsBean> data) {
		super(context, data);
		// All rows share these options: images are cached in memory and on disk and drawn by
		// RoundedBitmapDisplayer with a 90-pixel corner radius.
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(90)).build();
		// items is the same list passed to super, so getView reads its rows directly from it.
		this.items = data;
		this.context2 = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// A new holder is built whenever the view has no tag. The field names do not match the
		// layout ids they hold: timeView shows the nickname, statusView the goods serial,
		// priceView the lottery number, detailView the ticket times and dateView the lottery time.
		if (convertView == null || convertView.getTag() == null) {

			holder = new ItemHolder(this);
			convertView = getInflater().inflate(
					R.layout.item_allwinning_layout, null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_allwin_photo);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_all_userNickname);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_all_goodsSn);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_all_lotteryNo);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.tv_all_myTicketTimes);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_all_lotteryTime);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_all_name);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final YiYuanBaoActDetailsBean model = items.get(position);
		if (items != null && items.size() > 0) {

			holder.nameView.setText(model.getGoodsName());
			holder.timeView.setText(model.getUserNickname());
			holder.statusView.setText(model.getGoodsSn());
			holder.priceView.setText(model.getLotteryNo());
			holder.detailView.setText(model.getMyTicketTimes());
			holder.dateView.setText(model.getLotteryTime());
			String avatar = model.getUserAvatar();
			// With a non-empty avatar URL, "&org=1" is appended before loading. With a null or
			// empty one, the grey logo drawable is set instead.
			if (!StringUtils.isEmpty(avatar)) {
				String pic = avatar + "&org=1";
				ImageLoader.getInstance().displayImage(pic, holder.logoView,
						imageOptions);
			} else {
				holder.logoView.setImageResource(R.drawable.icon_logo_grey);
			}
		}
		
		// A new listener is attached on every bind, so a tap refers to the bean at this position.
		holder.logoView.setOnClickListener(new ActDetailUserClickListener(this, model));
		return convertView;
	}
}
