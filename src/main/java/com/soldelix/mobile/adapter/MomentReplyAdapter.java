/*
 * Binds the top-level replies of a moment to rows showing an avatar, an optional plate image, a
 * nickname, the formatted body, a time and a nested list of child replies. setReplies must be
 * called before the list asks for its count, because the list starts unset, and it does not call
 * notifyDataSetChanged. Each getView fills the row through bindReplyTime and bindChildReplies. It
 * then attaches click listeners that open the replier's homepage or ask the MomentDetailsActivity
 * to target a reply.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.MomentDetailsActivity;
import com.soldelix.mobile.model.bean.ReplyItem;
import com.soldelix.mobile.utils.ContentSpanUtils;
import com.soldelix.mobile.utils.DateUtils;
import com.soldelix.mobile.widget.HListiView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:时刻评论
 * 
 */
public class MomentReplyAdapter extends BaseAdapter
{
    /**
     * Package-private so the click listeners can start activities from it and call setReplyTarget
     * on it.
     */
    MomentDetailsActivity activity;
    private List<ReplyItem> replies;
    private LayoutInflater inflater;
    /**
     * Holder of the row being bound. getView reassigns it on every call.
     */
    private ReplyViewHolder holder;
    /**
     * Shared by avatar and plate loads. Images are cached in memory and on disk and drawn with a
     * RoundedBitmapDisplayer of corner radius 90.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(90)).build();

    public MomentReplyAdapter(MomentDetailsActivity activity)
    {
        this.activity=activity;
        this.inflater=LayoutInflater.from(activity);
    }

    //二级回复
    public void bindChildReplies(ReplyViewHolder holder,ReplyItem reply)
    {  
        // A new ReplyAdapter is built on every bind with the parent's comment id, so a recycled
        // row shows only the current reply's children.
        ReplyAdapter adapter=new ReplyAdapter(activity,null,null,reply.getCommentId());
        List<ReplyItem> childReplies=reply.getChildCommentList();
        // For a null or empty child list the container is hidden, but the adapter is still set on
        // the child list.
        if (childReplies !=null && childReplies.size()>0) 
        {
            holder.childListContainer.setVisibility(View.VISIBLE);
        }else {
            holder.childListContainer.setVisibility(View.GONE);
        }
        adapter.setReplies(childReplies);
        holder.childList.setAdapter(adapter);
        
    }
    
    public void setReplies(List<ReplyItem> replies)
    {
        // Null becomes an empty list, so getCount returns 0.
        if (replies != null)
        {
            this.replies = replies;
        }
        else
        {
            this.replies = new ArrayList<ReplyItem>();
        }
    }
    
    //显示回复时间
    public void bindReplyTime(ReplyViewHolder holder,ReplyItem reply)
    {
        if (!StringUtils.isEmpty(reply.getDiffTime()))
        {
            try
            {
                // diffTime is compared in seconds, and 259200 is 3 × 86400. For example, 300000
                // shows replyAddTime as a date after multiplying it by 1000 to get milliseconds,
                // while 3600 goes to formatTimeAgo.
                long diffTime = Long.parseLong(reply.getDiffTime());
                //超过三天显示具体日期，否则显示相对时间
                if (diffTime > 259200)
                {
                    holder.timeView.setText(DateUtils.formatDateMinute(Long.parseLong(reply.getReplyAddTime()) * 1000));
                }
                else
                {
                    holder.timeView.setText(DateUtils.formatTimeAgo(diffTime));
                }
            }
            catch (Exception e)
            {
                // A non-numeric diffTime or replyAddTime is caught and printed, and the time text
                // is left as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount()
    {
        return this.replies.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.replies.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ReplyViewHolder(this);
            convertView = this.inflater.inflate(R.layout.ac_moment_details_list_item, null);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.lin_bottom);
            holder.childListContainer = (LinearLayout) convertView.findViewById(R.id.list_layout);
            holder.bodyView = (TextView) convertView.findViewById(R.id.home_body);
            holder.plateView = (ImageView) convertView.findViewById(R.id.iv_plate);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.cover_user_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.home_time);
            holder.childList = (HListiView) convertView.findViewById(R.id.xListView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        // A reply with no comment id hides the whole bottom layout instead of being bound.
        if (replies != null && replies.get(position).getCommentId() != null)
        {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            ReplyItem reply = replies.get(position);
            holder.bodyView.setText(ContentSpanUtils.formatContent(activity, reply.getReplyContent(), true, false));
            StringUtils.setupTextView(holder.bodyView);
            this.bindReplyTime(holder, reply);

            String avatar = reply.getReplyUserAvatar();  //用户头像
            if (!StringUtils.isEmpty(avatar))
            {
                ImageLoader.getInstance().displayImage(avatar, holder.avatarView, this.displayOptions);
            }
            else
            {
                holder.avatarView.setImageResource(R.drawable.icon_mine_head);
            }

            String plateUrl = reply.getRecommend();
            // The plate view is shown when there is a plate URL and hidden otherwise, since rows
            // are recycled.
            if (!StringUtils.isEmpty(plateUrl))
            {
                holder.plateView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(plateUrl, holder.plateView, this.displayOptions);
            }
            else
            {
                holder.plateView.setVisibility(View.GONE);
            }

            String nickName = reply.getReplyNickName(); 
            // Falls back to the user name when the nickname is empty.
            if (!StringUtils.isEmpty(nickName))
            {
                holder.nameView.setText(nickName );
            }
            else
            {
                holder.nameView.setText(reply.getReplyUserName());
            }

            // Listeners are recreated on each bind, so each one captures the reply currently shown
            // in this row.
            holder.avatarView.setOnClickListener(new ReplyAvatarClickListener(this, reply));  //点击用户名和头像的监听
            holder.nameView.setOnClickListener(new ReplyNickClickListener(this, reply));

            //回复监听
            holder.bottomLayout.setOnClickListener(new ReplyClickListener(this, reply));
            
          //每个回复下面的回复
            this.bindChildReplies(holder, reply);
        }else {
            holder.bottomLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
