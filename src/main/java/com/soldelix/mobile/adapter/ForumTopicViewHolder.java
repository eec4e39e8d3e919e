package com.soldelix.mobile.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the row views for a topic list item so a recycled row skips findViewById. The adapter
 * reference is set once in the constructor.
 */
class ForumTopicViewHolder {
	
	final TopicListAdapter adapter;
	
	ImageView  avatarIcon;
	TextView   userNameText;
	TextView   timeText;
	GridView 	picGrid;
	ImageView  imageIcon;
	TextView   moldText;
	ImageView  moldIcon;
	TextView   titleText;
	TextView   contentText;
	
	TextView   extraText;
	TextView   likeCountText;
	TextView   replyCountText;
	
	LinearLayout topLayout; //置顶
	ImageView 	topTagIcon; //置顶
	TextView   forumMoldText;
	ImageView 	headImage; //主贴
	
	TextView  	moreText;   //更多
	TextView  	forumNameText;
	
	
	ForumTopicViewHolder(TopicListAdapter topicListAdapter) {
		adapter=topicListAdapter;
	}
}
