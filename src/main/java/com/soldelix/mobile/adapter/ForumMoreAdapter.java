package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumMoreActivity;
import com.soldelix.mobile.model.response.ForumItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of forums to rows with name, member count, image, a join-request count and an add
 * or remove button. It wires per-row listeners that open the join-request screen or join through
 * the page set with setActivity. The type given to the constructor picks which controls start out
 * shown.
 */
public class ForumMoreAdapter extends BaseAdapter{
	
	Context context;
	List<ForumItem> forums=new ArrayList<ForumItem>();
	private LayoutInflater inflater;
	/**
	 * A single holder field is shared by all getView calls and is overwritten on each one.
	 */
	private ForumMoreViewHolder holder=null;
	/**
	 * 0 starts the join-request text visible, 1 changes nothing, and any other value shows the add
	 * button.
	 */
	private int type=0;
	/**
	 * Must be set before the add button is tapped, since the follow listener calls this page.
	 */
	DiscForumMoreActivity activity;
	
	//连网加载图片的方式
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).cacheOnDisc(true)
    .displayer(new RoundedBitmapDisplayer(90)).build();
	
	public ForumMoreAdapter(Context context,int type){
		this.context=context;
		this.inflater = LayoutInflater.from(context); 
		this.type=type;
	}
	public void setActivity(DiscForumMoreActivity activity){
		this.activity=activity;
	}
	/**
	 * A null list becomes an empty one so that getCount never fails. The list is not refreshed
	 * here, so the caller must notify the adapter.
	 */
	public void setForums(List<ForumItem> forums) {
		if(forums!=null){
			this.forums=forums;
		}else{
			this.forums=new ArrayList<ForumItem>();
		}
	}

	@Override
	public int getCount() {
		return forums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the forum item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ForumMoreViewHolder(this);
			convertView = inflater.inflate(R.layout.ac_disc_forum_my_item,null);
			holder.forumNameText = (TextView) convertView
					.findViewById(R.id.iv_forumName);
			holder.userCountText = (TextView) convertView
					.findViewById(R.id.tv_total);
			holder.joinNumText=(TextView) convertView
					.findViewById(R.id.tv_joinNum);
			holder.forumImage = (ImageView) convertView
					.findViewById(R.id.iv_ForumImage);
			holder.addButton=(ImageView) convertView
					.findViewById(R.id.iv_add);
			holder.dividerLine=(ImageView) convertView
					.findViewById(R.id.iv_hLine);
			convertView.setTag(holder);
		} else {
			holder = (ForumMoreViewHolder)convertView.getTag();
		}
		// Only the first row shows the divider, so a recycled row must have it hidden again.
		if (position==0) {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}else{
			holder.dividerLine.setVisibility(View.GONE);
		}
		ForumItem forum=forums.get(position);
		// When the forum is non-null, the join-request visibility set here is replaced below by
		// the approver-count check.
		if (type==0) {
			holder.joinNumText.setVisibility(View.VISIBLE);
		}else if(type==1){
			
		}else{
			holder.addButton.setVisibility(View.VISIBLE);
		}
		if (forum != null) {
			// For example, a count of "3" shows "3人申请加入", while "0" or an empty count hides the
			// text.
			if(!StringUtils.isEmpty(forum.getApproverCount()))
			{
				if(!StringUtils.isEqual(forum.getApproverCount(), "0"))
				{
					holder.joinNumText.setVisibility(View.VISIBLE);
					holder.joinNumText.setText(forum.getApproverCount()+"人申请加入");
				}else
				{
					holder.joinNumText.setVisibility(View.GONE);
				}
			}else
			{
				holder.joinNumText.setVisibility(View.GONE);
			}
			holder.forumNameText.setText(forum.getForumName());
			holder.userCountText.setText(forum.getUserCount());
			String formImage=forum.getForumImage();
			if(!StringUtils.isEmpty(formImage)){
				 // A non-empty URL is loaded through the shared image loader with memory and disc
				 // caching. Otherwise a default forum icon is shown.
				 ImageLoader.getInstance().displayImage(formImage, holder.forumImage, displayOptions);
			}else{
				  holder.forumImage.setImageResource(R.drawable.icon_default_forum);
			}
	         
	         // A flag of "0" shows the add icon and any other value the subtract icon. This
	         // matches the follow listener, which acts only on "0".
	         if(StringUtils.isEqual(forum.getForumFlag(), "0")){
	            holder.addButton.setImageResource(R.drawable.icon_disc_add);
	         }else{
	        	holder.addButton.setImageResource(R.drawable.icon_disc_subtract);
	         }
			// Listeners are created anew on each bind, so a recycled row always acts on the forum
			// it currently shows.
			holder.addButton.setOnClickListener(new ForumFollowClickListener(this,forum));
			holder.joinNumText.setOnClickListener(new ForumAcceptClickListener2(this,position));
		} 
		return convertView;
	}

}
