/*
 * Lists a topic's replies on its detail screen. Each row shows the replier's avatar, an optional
 * plate image, name, text, a relative or absolute time and a nested list of child replies. Taps on
 * the avatar and name open a profile; a tap on the bottom area starts a reply through
 * DiscTopicDetailActivity.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscTopicDetailActivity;
import com.soldelix.mobile.model.bean.ChildTopicReplyList;
import com.soldelix.mobile.model.bean.TopicReply;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.widget.HListiView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class TopicReplyAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions;
	private List<TopicReply> replies;
	/**
	 * Empty until setServerTime is called; while it is empty, bindReplyTime leaves the time label
	 * untouched.
	 */
	private String serverTime="";
	DiscTopicDetailActivity activity;
	
	/**
	 * Builds a fresh ReplyAdapter for the nested list on every bind. The layout holding the nested
	 * list is hidden when there are no children. Child replies become ReplyItem objects by
	 * serialising them to JSON with Gson and parsing that back, so fields map by their JSON names.
	 * A null list serialises to "null" and parses back as null.
	 */
	public void bindReplyChildren(TopicReplyViewHolder holder,TopicReply item){
		ReplyAdapter eAdapter = new ReplyAdapter(null, activity,serverTime, item.getReplyId());
		List<ChildTopicReplyList> list=item.getChildTopicReplyList();
	
		if(list!=null&&list.size()>0){
			holder.listLayout.setVisibility(View.VISIBLE);
		}else{
			holder.listLayout.setVisibility(View.GONE);
		}
		eAdapter.setReplies(new com.google.gson.Gson().<List<com.soldelix.mobile.model.bean.ReplyItem>>fromJson(new com.google.gson.Gson().toJson(list),
				new com.google.gson.reflect.TypeToken<List<com.soldelix.mobile.model.bean.ReplyItem>>() {}.getType()));
		holder.repliesList.setAdapter(eAdapter);
	}

	public TopicReplyAdapter(DiscTopicDetailActivity activity) {
		super();
		this.activity=activity;
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(120))
				.build();
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * Must be called before the list is shown, because replies starts as null and getCount calls
	 * size() on it. A null argument becomes an empty list.
	 */
	public void setReplies(List<TopicReply> replies) {
		if(replies!=null){
			this.replies = replies;
		}else{
			this.replies = new ArrayList<TopicReply>();
		}	
	}

	/**
	 * Both times are read as seconds. Example: server 1000000 and reply 700000 differ by 300000,
	 * which is past the limit, so the label shows the date of 700000×1000 ms. A difference of 3600
	 * is passed to formatTimeAgo instead. If a time is not a number, the exception is caught and
	 * the label stays as it was.
	 */
	public void bindReplyTime(TopicReplyViewHolder holder,TopicReply replyItem){
		long serverDateTime=0l;
		long replyDateTime=0l;
		if(!StringUtils.isEmpty(serverTime)){	
			try {
				serverDateTime = Long.parseLong(serverTime);	
				replyDateTime=Long.parseLong(replyItem.getReplyAddTime());
				long diff=serverDateTime-replyDateTime;	
//				3天＝86400s*3=259200s
				if(diff>259200){
					holder.timeView.setText(DateUtils.formatDateOnly(replyDateTime*1000));
				}else{
					holder.timeView.setText(DateUtils.formatTimeAgo(diff));
				}	
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the reply object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicReplyViewHolder holder;
		// Only a fresh inflation does the view lookups; recycled rows reuse the holder stored in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.ac_moment_details_list_item, null);		
			holder = new TopicReplyViewHolder(this);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_bottom);	
			holder.listLayout = (LinearLayout) convertView
					.findViewById(R.id.list_layout);
			holder.bodyView= (TextView) convertView
					.findViewById(R.id.home_body);
			holder.plateView = (ImageView) convertView
					.findViewById(R.id.iv_plate);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.cover_user_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.timeView = (TextView) convertView	
					.findViewById(R.id.home_time);
			holder.repliesList = (HListiView) convertView
					.findViewById(R.id.xListView);
			convertView.setTag(holder);	
		} else {
			holder = (TopicReplyViewHolder) convertView.getTag();
		}
		if(replies!=null&&replies.size()>0){
			TopicReply reply = replies.get(position);
			// The bottom area, which starts a reply, is shown only when the reply carries a topic
			// id.
			if (!StringUtils.isEmpty(replies.get(position).getTopicId())) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLayout.setVisibility(View.GONE);
			}
			TopicReply replyItem = replies.get(position);
			String userimg = replyItem.getReplyUserimg();
			if (!StringUtils.isEmpty(userimg)) {
				ImageLoader.getInstance().displayImage(userimg,
						holder.avatarView, imageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);
			}
			// The recommend field is used as the plate image URL and is drawn with the avatar's
			// rounded options. When it is empty, the plate is hidden.
			String plateImageUrl = replyItem.getRecommend(); 
			if (!StringUtils.isEmpty(plateImageUrl)) {
				holder.plateView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(plateImageUrl,
						holder.plateView, imageOptions);
			} else {
				holder.plateView.setVisibility(View.GONE);
			}
			// Falls back to the user name when the nickname is empty.
			String nick_name = replyItem.getReplyNickName(); 
			if (!StringUtils.isEmpty(nick_name)) {
				holder.nameView.setText(nick_name);
			}
			else{
				String nick_user = replyItem.getReplyUserName(); 
				holder.nameView.setText(nick_user);
			}	
			holder.bodyView.setText(replyItem.getReplyContent());	
			bindReplyTime(holder,replyItem);
			
			
			// Listeners are rebuilt on each bind, so a recycled row acts on its current reply.
			holder.avatarView.setOnClickListener(new TopicReplyAvatarListener(this, reply));
			holder.nameView.setOnClickListener(new TopicReplyNameListener(this, reply));	
			holder.bottomLayout.setOnClickListener(new TopicReplyReplyListener(this, reply));
			bindReplyChildren(holder,replies.get(position));
		}
		return convertView;
	}
}
