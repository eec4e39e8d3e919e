/*
 * Binds a list of timeline moments to ListView rows and lets an owner screen react to likes. Each
 * constructor stores one owner together with the context and a momentType string. momentType then
 * decides both how rows render and which owner LikeClickListener calls. getView inflates or reuses
 * a row and fills it from the item at that position. It also attaches listener objects that carry
 * the adapter, so they can reach its context, its owner and its like-state fields. setItems must
 * be called before the list asks for getCount, because items starts out null.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.soldelix.SoldeLixMainActivity;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment0;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment01;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment02;
import com.soldelix.mobile.activity.my.MyDynamicActivity;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.model.bean.TimeLineListItem;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MomentListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater; 
	/**
	 * Read from SettingsPrefs under "USER_CODE" at construction; compared with each item's user
	 * code to decide whether the new-update icon shows when momentType is "2".
	 */
	String userCode;
	private List<TimeLineListItem> items; 
	Context context;
	/**
	 * Compared as a string against "0" to "3" in LikeClickListener. The value "2" also changes
	 * rendering in getView: it shows real names for anonymous-tagged items, attaches no avatar or
	 * name click listeners, and can show the new-update icon.
	 */
	String momentType;
	/**
	 * Like state for the tapped row, written by LikeClickListener and read back by the owner
	 * through getMomentId and getLikeNum.
	 */
	private String momentId;
	private int likeNum;
	/**
	 * Set by LikeClickListener along with momentId and likeNum, so the owner can read which row
	 * was liked after onLikeClick() is called.
	 */
	private int position;//点赞列表位置
	/**
	 * A single field reused by every getView call; it refers only to the holder of the row
	 * currently being bound.
	 */
	private MomentViewHolder holder;
	
	/**
	 * Each constructor sets exactly one of these five owner fields and leaves the other four null.
	 */
	SoldeLixMainActivity mainActivity;
	MomentFragment01 fragment01;
	MomentFragment02 fragment02;
	MomentFragment0 fragment0;
	MyDynamicActivity dynamicActivity;
	 
	/**
	 * Shared options for avatars and recommend badges: cached in memory and on disk, and drawn
	 * with RoundedBitmapDisplayer at a corner radius of 90 px.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
    .cacheOnDisc(true)
    .displayer(new RoundedBitmapDisplayer(90))
	.build();
	
	/**
	 * The five constructors differ only in the type of owner they receive and the field that
	 * stores it.
	 */
	public MomentListAdapter (SoldeLixMainActivity mainActivity,Context context,String momentType){
		userCode = SettingsPrefs.getInstance(this.context).getString("USER_CODE");	
    	this.mainActivity = mainActivity;
    	this.context = context;
		this.momentType = momentType;
    	this.inflater = LayoutInflater.from(context);
    }
	
	public MomentListAdapter (MomentFragment01 fragment01,Context context,String momentType){
		userCode = SettingsPrefs.getInstance(this.context).getString("USER_CODE");	
    	this.fragment01 = fragment01;
    	this.context = context;
		this.momentType = momentType;
    	this.inflater = LayoutInflater.from(context);
    }
	
	public MomentListAdapter (MomentFragment02 fragment02,Context context,String momentType){
		userCode = SettingsPrefs.getInstance(this.context).getString("USER_CODE");
		this.fragment02 = fragment02;
    	this.context = context;
		this.momentType = momentType;
    	this.inflater = LayoutInflater.from(context);
    }
	
	public MomentListAdapter (MomentFragment0 fragment0,Context context,String momentType){
		userCode = SettingsPrefs.getInstance(this.context).getString("USER_CODE");	
    	this.fragment0 = fragment0;
    	this.context = context;
		this.momentType = momentType;
    	this.inflater = LayoutInflater.from(context);
    }
	
	public MomentListAdapter (MyDynamicActivity dynamicActivity,Context context,String momentType){
		userCode = SettingsPrefs.getInstance(this.context).getString("USER_CODE");
		this.dynamicActivity = dynamicActivity;
    	this.context = context;
		this.momentType = momentType;
    	this.inflater = LayoutInflater.from(context);
    }
	
	public String getMomentId() {
		return momentId;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
	
	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public void setItems(List<TimeLineListItem> items) {
		this.items = items;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Throws if setItems has not been called, since items is null until then.
	 */
	public int getCount() {
		
		return items.size();
	}

	public Object getItem(int position) {
		
		return items.get(position);
	}

	/**
	 * Row ids are simply the positions, so an id follows the slot and not the moment shown in it.
	 */
	public long getItemId(int position) {
	
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Only a new row inflates ac_my_list_item and looks up its views; the holder is stored as
		// the view's tag so later reuse reads it back instead of searching again.
		if (convertView == null) {
			holder = new MomentViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_my_list_item, null);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.lineView = (ImageView) convertView.findViewById(R.id.iv_hline);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.lin_like);
			holder.userNameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_home_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_home_body);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_like_number);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.tv_reply_nubmer);
			holder.distanceIcon = (ImageView) convertView.findViewById(R.id.iv_distance);
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_user_photo);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.iv_recommend);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.icon_praise);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gv_body);
			
			convertView.setTag(holder);
		}else{
			holder = (MomentViewHolder)convertView.getTag();
		}
		
		// The horizontal line shows only on the first row; both branches set visibility because a
		// recycled row keeps whatever state it had before.
		if(position == 0){
			holder.lineView.setVisibility(View.VISIBLE);
		}else{
			holder.lineView.setVisibility(View.GONE);
		}
		
		
		final TimeLineListItem item = items.get(position);
		
		if(items != null && items.size() > 0){
			//显示用户名
			String userImg = item.getUserImg();
			
			// Moments tagged "0" get a fixed anonymous label and the default head image, except
			// when momentType is "2", where the author's details are shown as for any other
			// moment.
			if(item.getMomentTag().equals("0") && !momentType.equals("2")){
				holder.userNameView.setText("匿名车友");
				holder.userPhoto.setImageResource(R.drawable.icon_mine_head);
			}
			else{
				
				// Name fallback order: nickname, then user name, then a fixed generic label.
				if (!StringUtils.isEmpty(item.getUserNickName())) {
					holder.userNameView.setText(item.getUserNickName());
				}else if (!StringUtils.isEmpty(item.getUserName())) {
					holder.userNameView.setText(item.getUserName());
				}else{
					holder.userNameView.setText("车友");
				}
				LogUtils.debug("info", "hearUrl", userImg);
				// Without a URL the default head drawable is set, so a recycled row does not keep
				// another user's photo.
				if(!StringUtils.isEmpty(userImg)){
					ImageLoader.getInstance().displayImage(item.getUserImg(), holder.userPhoto,displayOptions);
				}else{
					holder.userPhoto.setImageResource(R.drawable.icon_mine_head);
				}
				
				String recommend = item.getRecommend();
				// recommend holds an image URL; an empty value hides the badge.
				if(!StringUtils.isEmpty(recommend)){
					holder.recommendIcon.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(recommend, holder.recommendIcon,displayOptions);
				}else{
					holder.recommendIcon.setVisibility(View.GONE);
				}
			}
			
			//显示点赞图标
			if(StringUtils.isEqual(item.getLaudStatus(), "0")){
				holder.praiseIcon.setImageResource(R.drawable.icon_no_praise);
			}else{
				holder.praiseIcon.setImageResource(R.drawable.icon_praise);
			}
			
			//显示内容
			if (item.getMomentContent() != null) {
				holder.contentView.setText(Html.fromHtml(item.getMomentContent()));
				holder.contentView.setText(ContentSpanUtils.formatContent(context, item.getMomentContent(), true, false));
				StringUtils.linkify(holder.contentView);
			}
			//点赞评论数量
			holder.likeCountView.setText(item.getLikeNum() + "赞");
			holder.commentCountView.setText(item.getCommentCount() + "评论");
			
			//显示时间
			String gaodeAddress = item.getGaodeAddress();
			String diffTime = item.getDiffTime();
			LogUtils.debug("info", "sysTime", diffTime);
			// diffTime is elapsed seconds as a decimal string. Above 8 * 24 * 3600 = 691200 s, the
			// absolute time is formatted from addTime, which is in seconds and is multiplied by
			// 1000 for DateUtils. For example, "700000" shows a date and "3600" shows relative
			// text. A parse failure in either value is caught and printed, so one bad item does
			// not stop the whole list from binding.
			if (!StringUtils.isEmpty(diffTime)) {
				long viewTime;
				try {
					viewTime = Long.parseLong(diffTime);
					if(viewTime > 8 * 24 * 3600){//如果动态发表时间大于8天，则显示日期时间
						holder.timeView.setText(DateUtils.formatDateMinute(Long.parseLong(item.getAddTime()) * 1000));
					}else{
						//显示时间距离
						holder.timeView.setText(DateUtils.formatTimeAgo(viewTime));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//显示距离 
			if (!StringUtils.isEmpty(gaodeAddress)) {
				holder.distanceIcon.setVisibility(View.VISIBLE);
				holder.distanceView.setVisibility(View.VISIBLE);
				holder.distanceView.setText(gaodeAddress);
			}else {
				holder.distanceIcon.setVisibility(View.GONE);
				holder.distanceView.setVisibility(View.GONE);
			}
			//点赞点击事件
			holder.likeLayout.setOnClickListener(new LikeClickListener(this,item,position));
			//头像点击事件
			if(!momentType.equals("2")){
				holder.userPhoto.setOnClickListener(new UserPhotoClickListener(this,item));
				holder.userNameView.setOnClickListener(new UserNameClickListener2( this, item));
			}else{
				if(!StringUtils.isEqual(item.getUpdateFlag(),"0") && StringUtils.isEqual(userCode, item.getUserCode())){
					holder.newIcon.setVisibility(View.VISIBLE);
				}else{
					holder.newIcon.setVisibility(View.GONE);
				}
			}
			//显示预览图片
			List<ImageItem> tempList = new ArrayList<ImageItem>();
			holder.gridView.setVisibility(View.GONE);
			if(item.getImages() != null){
				holder.gridView.setVisibility(View.VISIBLE);
				for(int n = 0; n < item.getImages().size(); n++){
					ImageItem data = new ImageItem();
					data.setImagePath(item.getImages().get(n) + "&org=1");
					tempList.add(data);
				}
				
				// Reserves 120 dp of padding and 5 dp between cells, makes each cell a third of
				// the remaining width, and caps the column count at 3. For example, with a screen
				// width of 1080 and dip2px giving 360 and 15, gridWidth is 240; two images give 2
				// columns and a width of 15 + 480 = 495.
				int padding = ScreenUtils.dip2px(context, 120);
				int margin = ScreenUtils.dip2px(context, 5);
				int gridWidth = (ScreenUtils.getScreenWidth(context) - padding) / 3;
				int colums = tempList.size() >= 3 ? 3 : tempList.size();
				int width = (margin * (colums-1)) + (gridWidth * colums);
				holder.gridView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                
				ImageGridAdapter gridAdapter = new ImageGridAdapter(context, tempList,gridWidth);
				holder.gridView.setNumColumns(colums);
				holder.gridView.setAdapter(gridAdapter);
				NoScrollGridView.setGridHeight(holder.gridView, 3);
				// The preview listener receives the same tempList that backs the grid, so a tapped
				// cell index matches an entry in that list.
				holder.gridView.setOnItemClickListener(new PhotoItemClickListener2( this, tempList));
                
			}
			
		}
		
		return convertView;
	}

}
