/*
 * Binds TopicItem posts to rows showing author, time, title, a shortened abstract, forum name, two
 * counts, an avatar, and either one abstract image or a grid of photos. getView fills a
 * DiscTopicMyViewHolder cached in each row's tag and passes the diff-time text to showTime, which
 * picks an absolute or a relative time. With no abstract image but a non-empty photo list, a
 * nested GridView is sized from the screen width and given an ImageGridAdapter, while a copy of
 * the photo paths with "&org=1" appended goes to the click listener.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtil;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscTopicMyAdapter extends BaseAdapter {
	
	private String keyword;
	
	/** 帖子列表 */
	private List<TopicItem> topicList = new ArrayList<TopicItem>();
	
	Context context;
	
	/**
	 * Used for avatars: memory and disk caching with a 90-pixel corner radius; the plain options
	 * below drop the rounding and serve the abstract image.
	 */
	private DisplayImageOptions forumImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();
	
	private DisplayImageOptions plainImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();

	
	/**
	 * 构造器
	 */
	public DiscTopicMyAdapter(Context ctx) {
		this.context = ctx;
	}
	
	public String getKeyword() {
		return keyword;
	}


	/**
	 * Writes into holder.contentView: a parsed value above 259200 shows topic.getAddTime(),
	 * anything up to it goes through DateUtils.formatTimeAgo. For example "120" gives
	 * formatTimeAgo(120) and "300000" gives the add time. Empty input, or text that Long.parseLong
	 * rejects, leaves the view untouched, so a recycled row keeps its old time.
	 */
	public void showTime(DiscTopicMyViewHolder holder,TopicItem topic, String time)
	{
		if (!StringUtil.isEmpty(time))
		{
			long timeLong = 0;
			try
			{
				timeLong = Long.parseLong(time);
				// 时间差较大时直接显示发帖时间，否则显示相对时间
				if (timeLong > 259200L)
				{
					holder.contentView.setText(topic.getAddTime());
				} else
				{
					holder.contentView.setText(DateUtils.formatTimeAgo(timeLong));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		

	}

	/**
	 * Keeps the list by reference, null becomes empty; no notification is sent.
	 */
	public void setTopicList(List<TopicItem> list) {
		if (list != null) {
			this.topicList = list;
		} else {
			this.topicList = new ArrayList<TopicItem>();
		}
	}


	@Override
	public int getCount() {
		return topicList.size();
	}

	/**
	 * Returns the position, not the TopicItem.
	 */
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

		DiscTopicMyViewHolder holder;
		
		
		if(convertView==null)
		{
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			convertView = mLayoutInflater.inflate(R.layout.ac_disc_forum_main_item, null);

			holder = new DiscTopicMyViewHolder(this);
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_topicUserName);  //发帖人昵称
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_topicTime);	//帖子时间
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_topicTitle);    //帖子摘要主标题
			holder.likeView = (TextView) convertView.findViewById(R.id.tv_topicContent);//帖子摘要主内容
			
			holder.commentView = (TextView) convertView.findViewById(R.id.tv_comeForm);//来自
			holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_likeNumber);   //多少人喜欢
			holder.viewCountView = (TextView) convertView.findViewById(R.id.tv_replyNubmer);   //多少人回复
			
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.photoGrid = (GridView) convertView.findViewById(R.id.gv_pic);
			holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.lin_likeReply);
			holder.moreView = (ImageView) convertView.findViewById(R.id.iv_forum_detail_item);

			convertView.setTag(holder);
		} else {
			holder = (DiscTopicMyViewHolder)convertView.getTag();
		}
		
		TopicItem topic = topicList.get(position);
		
		// Header hidden and footer shown on every bind, so recycled rows look the same whatever
		// they showed before.
		holder.headerLayout.setVisibility(View.GONE);
		holder.footerLayout.setVisibility(View.VISIBLE);
		

				
		if (topic != null) {
			
			holder.titleView.setText(topic.getTopicTitle());
			// A null or blank abstract hides the abstract view.
			if (topic.getAbstractText() != null && !StringUtil.isEmpty(topic.getAbstractText().trim()))
			{
				holder.likeView.setVisibility(View.VISIBLE);
				String abstractStr = topic.getAbstractText();
				// Text over 60 characters is cut to its first 59 and "..." is added: a
				// 61-character abstract becomes 59 characters plus "...", 62 in all, while a
				// 60-character one stays whole.
				if (!StringUtil.isEmpty(abstractStr) && abstractStr.length() > 60)
				{
					abstractStr = abstractStr.substring(0, 59) + "...";
				}
				holder.likeView.setText(abstractStr);

			} else
			{
				holder.likeView.setVisibility(View.GONE);

			}
			
			holder.nameView.setText(topic.getUserNickName());
			
			holder.commentView.setText(topic.getForumName());
			holder.replyCountView.setText(topic.getLikeNum());
			holder.viewCountView.setText(topic.getCommentCount());
			
			
			String timeStr = topic.getDiffTime();
			
			showTime(holder, topic, timeStr);
			String avatar = topic.getUserAvatar();
			
			if (!StringUtil.isEmpty(avatar))
			{
				ImageLoader.getInstance().displayImage(avatar, holder.avatarView, forumImageOptions);
			} else {
				holder.avatarView.setImageResource(R.drawable.icon_mine_head);
			}
			// A non-empty abstract image takes precedence: it loads into moreView with "&org=1"
			// appended, and the photo grid is hidden.
			if (!StringUtil.isEmpty(topic.getAbstractImg())) {
				holder.moreView.setVisibility(View.VISIBLE);
				String imgUrl = topic.getAbstractImg()+"&org=1";
				ImageLoader.getInstance().displayImage(imgUrl,holder.moreView, plainImageOptions);
				holder.photoGrid.setVisibility(View.GONE);
			} else {
				holder.photoGrid.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.GONE);
				List<ImageItem> list = topic.getImageList();

				if (list != null && list.size() > 0) {
					// Copy with "&org=1" appended to each path, handed only to the click listener;
					// the grid adapter gets the unmodified list.
					List<ImageItem> photoList = new ArrayList<ImageItem>();
					for(int i=0;i<topic.getImageList().size();i++)
					{
						ImageItem item = new ImageItem();
						item.setImagePath(topic.getImageList().get(i).getImagePath()+"&org=1");
						photoList.add(item);
					}
					holder.photoGrid.setVisibility(View.VISIBLE);
					List<ImageItem> imageList = topic.getImageList();
					
					// Each cell is a quarter of the screen width minus a 15dp edge, and the grid
					// is as wide as its columns plus 5dp gaps. With dip2px giving 45 and 15 on a
					// 1080-pixel screen: imageSize = (1080 - 45) / 4 = 258; two images give 2*258
					// + 15 = 531 pixels, and five images are capped at three columns, 3*258 + 2*15
					// = 804.
					int edgeWidth = ScreenUtils.dip2px(context, 15);
					int moarginWidth = ScreenUtils.dip2px(context, 5); 
					int imageSize = ScreenUtils.getScreenWidth(context) - edgeWidth;
					int gridWidth = 0;

					imageSize = imageSize / 4;

					int cols = 0; 

					// 最多显示三列
					if (imageList.size() >= 3) {
						cols = 3;
						gridWidth = cols * imageSize + (cols - 1) * moarginWidth;
					} else {
						cols = imageList.size();
						gridWidth = cols * imageSize + (cols - 1) * moarginWidth;
					}
					
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					holder.photoGrid.setLayoutParams(param);
					ImageGridAdapter adapter = new ImageGridAdapter(context, imageList, imageSize);
					holder.photoGrid.setNumColumns(cols);
					
					holder.photoGrid.setAdapter(adapter);
					holder.photoGrid.setOnItemClickListener(new TopicPhotoItemClickListener(this, photoList));
				} else {
					// A post with neither an abstract image nor photos shows no picture at all.
					holder.photoGrid.setVisibility(View.GONE);
				}
			}
			
			
			// Avatar and name listeners are rebuilt on each bind, so they carry this row's topic.
			holder.avatarView.setOnClickListener(new TopicMyAvatarListener(this, topic));
			holder.nameView.setOnClickListener(new TopicMyNameListener(this, topic));
		}

		return convertView;
	}

}
