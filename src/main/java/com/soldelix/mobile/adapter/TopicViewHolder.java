/*
 * Caches the views of one topic row in TopicAdapter. They are filled once at inflation and reused
 * through the row's tag, so getView only updates their contents.
 */
package com.soldelix.mobile.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TopicViewHolder {
	/**
	 * Back reference to the adapter that created this holder.
	 */
	final TopicAdapter adapter;
	
	TextView   userNameText;
	TextView   timeText;
	GridView 	picGrid;
	TextView   titleText;
	TextView   contentText;
	
	TextView   likeCountText;
	TextView   replyCountText;
	
	LinearLayout topLayout; //置顶
	TextView   forumMoldText;
	ImageView 	forumMoldIcon;
	ImageView 	headImage; //主贴
	
	TextView  	moreText;   //更多
	TextView  	forumNameText;
	
	 TopicViewHolder(TopicAdapter topicAdapter) {
		adapter=topicAdapter;
	}
	

}
