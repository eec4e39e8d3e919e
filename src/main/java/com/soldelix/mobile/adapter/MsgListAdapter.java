/*
 * Binds MsgSend conversations to swipeable rows in MsgListActivity. Each row shows the sender, a
 * content preview, the avatar, a relative time and an unread badge. Each row's delete button gets
 * a DeleteMsgClickListener, which edits msgs, closes the swipe on listView and asks the activity
 * to show its empty state.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.message.MsgListActivity;
import com.soldelix.mobile.model.bean.MsgSend;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.widget.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends BaseAdapter {

	List<MsgSend> msgs = new ArrayList<MsgSend>();
	MsgListActivity activity;
	private LayoutInflater inflater;
	SwipeListView listView;
	/**
	 * Starts at -1, meaning no row is selected.
	 */
	private int selectedPosition = -1;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).resetViewBeforeLoading().build();

	public MsgListAdapter(MsgListActivity activity, SwipeListView listView) {
		super();
		this.activity = activity;
		this.listView = listView;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Stores the index and redraws every visible row.
	 */
	public void setSelectedPosition(int index) {
		this.selectedPosition = index;
		this.notifyDataSetChanged();
	}

	/**
	 * A null list becomes empty so getCount returns 0, and the list is always refreshed
	 * afterwards.
	 */
	public void setMsgs(List<MsgSend> msgs) {
		if (msgs != null) {
			this.msgs = msgs;
		} else {
			this.msgs = new ArrayList<MsgSend>();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder = null;
		// A recycled view without a tag is inflated again, so only views built here are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MsgViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_my_asklist_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.newView = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_msgCount);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}
		// Both tags are reset to an empty string on every bind, before any image load starts for
		// this row.
		holder.countView.setTag("");
		holder.headView.setTag("");
		MsgSend msg = msgs.get(position);
		if (msg != null) {
			holder.nameView.setText(msg.getFromDesc());
			String content = msg.getContent();
			// Message types "2", "3" and "4" show fixed image, voice and location placeholders.
			// Every other type shows the content formatted by ContentSpanUtils.
			if ("2".equals(msg.getMsgType())) {
				holder.messageView.setText("[图片]");
			} else if ("3".equals(msg.getMsgType())) {
				holder.messageView.setText("[语音]");
			} else if ("4".equals(msg.getMsgType())) {
				holder.messageView.setText("[位置]");
			}  else {
				holder.messageView.setText(ContentSpanUtils.formatContent(activity, content, true, false));
			}
			String aurl = msg.getFromAvatar();
			if (!StringUtils.isEmpty(aurl)) {
				ImageLoader.getInstance().displayImage(aurl, holder.headView, imageOptions);
			} else {
				holder.headView.setImageResource(R.drawable.icon_mine_head);
			}
			try {
				// The send time is in seconds, so it is multiplied by 1000 for milliseconds. For
				// example, "1500" becomes 1500000. A value that fails to parse is only printed,
				// and the time text keeps what the recycled row held.
				long millis = Long.parseLong(msg.getSendTime()) * 1000;
				holder.timeView.setText(DateUtils.formatRelativeDay(millis));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//新消息个数提示
			String newCount = msg.getIsRead();
			holder.countView.setText(newCount);
			if(!StringUtils.isEmpty(newCount) && !StringUtils.isEqual(newCount, "0")){
				holder.countView.setVisibility(View.VISIBLE);
			}else{
				holder.countView.setVisibility(View.GONE);
			}
		}
		holder.headView.setVisibility(View.VISIBLE);
		// The position is captured at bind time, and the listener removes that index from msgs.
		holder.deleteButton.setOnClickListener(new DeleteMsgClickListener(this, position));
		return convertView;
	}

}
