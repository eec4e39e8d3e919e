/*
 * Lists forum users, each with an accept button. getView binds the nickname, avatar and accept
 * state of a ForumItem and wires the button to a ForumAcceptClickListener that carries that item
 * and its position. Items come from setItems and the owning activity from setActivity; neither
 * call notifies the list, so callers refresh it themselves.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumAcceptActivity;
import com.soldelix.mobile.model.response.ForumItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscForumAcceptAdapter extends BaseAdapter {

	/**
	 * Never null, because setItems swaps a null list for an empty one; an empty list gives
	 * getCount 0.
	 */
	private List<ForumItem> items = new ArrayList<ForumItem>();
	DiscForumAcceptActivity activity;
	/**
	 * Shared by all rows; RoundedBitmapDisplayer with 90 rounds the avatar corners with a 90-pixel
	 * radius.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();
	/**
	 * A single holder field reused by every getView call; it only refers to the row being bound at
	 * that moment.
	 */
	private ForumAcceptViewHolder holder = null;

	private LayoutInflater inflater;

	public void setActivity(DiscForumAcceptActivity activity) {
		this.activity = activity;
	}

	public void setItems(List<ForumItem> items) {
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<ForumItem>();

	}

	public DiscForumAcceptAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ForumItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ForumAcceptViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_disc_forum_accept_item,
					null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_joinImage);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.iv_joinName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_content);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_accept);
			convertView.setTag(holder);
		} else {
			holder = (ForumAcceptViewHolder) convertView.getTag();
		}

		ForumItem item = items.get(position);
		if (item != null) {
			String userNickName = item.getUserNickName();
			holder.titleView.setText(userNickName);
			// An isAccept value of "1" shows 已接受 (accepted); any other value shows 接受 (accept).
			if (StringUtils.isEqual(item.getIsAccept(),"1"))
				holder.contentView.setText("已接受");
			else
				holder.contentView.setText("接受");
			String userIcon = item.getUserAvatar();
			// An empty avatar URL puts the default head back on the recycled image.
			if (!StringUtils.isEmpty(userIcon))
				ImageLoader.getInstance().displayImage(userIcon,
						holder.avatarView, displayOptions);
			else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);
			}
		}

		// A new listener is made on each bind, so a recycled button acts on the item at its
		// current position. It is set even when the item is null.
		holder.contentView.setOnClickListener(new ForumAcceptClickListener(this,item,position));
		return convertView;
	}

}
