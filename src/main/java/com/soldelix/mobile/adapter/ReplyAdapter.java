/*
 * Binds reply items to list rows, each showing an avatar, a two-colour name line, formatted
 * content and a relative or absolute time. The adapter serves either a moment details screen or a
 * topic details screen, and the constructor and both click listeners prefer the moment screen when
 * it is non-null. Every bind attaches new listeners. A tapped avatar opens that replier's
 * homepage, and a tapped row makes that reply the reply target.
 */
package com.soldelix.mobile.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.soldelix.mobile.activity.discovery.MomentDetailsActivity;
import com.soldelix.mobile.model.bean.ReplyItem;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */
public class ReplyAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<ReplyItem> replies;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(90)).build();
	private ViewHolder holder = null;
	MomentDetailsActivity momentActivity;
	DiscTopicDetailActivity topicActivity;
	private SpannableString spannableText;
	String ownUserCode;
	/**
	 * Callers pass one of the two activities, and the inflater comes from the moment activity if
	 * it is given, otherwise from the topic one.
	 */
	public ReplyAdapter(MomentDetailsActivity activity,DiscTopicDetailActivity topicActivity,String view, String ownUserCode) {
		if (activity != null) {
			inflater = LayoutInflater.from(activity);
		}else {
			inflater = LayoutInflater.from(topicActivity);
		}
		momentActivity = activity;
		this.topicActivity = topicActivity;
		this.ownUserCode = ownUserCode;
	}
	
	/**
	 * The threshold is 3*24*3600 = 259200. A diffTime of 300000 shows the date from replyAddTime
	 * multiplied by 1000, while 100 goes to formatTimeAgo. A non-numeric value is caught and
	 * logged, and an empty one is skipped; either way a recycled row keeps its previous time text.
	 */
	public void setTimeText(ViewHolder holder,ReplyItem item) {
		if (!StringUtils.isEmpty(item.getDiffTime())) {
			try {
				long time = Long.parseLong(item.getDiffTime());
				// 超过三天显示日期，否则显示多久以前
				if (time > 3 * 24 * 3600) {
					String d = DateUtils.formatDateOnly(Long.parseLong(item.getReplyAddTime())*1000);
					holder.timeView.setText(d);
				}else {
					holder.timeView.setText(DateUtils.formatTimeAgo(time));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null list becomes an empty one, so getCount has a list to size. This must run before the
	 * list asks for rows, because replies starts out null.
	 */
	public void setReplies(List<ReplyItem> list){
		if (list!=null) {
			replies = list;
		}else {
			replies = new ArrayList<ReplyItem>();
		}
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_disc_child_topic_reply_tiem, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.lin1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReplyItem item = replies.get(position);
		if (item != null) {
			
			String replyUserName = item.getReplyNickName();
			String recipientNickName = item.getRecipientNickName();
			
			int replyUserNamelength = replyUserName.length();
			int pingLUNTextLength = recipientNickName.length();
			
			// 回复者和被回复者的昵称显示为蓝色
			spannableText = new SpannableString(replyUserName+" 回复 "+recipientNickName);
			// For "Ann" and "Bob" the text is 10 characters, with 4 for the separator. This span
			// colours 0–3, and the next one colours 6–10, starting at the space before the
			// recipient.
			spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#51B2FF")), 0, replyUserNamelength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameView.setText(spannableText);
			// Rebuilt from the view's text, which still carries the first span, so both colours
			// survive the second setText.
			spannableText = new SpannableString(holder.nameView.getText());
			spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#51B2FF")), replyUserNamelength+3, replyUserNamelength+pingLUNTextLength + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameView.setText(spannableText);
			StringUtils.applyTextStyle(holder.nameView);
			holder.contentView.setText(ContentSpanUtils.formatContent(momentActivity, item.getReplyContent(), true, false));
			setTimeText(holder, item);
			
			// Listeners are recreated on each bind so a recycled row acts on its current item.
			holder.avatarView.setOnClickListener(new HomepageClickListener(this, item));

			holder.replyLayout.setOnClickListener(new ReplyClickListener2(this, item));
			
		}
		return convertView;
	}
	
}
