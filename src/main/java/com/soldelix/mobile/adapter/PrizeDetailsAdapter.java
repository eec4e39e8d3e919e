/*
 * Lists the participants of a one-yuan prize activity, and each row shows a participation count
 * with the number in red, a nickname, a time, a ticket code and a round avatar. getView builds or
 * reuses a PrizeDetailsViewHolder and bindItem fills it. On each bind, bindItem attaches a
 * PrizeAvatarClickListener to the avatar and a PrizeCodeToggleListener to the code label.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;
import com.soldelix.mobile.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PrizeDetailsAdapter extends
		BaseListAdapter<YiYuanBaoActDetailsBean> {
	/**
	 * Kept for the click listeners, which start activities from it.
	 */
	Context context5;
	/**
	 * Rebuilt on every bind, so it holds no state between rows.
	 */
	private SpannableString countText;
	/**
	 * Shared by all avatar loads. It caches in memory and on disc and draws the bitmap with
	 * rounded corners of radius 90.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();

	public PrizeDetailsAdapter(Context context, List<YiYuanBaoActDetailsBean> items) {
		super(context, items);
		context5 = context;
	}

	private void bindItem(YiYuanBaoActDetailsBean bean,
			PrizeDetailsViewHolder holder) {
		countText = new SpannableString("参与了" + bean.gettTimes() + "人次");
		// The span runs from just after the 3-character prefix to just before the 2-character
		// suffix, so only the count is red. For 12 the text is 参与了12人次, length 7, and the span
		// covers indices 3 to 5, which are the digits 12.
		countText.setSpan(new ForegroundColorSpan(Color.RED), 3,
				countText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.memberView.setText(countText);
		holder.nameView.setText(bean.getUserNickname());
		holder.dateView.setText(bean.getAddTime());
		holder.ticketView.setText(bean.getTicketNo());
		
		// When StringUtils reports the avatar url empty, the default head drawable is set instead
		// of loading an image.
		if (!StringUtils.isEmpty(bean.getUserAvatar())) {
			ImageLoader.getInstance().displayImage(bean.getUserAvatar(),
					holder.avatarView, displayOptions);
		} else {
			holder.avatarView.setImageResource(R.drawable.icon_mine_head);
		}
		holder.avatarView.setOnClickListener(new PrizeAvatarClickListener(this,
				bean));
		holder.lookCodeView.setOnClickListener(new PrizeCodeToggleListener(this,
				holder));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeDetailsViewHolder holder = null;
		// A recycled view without a tag is inflated again as if it were new.
		if (convertView == null || convertView.getTag() == null) {
			holder = new PrizeDetailsViewHolder();
			convertView = getInflater()
					.inflate(R.layout.item_prizedetails_layout, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.memberView = (TextView) convertView.findViewById(R.id.member);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.lookCodeView = (TextView) convertView
					.findViewById(R.id.look_oneyuan_code);
			holder.codeLayout = (LinearLayout) convertView
					.findViewById(R.id.oneyuan_code_layout);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.date_textview);
			holder.ticketView = (TextView) convertView
					.findViewById(R.id.yiyuanma_text);
			holder.avatarView = (XCRoundRectImageView) convertView
					.findViewById(R.id.user_avater);
		} else {
			holder = (PrizeDetailsViewHolder) convertView.getTag();
		}
		bindItem((YiYuanBaoActDetailsBean) getItem(position), holder);
		return convertView;
	}
}
