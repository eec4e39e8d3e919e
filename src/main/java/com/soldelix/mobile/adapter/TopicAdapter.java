/*
 * Binds topics to rows that show author, time, title, shortened content, like and reply counts and
 * a picture grid. In list type "0" it also shows the pinned badge and the forum category name and
 * icon. Each bind attaches fresh listeners for the avatar, user name, pictures and "more" link,
 * and these open other screens through the context stored here.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.TopicItem;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter{

	/**
	 * Listeners in this package read this list and the context directly.
	 */
	List<TopicItem> topics =new ArrayList<TopicItem>();
	Context context;
	
	/**
	 * Only "0" enables the pinned badge and the category label.
	 */
	private String listType;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).cacheOnDisc(true)
    .displayer(new RoundedBitmapDisplayer(90)).build();
	
	public TopicAdapter(Context context,String listType){
		this.context=context;
	    this.listType=listType;
	}
	/**
	 * Maps category codes "0" to "3" to icons, and returns 0 for an empty or unknown code.
	 */
	private int moldIconRes(String mold){
		int iconRid=0;
		if(!StringUtils.isEmpty(mold)){
			if(mold.equals("0")){
				iconRid=R.drawable.icon_forum_mold0;
			}else if(mold.equals("1")){
				iconRid=R.drawable.icon_forum_mold1;
			}else if(mold.equals("2")){
				iconRid=R.drawable.icon_forum_mold2;
			}else if(mold.equals("3")){
				iconRid=R.drawable.icon_forum_mold3;
			}
		}
		return iconRid;
	}
	/**
	 * Returns an empty string for an empty or unknown code.
	 */
	public String getForumMoldName(String mold){
		String moldName="";
		if(!StringUtils.isEmpty(mold)){
			if(mold.equals("0")){//兴趣圈
				moldName="兴趣圈";
			}else if(mold.equals("1")){//地区圈
				moldName="地区圈";
			}else if(mold.equals("2")){//车系圈
				moldName="车系圈";
			}else if(mold.equals("3")){//官方
				moldName="官方圈";
			}
		}
		return moldName;
	}
	/**
	 * A null list becomes an empty one. The list is not refreshed here, so the caller must notify
	 * the adapter.
	 */
	public void setTopics(List<TopicItem> topics) {
		if(topics!=null){
			this.topics=topics;
		}else{
			this.topics=new ArrayList<TopicItem>();
		}
	}
	
	
	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the topic.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
		// Views are looked up only when a row is first inflated, and recycled rows reuse the
		// holder stored in their tag.
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(R.layout.ac_disc_forum_main_item, null);
			holder=new TopicViewHolder(this);
			
			holder.topLayout=(LinearLayout)convertView.findViewById(R.id.lin_top);
			holder.userNameText=(TextView)convertView.findViewById(R.id.tv_topicUserName);
			holder.timeText=(TextView)convertView.findViewById(R.id.tv_topicTime);
			holder.titleText=(TextView)convertView.findViewById(R.id.tv_topicTitle);
			holder.contentText=(TextView)convertView.findViewById(R.id.tv_topicContent);
			holder.forumNameText=(TextView)convertView.findViewById(R.id.tv_comeForm);
			holder.moreText=(TextView)convertView.findViewById(R.id.tv_more);
			holder.forumMoldText=(TextView)convertView.findViewById(R.id.tv_forumMold);
			holder.likeCountText=(TextView)convertView.findViewById(R.id.tv_likeNumber);
			holder.replyCountText=(TextView)convertView.findViewById(R.id.tv_replyNubmer);
			holder.forumMoldIcon=(ImageView)convertView.findViewById(R.id.iv_forumMold);
			holder.headImage=(ImageView)convertView.findViewById(R.id.iv_head);
			holder.picGrid=(GridView)convertView.findViewById(R.id.gv_pic);
			
			convertView.setTag(holder);
		}else{
			holder=(TopicViewHolder) convertView.getTag();
		}
		
		TopicItem topic=topics.get(position);
		
		
		// The badge is hidden only when the top tag is exactly "0". In other list types it is
		// always hidden.
		if(StringUtils.isEqual(listType, "0")){
			if(StringUtils.isEqual(topic.getTopTag(), "0")){
				holder.topLayout.setVisibility(View.GONE);
			}else{
				holder.topLayout.setVisibility(View.VISIBLE);
			}
			String formMold=topic.getForumTag();
			holder.forumMoldText.setText(getForumMoldName(formMold));
			holder.forumMoldIcon.setImageResource(moldIconRes(formMold));
		}else{
			holder.topLayout.setVisibility(View.GONE);
		}
		
		
		if(topic!=null){
			holder.likeCountText.setText(topic.getLikeNum());
			holder.replyCountText.setText(topic.getCommentCount());
			holder.titleText.setText(topic.getTopicTitle());
			String topicContent;
			
			// A null content is treated as empty; otherwise it is trimmed before the check.
			if (topic.getTopicContent()!=null && !StringUtils.isEmpty(topic.getTopicContent().trim())) {
				holder.contentText.setVisibility(View.VISIBLE);
				topicContent=topic.getTopicContent();
				
				// Text over 60 characters keeps its first 59 plus "...", so 75 characters become
				// 62.
				if(!StringUtils.isEmpty(topicContent)&&topicContent.length()>60){
					topicContent=topicContent.substring(0,59)+"...";
				}
				
				if(topicContent!=null){
					 // The content is rendered as HTML, so markup in it is formatted rather than
					 // shown.
					 holder.contentText.setText(Html.fromHtml(topicContent));
				}
				
				
			}else{
				holder.contentText.setVisibility(View.GONE);
			}
			holder.userNameText.setText(topic.getUserNickName());
			holder.forumNameText.setText(topic.getForumName());
			// Up to 259200 (24*60*60*3) the value is shown through formatTimeAgo, and above it the
			// stored add time is shown. If the value is empty or not a number, the time text is
			// left as it was.
			String diffTime=topic.getDiffTime();
			if(!StringUtils.isEmpty(diffTime)){
				try{
						long time=Long.parseLong(diffTime);
						if(time>24*60*60*3){
							holder.timeText.setText(topic.getAddTime());
						}else{
							holder.timeText.setText(DateUtils.formatTimeAgo(time));
						}
				}catch(Exception e){
					 e.printStackTrace();
			    }
			}
			String topicUserimg=topic.getTopicUserimg();
			if (!StringUtils.isEmpty(topicUserimg)) {
	        	ImageLoader.getInstance().displayImage(topicUserimg, holder.headImage, displayOptions);
			}else{
				 holder.headImage.setImageResource(R.drawable.icon_mine_head);
			}
			
			
			// The preview copies each image path with "&org=1" appended, while the grid itself
			// shows the original paths.
			final List<ImageItem> preImages = new ArrayList<ImageItem>();
			if (topic.getImageList()!=null&&topic.getImageList().size()>0) {
				for(int j=0;j<topic.getImageList().size();j++){
					ImageItem imageItem=new ImageItem();
					imageItem.setImagePath(topic.getImageList().get(j).getImagePath()+"&org=1");
					preImages.add(imageItem);
				}
				holder.picGrid.setVisibility(View.VISIBLE);
				
				
				//计算GridView 宽度
				List<ImageItem> photoList=topic.getImageList();
				// Each cell is (screen width - 15dp) / 4 wide, with at most 3 columns and 5dp
				// gaps. For a 1080px screen where 15dp is 45px and 5dp is 15px, each cell is
				// 258px, and 3 photos give 258*3 + 15*2 = 804px.
				int totalWidth=ScreenUtils.dip2px(context, 15);
				int spacingWidth=ScreenUtils.dip2px(context, 5);
				int avgWidth=(ScreenUtils.getScreenWidth(context)-totalWidth)/4;
				int columnCount=0;
				if(photoList.size()>=3){
					columnCount=3;
				}else{
					columnCount=photoList.size();
				}
				int girdViewWidth=avgWidth*columnCount+spacingWidth*(columnCount-1);
				holder.picGrid.setLayoutParams(new LinearLayout.LayoutParams(girdViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
				
				ImageGridAdapter photoAdapte= new ImageGridAdapter(context,photoList,avgWidth);
				holder.picGrid.setNumColumns(columnCount);
				holder.picGrid.setAdapter(photoAdapte);
				
				holder.picGrid.setOnItemClickListener(new PhotoItemClickListener(this,preImages));
			} else {
				holder.picGrid.setVisibility(View.GONE);
			}
			// New listeners on each bind keep a recycled row bound to its current topic.
			holder.headImage.setOnClickListener(new AvatarClickListener(this,topic));
			holder.userNameText.setOnClickListener(new UserNameClickListener(this,topic));
		
		}
		
		// This is attached even when the topic is null, and the topic is read from the list only
		// at tap time.
		holder.moreText.setOnClickListener(new TopicMoreClickListener2(this,position));
		return convertView;
	}

}
