/*
 * Binds ForumItem entries to rows that show only the forum name and its picture, reusing recycled
 * rows through a DiscMyForumViewHolder kept in the view tag. setForumList must run before the list
 * asks for a count, because forumList starts as null and getCount dereferences it directly.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtil;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.DiscForumMainActivity;
import com.soldelix.mobile.model.response.ForumItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscMyFormuAdapter extends BaseAdapter
{

    /** 列表数据 */
    private List<ForumItem> forumList = null;

    private LayoutInflater inflater;

    /**
     * Memory and disk caching, with corners rounded to a 90-pixel radius.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

    private DiscMyForumViewHolder holder = null;

    private DiscForumMainActivity activity = null;

    public DiscMyFormuAdapter(Context ctx)
    {
        this.inflater = LayoutInflater.from(ctx);
    }

    public void setActivity(DiscForumMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Stores the list by reference, or an empty list for null, without notifying observers.
     */
    public void setForumList(List<ForumItem> list)
    {
        if (list != null)
        {
            this.forumList = list;
        }
        else
        {
            this.forumList = new ArrayList<ForumItem>();
        }
    }

    @Override
    public int getCount()
    {
        return forumList.size();
    }

    /**
     * Returns the position, not the ForumItem.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflation and the findViewById lookups happen only for a new row; recycled rows read the
        // holder back from their tag.
        if (convertView == null)
        {
            holder = new DiscMyForumViewHolder(this);
            convertView = this.inflater.inflate(R.layout.ac_disc_forum_main_my_item, null);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_forum_my_recommend);
            holder.plateView = (ImageView)convertView.findViewById(R.id.iv_forum_my_hot);
            holder.nameView = (TextView)convertView.findViewById(R.id.iv_forumName);
            // The view with id iv_ForumImage, held as stateView, is where the forum picture is
            // drawn.
            holder.stateView = (ImageView)convertView.findViewById(R.id.iv_ForumImage);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DiscMyForumViewHolder)convertView.getTag();
        }

        ForumItem forum = forumList.get(position);

        // A null entry leaves the recycled row's old name and image in place.
        if (forum != null)
        {
            holder.nameView.setText(forum.getForumName());

            String imgPath = forum.getForumImage();
            
            // A non-empty path is loaded asynchronously into stateView; an empty one sets the
            // default forum drawable, which also replaces a picture left by a recycled row.
            if (!StringUtil.isEmpty(imgPath))
            {
                ImageLoader.getInstance().displayImage(imgPath, holder.stateView, imageOptions);
            }
            else
            {
                holder.stateView.setImageResource(R.drawable.icon_default_forum);
            }
        }

        return convertView;
    }

}
