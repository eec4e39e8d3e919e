/*
 * Caches the views of one row in the main forum list so they are looked up only once per inflated
 * row.
 */
package com.soldelix.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ForumMainViewHolder {
/**
 * Back reference to the adapter that created this holder.
 */
final DiscForumMainAdapter1 adapter;
	
	TextView forumNameText;
	TextView userCountText;
	ImageView  flagIcon;
	ImageView  arrowIcon;
	ImageView checkIcon;
	//分类图片
	ImageView forumImageIcon;
	
	LinearLayout topLayout; //置顶
	
	
	ForumMainViewHolder(DiscForumMainAdapter1 discForumMainAdapter1) {
		adapter=discForumMainAdapter1;
	}
	

}
