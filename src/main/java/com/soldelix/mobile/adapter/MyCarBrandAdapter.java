/*
 * Lists car brands grouped by the first letter of each brand's letterSort, and acts as a
 * SectionIndexer whose section numbers are the character codes of those letters. setBrands
 * replaces the list and refreshes the view. setSelectionMap supplies a map from position to
 * selected that getView reads for every row, so it must be set before rows are drawn. getView
 * shows the letter header and divider lines only on the first row of each letter, marks selected
 * rows and loads each brand's logo with memory and disk caching.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarBrand;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCarBrandAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Starts empty so getCount returns 0 before setBrands is called.
     */
    private List<CarBrand> brands = new ArrayList<CarBrand>();
    private MultiViewHolder holder = null;
    private boolean initialized = false;
    private Map<Integer, Boolean> selectionMap;
    DisplayImageOptions displayOptions;

    private Context context;

    public MyCarBrandAdapter(Context context) {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
        this.context = context;
    }

    /**
     * Trims, takes the first character and upper-cases it; anything outside A to Z becomes "#", so
     * " bmw" gives "B" and "3 series" gives "#". The string needs at least one non-space
     * character, since substring(0, 1) requires one.
     */
    private String firstLetter(String string) {
        String ret = string.trim().substring(0, 1).toUpperCase();
        if (!ret.matches("[A-Z]")) {
            return "#";
        }
        return ret;
    }

    public void setBrands(List<CarBrand> brandList) {
        brands = brandList;
        notifyDataSetChanged();
    }

    public void setSelectionMap(Map<Integer, Boolean> selectionMap) {
        this.selectionMap = selectionMap;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first brand whose upper-cased letterSort starts with the character
        // whose code equals section; e.g. section 66 ('B') returns the index of the first brand
        // starting with B. Brands with empty letterSort are skipped, and -1 is returned when
        // nothing matches, including for an empty list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = brands.get(i).getLetterSort();
            if (!StringUtils.isEmpty(sortStr)) {
                char firstChar = brands.get(i).getLetterSort().toUpperCase()
                        .charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code of the first letter, not upper-cased; an empty or null
        // letterSort gives section 0.
        String letter = brands.get(position).getLetterSort();
        if (!StringUtils.isEmpty(letter)) {
            return letter.charAt(0);
        } else {
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; only the position and section mapping above is
        // implemented.
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new MultiViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ac_my_province_item, null);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.iv_select);
            holder.vipView = (ImageView) convertView
                    .findViewById(R.id.iv_horLine);
            holder.stateView = (ImageView) convertView
                    .findViewById(R.id.iv_horLine1);
            holder.approveView = (ImageView) convertView
                    .findViewById(R.id.iv_horLine2);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_catalog);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.tv_province);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (MultiViewHolder) convertView.getTag();
        }
        CarBrand item = brands.get(position);
        // The logo view is made visible on every bind.
        holder.deleteView.setVisibility(View.VISIBLE);

        // The map value is unboxed, so the map needs an entry for each position that is shown.
        if (selectionMap.get(position)) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
        int section = getSectionForPosition(position);
        // A row starts a letter group when it is the first position with its section; e.g. brands
        // A1, A2, B1 get headers at positions 0 and 2, while rows without a header show vipView
        // instead.
        if (position == getPositionForSection(section)) {
            holder.titleView.setText(item.getLetterSort());
            holder.titleView.setVisibility(View.VISIBLE);
            holder.vipView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.VISIBLE);
        }
        // Row 0 always shows approveView; for later rows the block below decides both stateView
        // and approveView, showing them only on rows that start a letter group.
        if (position == 0) {
            holder.approveView.setVisibility(View.VISIBLE);
        } else {
            holder.approveView.setVisibility(View.GONE);
        }
        if (position > 0) {
            if (position == getPositionForSection(section)) {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.approveView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
                holder.approveView.setVisibility(View.GONE);
            }
        }

        if (null != item) {
            holder.subtitleView.setText(item.getName());
            String logo = item.getLogo();
            // With no logo URL nothing is loaded, so the image view keeps what it already shows.
            if (!StringUtils.isEmpty(logo)) {
                ImageLoader
                        .getInstance()
                        .displayImage(logo,
                                holder.deleteView, displayOptions);
            }
        }

        return convertView;
    }
}
