/*
 * Binds MvipItem privileges to rows that show a title, an icon, a description, a hint and an
 * arrow, with a divider line hidden on the first row. In display mode 1 the hint and arrow show
 * and the type code picks the hint text. Types "0" and "1" also append the free-maintenance or
 * car-wash count to the description. The row container then opens the matching screen through
 * MemberItemClickListener. In any other mode only the title, icon and description show.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.MvipItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Function:会员特权列表
 * 
 */
public class MemberItemAdapter extends BaseListAdapter<MvipItem>
{
    /**
     * Defaults to 0, so until setDisplayMode(1) is called, rows show no hint, no arrow and no
     * click handler.
     */
    private int displayMode;
    /**
     * Inserted into the description as given. If it is never set, string concatenation writes
     * "null" into the text.
     */
    private String freeMaintainCount;
    private String washCarRedCount;
    /**
     * Holder of the row being bound. It lives in a field and is replaced on each getView call.
     */
    private MemberViewHolder currentHolder;
    /**
     * getView reads rows from this field while getCount reads the base class list, so the two must
     * remain the same list.
     */
    private List<MvipItem> memberItems;
    Context memberContext;

    public MemberItemAdapter(Context context, List<MvipItem> moments)
    {
        super(context, moments);
        this.memberItems = moments;
        // The click listener starts activities and writes settings through this context.
        this.memberContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null || convertView.getTag() == null)
        {
            this.currentHolder = new MemberViewHolder(this);
            convertView = this.getInflater().inflate(R.layout.ac_my_member_item, null);
            this.currentHolder.container = (LinearLayout) convertView.findViewById(R.id.lin_member_item);
            this.currentHolder.titleView = (TextView) convertView.findViewById(R.id.tv_member_item);
            this.currentHolder.hintView = (TextView) convertView.findViewById(R.id.tv_member_hint);
            this.currentHolder.descView = (TextView) convertView.findViewById(R.id.tv_member_desc);
            this.currentHolder.lineView = (ImageView) convertView.findViewById(R.id.iv_member_line);
            this.currentHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_member_arrow);
            this.currentHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_member_icon);
        }
        else
        {
            this.currentHolder = (MemberViewHolder) convertView.getTag();
        }
        // A recycled row must have both branches set, or it keeps the state of its last position.
        if (position == 0)
        {
            this.currentHolder.lineView.setVisibility(View.GONE);
        }
        else
        {
            this.currentHolder.lineView.setVisibility(View.VISIBLE);
        }
        MvipItem item = this.memberItems.get(position);

        if (memberItems != null && memberItems.size() > 0)
        {
            this.currentHolder.titleView.setText(item.getCname());
            if (!StringUtils.isEmpty(item.getIcon()))
            {
                // ImageLoader loads the icon into the view only when the item has a URL.
                ImageLoader.getInstance().displayImage(item.getIcon(), this.currentHolder.iconView);
            }
            String type = item.getType();
            // Example: in mode 1, an item of type "0" with description D and a free-maintenance
            // count of "2" shows D + "。还剩2次免费保养。" under the hint "预约保养".
            if (this.displayMode == 1)
            {
                if (StringUtils.isEqual(type, "0"))
                {
                    this.currentHolder.hintView.setText("预约保养");
                    this.currentHolder.descView.setText(item.getDesc() + "。还剩" + freeMaintainCount + "次免费保养。");
                }
                else if (StringUtils.isEqual(type, "1"))
                {
                    this.currentHolder.hintView.setText("洗车支付");
                    this.currentHolder.descView.setText(item.getDesc() + ",还剩" + washCarRedCount + "个洗车红包。");
                }
                else if (StringUtils.isEqual(type, "2"))
                {
                    this.currentHolder.hintView.setText("查违章");
                    this.currentHolder.descView.setText(item.getDesc());
                }
                else if (StringUtils.isEqual(type, "3"))
                {
                    this.currentHolder.hintView.setText("买车险");
                    this.currentHolder.descView.setText(item.getDesc());
                }
            }
            else
            {
                this.currentHolder.descView.setText(item.getDesc());
            }
        }

        // In mode 1 a new click listener is attached on each bind. Other modes attach none here.
        if (this.displayMode == 1)
        {
            this.currentHolder.arrowView.setVisibility(View.VISIBLE);
            this.currentHolder.hintView.setVisibility(View.VISIBLE);
            this.currentHolder.container.setOnClickListener(new MemberItemClickListener(this, item));
        }
        else
        {
            this.currentHolder.hintView.setVisibility(View.GONE);
            this.currentHolder.arrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    public void setFreeMaintainCount(String count)
    {
        this.freeMaintainCount = count;
    }

    public void setWashCarRedCount(String count)
    {
        this.washCarRedCount = count;
    }

}
