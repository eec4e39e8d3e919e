/*
 * Binds the forum member list: each row shows a member's nickname, avatar and relationship icon,
 * plus a divider and a remove button whose visibility depends on position and mode. Taps on the
 * icon, avatar and remove button go to listeners that call back into the owning
 * DiscForumUserListActivity. Rows are recycled through holders kept in each view's tag.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumUserListActivity;
import com.soldelix.mobile.model.response.ForumUserListResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ForumUserListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ForumUserListResponse> userList = new ArrayList<ForumUserListResponse>();
	private DisplayImageOptions imageOptions;
	/**
	 * Scratch reference that every getView overwrites; it only means something while a row is
	 * being bound.
	 */
	private ForumUserViewHolder holder = null;
	private int mode;
	/**
	 * Package-private so the row listeners can reach the activity's member actions and start
	 * screens from it.
	 */
	DiscForumUserListActivity activity;

	public ForumUserListAdapter(DiscForumUserListActivity activity) {
		super();
		this.activity = activity;
		// Avatars are cached in memory and on disk and drawn with rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(90))
				.build();
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Mode 1 shows the remove button on every row but the first; any other value hides it on all
	 * rows. It takes effect on the next redraw.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * A null list becomes an empty one, so getCount and getView never see null. The list is kept
	 * by reference and no redraw is triggered here.
	 */
	public void setUserList(List<ForumUserListResponse> userList) {
		if (userList != null) {
			this.userList = userList;
		} else {
			this.userList = new ArrayList<ForumUserListResponse>();
		}
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ForumUserViewHolder(this);
			convertView = inflater.inflate(
					R.layout.ac_disc_forum_user_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_forum_user_contactName);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_forum_user_contactImage);
			holder.stateView = (ImageView) convertView
					.findViewById(R.id.iv_forum_user_contactState);
			holder.plateView = (ImageView) convertView
					.findViewById(R.id.iv_forum_user_plate);
			holder.removeView = (ImageView) convertView
					.findViewById(R.id.iv_forum_user_remove);

			holder.dividerView = (ImageView) convertView
					.findViewById(R.id.iv_forum_user_hline);
			convertView.setTag(holder);
		} else {
			holder = (ForumUserViewHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled view keeps whatever divider visibility its
		// previous row had.
		if (position == 0) {
			holder.dividerView.setVisibility(View.GONE);
		}
		else {	
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		// Example: in mode 1, position 0 hides the button and position 3 shows it; in mode 0 both
		// hide it.
		if (mode == 1 && position != 0) {
			holder.removeView.setVisibility(View.VISIBLE);
		}
		else {
			holder.removeView.setVisibility(View.GONE);;
		}
		ForumUserListResponse forumUser = userList.get(position);
		if (forumUser != null) {
			if (!StringUtils.isEmpty(forumUser.getUserNickName())) {
				holder.nameView.setText(forumUser.getUserNickName());
			}
			String imageUrl = forumUser.getUserAvatar();
			// With no URL the default head icon is set, so a recycled row does not keep another
			// member's picture.
			if (!StringUtils.isEmpty(imageUrl)) {
				ImageLoader.getInstance().displayImage(imageUrl,
						holder.avatarView, imageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);
			}

			String relationship = forumUser.getRelationship();
			// The signed-in user's own row hides the icon. This is checked first, so it wins over
			// any relationship code.
			if (StringUtils.isEqual(forumUser.getUid(), SettingsPrefs.getInstance(activity).getString("user_id"))) {
				holder.stateView.setVisibility(View.GONE);
			}else if (StringUtils.isEqual(relationship, "0")) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(R.drawable.icon_msg_add);
			} else if (StringUtils.isEqual(relationship, "1")) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(R.drawable.icon_msg_delete);
			} else if (StringUtils.isEqual(relationship, "2")) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(R.drawable.icon_msg_add);
			} else if (StringUtils.isEqual(relationship, "3")) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setImageResource(R.drawable.icon_msg_friends);
			}
		}

		// Listeners are rebuilt on every bind, so a recycled view always acts on the current row.
		// When forumUser is null, the listeners are cleared.
		if (forumUser != null) {
			holder.stateView.setOnClickListener(new ForumUserActionListener(this,forumUser));
			holder.avatarView.setOnClickListener(new ForumUserAvatarListener(this,forumUser));
			holder.removeView.setOnClickListener(new ForumUserRemoveListener(this,forumUser));
		} else {
			holder.stateView.setOnClickListener(null);
			holder.avatarView.setOnClickListener(null);
			holder.removeView.setOnClickListener(null);
		}
		return convertView;
	}
}
