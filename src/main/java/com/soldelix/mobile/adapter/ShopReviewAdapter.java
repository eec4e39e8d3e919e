/*
 * Shows shop reviews as rows with a nickname, content, a star rating and a rounded avatar, and
 * hides the divider under the last row. setReviews replaces the list and calls
 * notifyDataSetChanged, while the constructor only stores the list. Rows are recycled through a
 * ReviewViewHolder in the tag, and an empty avatar URL falls back to a local default image.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.shopReviewBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShopReviewAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * The constructor overwrites this initial empty list with its argument.
	 */
	private List<shopReviewBean> reviews=new ArrayList<shopReviewBean>();
	/**
	 * Avatars are cached in memory and on disk and drawn with rounded corners of radius 90.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

	public ShopReviewAdapter(Context context,List<shopReviewBean> reviews) {
		inflater = LayoutInflater.from(context);
		this.reviews = reviews;
	}
	
	public void setReviews(List<shopReviewBean> reviews) {
		this.reviews = reviews;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder;
		// A view without a tag has no holder to reuse, so a new row is inflated.
		if (convertView==null|| convertView.getTag()==null) {
			convertView=inflater.inflate(R.layout.item_consumption_evaluation_layout, null);
			holder=new ReviewViewHolder(this);
			holder.nickNameView=(TextView) convertView.findViewById(R.id.item_user_nick_name);
			holder.contentView=(TextView) convertView.findViewById(R.id.item_content);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_ratingbar);
			holder.avatarView=(ImageView) convertView.findViewById(R.id.iv_head);
			holder.divider=convertView.findViewById(R.id.below_line);
			convertView.setTag(holder);
		}else{
			holder=(ReviewViewHolder) convertView.getTag();
		}
		holder.avatarView.setTag("");
		shopReviewBean bean=reviews.get(position);
		String nickName=bean.getUserNickName();
		String content=bean.getContent();
		float rating=bean.getGrade();
		holder.nickNameView.setText(nickName);
		holder.contentView.setText(content);
		holder.ratingBar.setRating(rating);
		// 最后一项不显示分隔线
		if (position==reviews.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		String imgUrl=bean.getUserImg();
		// Both branches set an avatar image, either the default resource or a loaded URL.
		if (StringUtils.isEmpty(imgUrl)) {
			holder.avatarView.setImageResource(R.drawable.icon_mine_head_dark);
		}else{
			ImageLoader.getInstance().displayImage(imgUrl, holder.avatarView,options);
		}
		return convertView;
	}
	

}
