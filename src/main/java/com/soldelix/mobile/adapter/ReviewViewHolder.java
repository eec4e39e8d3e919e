/*
 * Caches the nickname, content, rating bar, avatar and divider views of one review row.
 * ShopReviewAdapter stores it as the row's tag.
 */
package com.soldelix.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ReviewViewHolder {
	TextView nickNameView;
	TextView contentView;
	RatingBar ratingBar;
	ImageView avatarView;
	View divider;
	final ShopReviewAdapter adapter;
	
	ReviewViewHolder(ShopReviewAdapter adapter){
		this.adapter=adapter;
	}

}
