/*
 * Shows a grid of square image cells, one per ImageItem, sized from the screen width so that three
 * cells fit across after a 120 dp margin. Callers supply the list with setItems and can drop
 * entries with removeItem, which refreshes the grid. getView reuses rows through an ImageHolder
 * kept in the view tag. It loads a local file image when the item has a path and otherwise shows
 * an add-photo icon.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soldelix.core.utils.LogUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ImageItem;
import com.soldelix.mobile.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片展示Adapter
 */
public class ImageShowAdapter extends BaseAdapter {

    private int itemWidth;
    private int itemHeight;
    private List<ImageItem> items = null;
    ImageHolder holder = null;
    private LayoutInflater inflater;
    private Context context;

    public ImageShowAdapter(Context context) {
        // Example: on a 1080 px wide screen where 120 dp is 360 px, each cell is (1080 - 360) / 3
        // = 240 px, and integer division drops any remainder; height equals width so cells are
        // square.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 120)) / 3;
        itemHeight = itemWidth;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void removeItem(int position) {
        // The position indexes the very list passed to setItems, so the caller's list loses the
        // entry too.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setItems(List<ImageItem> list) {
        // A null list is ignored and the previous items are kept.
        if (null != list) {
            this.items = list;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int id) {
        return items.get(id);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.ac_my_gridview_item, null);
            holder.image = (ImageView) view.findViewById(R.id.gridImage);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        // The size is applied on every bind, for new and reused cells alike, so each cell stays
        // itemWidth by itemHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.image.setLayoutParams(params);
        LogUtils.d("info", " mWidth = " + itemWidth);
        LogUtils.d("info", " mHeight = " + itemHeight);
        String imagePath = items.get(position).getImagePath();
        LogUtils.d("info", " imagePath = " + imagePath);
        // A non-empty path is turned into a file URI for the image loader; an empty path gets the
        // add-photo icon, which also replaces any picture left on a reused cell.
        if (!StringUtils.isEmpty(imagePath)) {
            ImageLoader.getInstance().displayImage("file:///"
                    + imagePath, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.icon_photo_add);
        }
        return view;
    }
}
