/*
 * Binds ForumItem entries to suggestion rows, reusing recycled rows through a
 * SuggestForumMainViewHolder kept in the view tag. For each non-null item, getView reads the
 * intro, recommend, hot and join flags, plus the "LOGIN_STATE" value from PreferenceHelper, to set
 * text, visibility and the join icon. Two listeners built from this adapter and the row's
 * ForumItem are attached per bind: one on iconView and one on the whole bottomLayout. setForumList
 * must be called before getCount, since forumList starts null.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.PreferenceHelper;
import com.soldelix.core.utils.StringUtil;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.forummainment.DiscForumMain01;
import com.soldelix.mobile.model.response.ForumItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DiscSuggestFormuMainAdapter extends BaseAdapter
{
    /** 列表数据 */
    private List<ForumItem> forumList = null;

    private LayoutInflater inflater;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

    private SuggestForumMainViewHolder holder = null;

    DiscForumMain01 activity = null;

    /**
     * Kept for the PreferenceHelper lookup done on every bind.
     */
    Context context;

    public DiscSuggestFormuMainAdapter(Context ctx)
    {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    public void setActivity(DiscForumMain01 activity)
    {
        this.activity = activity;
    }

    /**
     * Stores the list by reference and replaces null with an empty list; no observer is notified.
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
        if (convertView == null)
        {
            holder = new SuggestForumMainViewHolder(this);
            convertView = this.inflater.inflate(R.layout.ac_disc_forum_main_suggest_item, null);
            holder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.lin_forum_suggest_item);
            holder.titleView = (TextView)convertView.findViewById(R.id.iv_forumName);
            holder.coverView = (ImageView)convertView.findViewById(R.id.iv_ForumImage);
            holder.avatarView = (ImageView)convertView.findViewById(R.id.iv_forum_suggest);
            holder.joinView = (ImageView)convertView.findViewById(R.id.iv_forum_recommend);
            holder.plateView = (ImageView)convertView.findViewById(R.id.iv_forum_hot);
            holder.countView = (TextView)convertView.findViewById(R.id.tv_total);
            holder.iconView = (ImageView)convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SuggestForumMainViewHolder)convertView.getTag();
        }

        // avatarView (id iv_forum_suggest) shows only on the first row; the else branch clears it
        // on recycled rows that were once first.
        if (position == 0)
        {
            holder.avatarView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.avatarView.setVisibility(View.GONE);
        }

        ForumItem forum = forumList.get(position);

        if (forum != null)
        {

            // Reset to VISIBLE on each bind because the joined case below sets it to GONE, and
            // recycled rows would keep that.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setText(forum.getForumName());
            // An empty intro puts a fixed placeholder sentence in countView instead.
            if (StringUtil.isEmpty(forum.getForumIntro()))
            {
                holder.countView.setText("圈主很懒，连简介都没有");
            }
            else
            {
                holder.countView.setText(forum.getForumIntro());
            }

            // Flags equal to "0" hide joinView and plateView respectively; any other value shows
            // them.
            if (StringUtil.isEqual("0", forum.getRecommendFlag()))
            {
                holder.joinView.setVisibility(View.GONE);
            }
            else
            {
                holder.joinView.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEqual("0", forum.getHotFlag()))
            {
                holder.plateView.setVisibility(View.GONE);
            }
            else
            {
                holder.plateView.setVisibility(View.VISIBLE);
            }

            String forumFlag = forum.getForumFlag();

            String loginState = PreferenceHelper.getInstance(context).getString("LOGIN_STATE");

            // 已登录且未加入时显示加入图标
            if (StringUtil.isEqual(loginState, "1"))
            {
                // When the stored login value is not "1" this is skipped, and iconView stays
                // visible with whatever image the layout or a recycled row left; when it is "1",
                // flag "0" sets icon_disc_add and otherwise the icon is hidden.
                if (StringUtil.isEqual(forumFlag, "0"))
                {
                    holder.iconView.setImageResource(R.drawable.icon_disc_add);
                }
                else
                {
                    holder.iconView.setVisibility(View.GONE);
                }
            }

            // Attached even when iconView has just been hidden.
            holder.iconView.setOnClickListener(new SuggestForumMainJoinListener(this, forum));
            String imgPath = forum.getForumImage();
            // An empty path loads icon_default_forum, so a recycled row does not keep another
            // forum's cover.
            if (!StringUtil.isEmpty(imgPath))
            {
                ImageLoader.getInstance().displayImage(imgPath, holder.coverView, imageOptions);
            }
            else
            {
                holder.coverView.setImageResource(R.drawable.icon_default_forum);
            }
            holder.bottomLayout.setOnClickListener(new SuggestForumMainDetailListener(this, forum));
        }
        return convertView;
    }
}
