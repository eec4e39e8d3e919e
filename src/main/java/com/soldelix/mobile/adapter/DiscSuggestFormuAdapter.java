/*
 * Binds ForumItem entries to rows showing name, introduction, two flag icons, a picture and an add
 * button, reusing recycled rows through a SuggestForumViewHolder stored in the view tag.
 * setForumList must be called before the first getCount, since forumList starts null. Visibility
 * is set on each bind for a non-null item, because rows are recycled and would otherwise keep
 * another item's state. The add button gets a new SuggestForumClickListener built from this
 * adapter and the row's ForumItem every time.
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

public class DiscSuggestFormuAdapter extends BaseAdapter
{

    /** 列表数据 */
    private List<ForumItem> forumList = null;

    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

    private SuggestForumViewHolder holder = null;

    DiscForumMainActivity activity = null;

    public DiscSuggestFormuAdapter(Context ctx)
    {
        this.inflater = LayoutInflater.from(ctx);
    }

    public void setActivity(DiscForumMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Stores the list by reference and replaces null with an empty list; observers are not
     * notified here.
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
     * Returns the position rather than the item.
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
        if (convertView == null)
        {
            holder = new SuggestForumViewHolder(this);
            convertView = this.inflater.inflate(R.layout.ac_disc_forum_main_more_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.iv_forumName);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_ForumImage);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_forum_recommend);
            holder.removeView = (ImageView)convertView.findViewById(R.id.iv_forum_hot);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_total);
            holder.plateView = (ImageView)convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SuggestForumViewHolder)convertView.getTag();
        }

        ForumItem forum = forumList.get(position);

        if (forum != null)
        {

            // Reset to VISIBLE first because the branch further down hides it for forums whose
            // flag is not "0", and a recycled row would otherwise stay hidden.
            holder.plateView.setVisibility(View.VISIBLE);
            holder.nameView.setText(forum.getForumName());
            // An empty introduction falls back to a fixed placeholder sentence.
            if (StringUtil.isEmpty(forum.getForumIntro()))
            {
                holder.contentView.setText("圈主很懒，连简介都没有");
            }
            else
            {
                holder.contentView.setText(forum.getForumIntro());
            }

            // A recommend flag equal to "0" hides iconView (id iv_forum_recommend), and any other
            // value shows it; the hot flag controls removeView the same way just below.
            if (StringUtil.isEqual("0", forum.getRecommendFlag()))
            {
                holder.iconView.setVisibility(View.GONE);
            }
            else
            {
                holder.iconView.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEqual("0", forum.getHotFlag()))
            {
                holder.removeView.setVisibility(View.GONE);
            }
            else
            {
                holder.removeView.setVisibility(View.VISIBLE);
            }

            // Only forumFlag "0" sets the add drawable; otherwise plateView is hidden, though the
            // click listener is still attached to it.
            if (StringUtil.isEqual(forum.getForumFlag(), "0"))
            {
                holder.plateView.setImageResource(R.drawable.icon_disc_add);
            }
            else
            {
                holder.plateView.setVisibility(View.GONE);
            }

            holder.plateView.setOnClickListener(new SuggestForumClickListener(this, forum));
            String imgPath = forum.getForumImage();
            // An empty image path falls back to icon_default_forum, so a recycled row never shows
            // the previous forum's picture.
            if (!StringUtil.isEmpty(imgPath))
            {
                ImageLoader.getInstance().displayImage(imgPath, holder.avatarView, imageOptions);
            }
            else
            {
                holder.avatarView.setImageResource(R.drawable.icon_default_forum);
            }
        }
        return convertView;
    }

}
