/*
 * Binds a list of ContactItem rows to a recycled row layout. The type given to the constructor
 * chooses each row's state icon and, through ContactActionListener, what tapping that icon does.
 * Tapping the avatar opens the contact's homepage through ContactClickListener. The fragment and
 * activity setters supply the screens those listeners call back into.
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
import com.soldelix.mobile.activity.message.msgfragment.MsgFragment02;
import com.soldelix.mobile.activity.message.msgfragment.MsgFragment03;
import com.soldelix.mobile.activity.my.MyBlackListkActivity;
import com.soldelix.mobile.model.bean.ContactItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表Adapter</br>
 */
public class ContactAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so outside changes to the passed list show here after the next refresh.
	 */
	List<ContactItem> contacts = new ArrayList<ContactItem>();
	Context context;
	/** 页面类型 **/
	int type;
	/**
	 * Caches images in memory and on disc and draws them rounded with a radius of 90. It is shared
	 * by the avatar and the plate images.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
	private LayoutInflater inflater;
	/**
	 * A single holder field that each getView call overwrites before use, so it is only valid
	 * during that call.
	 */
	private ContactViewHolder holder = null;
	MsgFragment02 fragment02;
	MsgFragment03 fragment03;
	MyBlackListkActivity blackListActivity;

	/**
	 * Type 0 shows the friends icon, types 1 and 3 show the delete icon, and type 2 shows the add
	 * icon unless both users follow each other.
	 */
	public ContactAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The click listener uses fragment02 for type 1, fragment03 for type 2 and the black list
	 * activity for type 3. The setter matching the adapter's type must be called before any icon
	 * is tapped.
	 */
	public void setFragment02(MsgFragment02 fragment) {
		this.fragment02 = fragment;
	}

	public void setFragment03(MsgFragment03 fragment) {
		this.fragment03 = fragment;
	}
	
	public void setBlackListActivity(MyBlackListkActivity activity){
		this.blackListActivity = activity;
	}

	/**
	 * A null list is replaced by an empty one, so getCount returns 0. No refresh is triggered
	 * here, so the caller must notify the list.
	 */
	public void setContacts(List<ContactItem> contacts) {
		if (contacts != null) {
			this.contacts = contacts;
		} else {
			this.contacts = new ArrayList<ContactItem>();
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	/**
	 * Returns the position index, not the ContactItem. The listeners read items from contacts
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when there is no recycled one. The holder is stored in the
		// view's tag so later binds skip the findViewById lookups.
		if (null == convertView) {
			holder = new ContactViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_msg_contact_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.iv_contactName);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_contactImage);
			holder.stateView = (ImageView) convertView.findViewById(R.id.iv_contactState);
			holder.plateView = (ImageView) convertView.findViewById(R.id.iv_plate);
			holder.lineView = (ImageView) convertView.findViewById(R.id.iv_hline);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may still carry the divider
		// from position 0.
		if (position == 0) {
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.GONE);
		}
		final ContactItem item = contacts.get(position);
		if (type == 0) {
			holder.stateView.setImageResource(R.drawable.icon_msg_friends);
		} else if (type == 1) {
			holder.stateView.setImageResource(R.drawable.icon_msg_delete);
		} else if (type == 2) {
			// 需要判断是否已经互为好友
			if (StringUtils.isEqual("1", item.getFollowTag()) && StringUtils.isEqual("1", item.getFollowerTag())) {
				// 已经互为好友，隐藏添加好友按钮
				holder.stateView.setVisibility(View.GONE);
			} else {
				// Made visible again because a recycled row may have been hidden for a mutual
				// friend.
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(R.drawable.icon_msg_add);
			}
		} else if (type == 3) {
			holder.stateView.setImageResource(R.drawable.icon_msg_delete);
		}

		// For a null item, the name, avatar and plate keep whatever the recycled row last showed.
		if (null != item) {
			if (!StringUtils.isEmpty(item.getUserNickName())) {
				holder.nameView.setText(item.getUserNickName());
			} else {
				holder.nameView.setText(item.getUserName());
			}
			final String aurl = item.getUserImg();
			if (!StringUtils.isEmpty(aurl)) {
				ImageLoader.getInstance().displayImage(aurl, holder.avatarView, imageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);// 配置默认头像
			}
			// A new listener is created on every bind so that it captures the item now in this
			// row, not the one from before recycling.
			holder.avatarView.setOnClickListener(new ContactClickListener(this, item));
			//绑定车牌
			String plateUrl = item.getRecommend();
			// The plate view is shown only when the recommend value is non-empty, and it is loaded
			// with the same rounded options.
			if (!StringUtils.isEmpty(plateUrl)) {
				holder.plateView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(plateUrl, holder.plateView, imageOptions);
			} else {
				holder.plateView.setVisibility(View.GONE);
			}
		}
		// Only the position is captured, and the listener looks the item up when the click
		// happens.
		holder.stateView.setOnClickListener(new ContactActionListener(this, position));
		return convertView;
	}

}
