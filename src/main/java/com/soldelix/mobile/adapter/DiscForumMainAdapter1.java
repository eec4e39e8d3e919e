/*
 * Binds ForumItem entries to inflated rows, reusing recycled rows through a ForumMainViewHolder
 * stored as each row's tag. The owner supplies data with setForumList and a display mode with
 * setMode. For each non-null item, getView reads the current mode and the stored "LOGIN_STATE"
 * value from PreferenceHelper to choose which icon shows and which image it carries. Each bound
 * row gets new click listeners built from this adapter and that row's ForumItem, replacing
 * whatever a recycled row carried.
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

public class DiscForumMainAdapter1 extends BaseAdapter
{
    Context context;

    /**
     * Shared scratch slot that getView overwrites on every call, so it only refers to the row
     * bound most recently.
     */
    private ForumMainViewHolder holder;

    /** 列表数据 */
    private List<ForumItem> forumList = new ArrayList<ForumItem>();

    /**
     * Stays 0 until setMode is called; getView only checks whether it equals 0.
     */
    private int mode;

    private LayoutInflater inflater;

    /**
     * Images load through the Universal Image Loader singleton, cached in memory and on disk, with
     * corners rounded to a 90-pixel radius.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(90)).build();

    DiscForumMain01 activity;

    public DiscForumMainAdapter1(Context ctx)
    {
        this.holder = null;
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setActivity(DiscForumMain01 activity)
    {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and turns null into an empty list so getCount never
     * dereferences null; no observer is notified here, so a redraw needs notifyDataSetChanged.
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
     * Returns the position itself, not the ForumItem at that position.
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
        // With no recycled row, a row is inflated and its child views are looked up once and
        // cached in the tag; otherwise the cached holder is read back.
        if (convertView == null)
        {
            holder = new ForumMainViewHolder(this);
            convertView = this.inflater.inflate(R.layout.ac_disc_forum_main_item1, null);
            holder.topLayout = (LinearLayout)convertView.findViewById(R.id.lin_forum_main_item);
            holder.forumNameText = (TextView)convertView.findViewById(R.id.iv_forumName);
            holder.userCountText = (TextView)convertView.findViewById(R.id.tv_total);
            // The view with id iv_ForumImage is stored as arrowIcon, and it is the one that
            // receives the forum picture below.
            holder.arrowIcon = (ImageView)convertView.findViewById(R.id.iv_ForumImage);
            holder.forumImageIcon = (ImageView)convertView.findViewById(R.id.iv_add);
            holder.flagIcon = (ImageView)convertView.findViewById(R.id.iv_forum_main_line);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_myfourm_arrow);
            convertView.setTag(holder);
        }
        else
        {
            this.holder = (ForumMainViewHolder)convertView.getTag();
        }

        // Only the first row shows flagIcon; the else branch matters because a recycled row that
        // was once at position 0 would otherwise keep it visible.
        if (position == 0)
        {
            holder.flagIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.flagIcon.setVisibility(View.GONE);
        }

        ForumItem forum = forumList.get(position);

        holder.forumImageIcon.setVisibility(View.VISIBLE);
        if (forum != null)
        {
            holder.forumNameText.setText(forum.getForumName());
            holder.userCountText.setText(forum.getUserCount());

            // 展示图片
            String imgPath = forum.getForumImage();
            if (!StringUtil.isEmpty(imgPath))
            {
                ImageLoader.getInstance().displayImage(imgPath, holder.arrowIcon, imageOptions);
            }
            else
            {
                holder.arrowIcon.setImageResource(R.drawable.icon_default_forum);
            }

            // Mode 0 shows checkIcon and hides forumImageIcon; any other mode does the reverse,
            // overriding the VISIBLE set just above.
            if (mode == 0)
            {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.forumImageIcon.setVisibility(View.GONE);

            }
            else
            {
                holder.checkIcon.setVisibility(View.GONE);
                holder.forumImageIcon.setVisibility(View.VISIBLE);
            }

            String forumFlag = forum.getForumFlag();

            String loginState = PreferenceHelper.getInstance(context).getString("LOGIN_STATE");

            // 已登录时按加入状态显示加入或退出图标
            if (StringUtil.isEqual(loginState, "1"))
            {
                // Flag "0" picks icon_disc_add and otherwise icon_disc_subtract; when the stored
                // login value is not "1" neither runs, and the image stays as the layout or a
                // recycled row left it.
                if (StringUtil.isEqual(forumFlag, "0"))
                {
                    holder.forumImageIcon.setImageResource(R.drawable.icon_disc_add);
                }
                else
                {
                    holder.forumImageIcon.setImageResource(R.drawable.icon_disc_subtract);
                }
            }

            holder.forumImageIcon.setOnClickListener(new ForumMoldClickListener(this, forum));
            holder.topLayout.setOnClickListener(new ForumDetailClickListener(this, forum));
        }
        return convertView;
    }
}
