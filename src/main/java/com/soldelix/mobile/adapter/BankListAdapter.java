/*
 * Feeds a list of BankModel entries to a list view, one row per bank, with an alphabetical index.
 * getView inflates a row or reuses one, and shows a letter header only on the first row of each
 * letter group. It loads the bank icon through the shared ImageLoader, or uses a default drawable
 * when there is no URL, and then sets the bank name. A section is the char code of the first
 * character of getLetterIdx: getSectionForPosition reads it from a row, and getPositionForSection
 * scans for the first row that matches it. setBankList swaps the whole list and redraws.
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
import com.soldelix.mobile.model.bean.BankModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Built once in the constructor and asks the image loader to cache icons in memory and on
     * disc, so a row scrolled back into view need not fetch its icon again.
     */
    private DisplayImageOptions displayOptions;

    // 上下文
    private Context context;
    // 银行列表
    private List<BankModel> bankList = null;

    public BankListAdapter(Context context, List<BankModel> bankList) {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .build();
        // The context is used only to get a LayoutInflater when a new row is inflated.
        this.context = context;
        this.bankList = bankList;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void setBankList(List<BankModel> list) {
        // Stores the caller's list by reference, so later changes to that list show on the next
        // redraw.
        this.bankList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the view asks for a count; a null list from the
        // constructor or setBankList throws here.
        return this.bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the rows in order for the first letter index whose uppercased first char has the
        // code sectionIndex. For example, 66 matches the first row indexed "B" or "b". Returns -1
        // when no row matches. Every letter index must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = bankList.get(i).getLetterIdx();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A row's section is the numeric code of the first character of its letter index; for
        // example, "A" gives 65.
        return bankList.get(position).getLetterIdx().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankViewHolder viewHolder;
        final BankModel mContent = bankList.get(position);

        // The three views are looked up once per new row and kept in its tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            viewHolder = new BankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_bank, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.bank_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankViewHolder) convertView.getTag();
        }
        //根据position获取分类的首字母的Char ascii值  
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现  
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(mContent.getLetterIdx());
        } else {
            // GONE rather than INVISIBLE, so later rows of a group take no space for the header.
            // It is set on every bind because a recycled row may have shown a header before.
            viewHolder.catalogView.setVisibility(View.GONE);
        }

        String iconUrl = mContent.getBankIcon();
        // An empty icon URL falls back to the default drawable, which is set as the background.
        // With a URL, the loader fills the image view itself.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().displayImage(iconUrl, viewHolder.iconView, displayOptions);
        } else {
            viewHolder.iconView.setBackgroundResource(R.drawable.yinhang_defalt_icon);
        }

        viewHolder.titleView.setText(this.bankList.get(position).getBankName());

        return convertView;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getSectionLetter(String str) {
        // Takes the first character after trimming and uppercases it; for example, " abc" gives
        // "A" and "中国" gives "#". An empty or all-blank string throws, because substring(0, 1)
        // needs one character.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

}
