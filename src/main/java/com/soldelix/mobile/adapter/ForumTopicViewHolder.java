/*
 * Holds the views of one topic row for the topic list adapter. The views are assigned once when
 * the row is inflated and reached again through the row's tag.
 */
package com.soldelix.mobile.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ForumTopicViewHolder {
	
	/**
	 * Back reference to the adapter that created this holder.
	 */
	final TopicListAdapter adapter;
	
	LinearLayout bottomLayout;
	ImageView  avatarView;
	TextView   userNameView;
	TextView   timeView;
	GridView 	picGrid;
	ImageView  abstractImageView;
	TextView   titleView;
	TextView   contentView;
	TextView   likeNumView;
	TextView   replyNumView;
	TextView   readNumView;
	TextView   hintView;
	TextView   forumNameView;
	ImageView  forumArrowView;
	/**
	 * Used together with moreTopicLine for the "more topics" entry.
	 */
	TextView  	moreTopicView;   //更多
	ImageView  moreTopicLine;
	ImageView  statusIcon;      //审核
	TextView   statusView;
	
	
	ForumTopicViewHolder(TopicListAdapter topicListAdapter) {
		adapter=topicListAdapter;
	}
}
