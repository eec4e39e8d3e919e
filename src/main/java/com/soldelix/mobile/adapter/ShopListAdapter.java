/*
 * Binds shop rows for a list. Each row shows the shop's name, a star rating and the text of
 * avgGrade, and the distance with "km" appended. It then adds one inflated sub-view per service of
 * the shop, showing the service name, the current and former prices, and two tap targets. A tap on
 * a service's details area goes to ServiceDetailsClickListener, a tap on its price goes to
 * ServicePayClickListener, and a tap on the shop area goes to ShopBeanClickListener. Shops and the
 * inflater come from BaseListAdapter through getItems and getInflater.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.ShopListBean;
import com.soldelix.mobile.model.bean.ShopSerItem;

import java.util.List;

/**
 * 商家列表公用Adapter
 *
 */
public class ShopListAdapter extends BaseListAdapter<ShopListBean> {

    /**
     * Off by default. When true, bindItem shows shopTagLayout only on the last row, and only when
     * the list holds three or more shops.
     */
    private boolean showLastHint = false;

    public ShopListAdapter(Context context, List<ShopListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder viewHolder;
        // A recycled view is reused only when it carries a ShopViewHolder tag; otherwise a new row
        // is inflated and its views are looked up.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ShopViewHolder(this);
            convertView = getInflater().inflate(R.layout.ac_soldelix_washcar_item, null);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.washcar_name);
            viewHolder.shopDistance = (TextView) convertView.findViewById(R.id.washcar_rating);
            viewHolder.shopPrice = (TextView) convertView.findViewById(R.id.washcar_distance_km);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.payment_text);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_washcar_ratingbar);

            viewHolder.shopCvipHint = (LinearLayout) convertView.findViewById(R.id.list_linearlayout);
            viewHolder.shopTagLayout = (RelativeLayout) convertView.findViewById(R.id.no_data_tips);
            viewHolder.shopItemLayout = (RelativeLayout) convertView.findViewById(R.id.goto_merchant_detais);
        } else {

            viewHolder = (ShopViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);
        return convertView;
    }


    /**
     * Fills a holder for the shop at position. Each call inflates one service sub-view per entry
     * of getShopSerList and appends it to shopCvipHint, so the service list must be non-null; an
     * empty list adds no sub-views.
     */
    private void bindItem(ShopViewHolder viewHolder, int position) {
        ShopListBean shopItem = getItems().get(position);

        viewHolder.shopName.setText(shopItem.getShopName());
        // An avgGrade that is null or not a parseable number shows as zero stars.
        viewHolder.ratingBar.setRating(StringUtils.toFloat(shopItem.getAvgGrade()));
        viewHolder.shopDistance.setText(shopItem.getAvgGrade());
        viewHolder.shopPrice.setText(shopItem.getDistanceKM() + "km");

        List<ShopSerItem> shopserList = shopItem.getShopSerList();

        for (int i = 0; i < shopserList.size(); i++) {
            View view = getInflater().inflate(R.layout.item_washcar_layout, null);

            TextView washcarContent = (TextView) view.findViewById(R.id.washcar_content);
            TextView washcarPriceNew = (TextView) view.findViewById(R.id.new_price_textview);
            TextView washcarPriceOld = (TextView) view.findViewById(R.id.old_price_textview);
            TextView washcarPrice = (TextView) view.findViewById(R.id.payment_text);
            View bottomLine = view.findViewById(R.id.bottom_line);
            LinearLayout serviceDetailsLayout = (LinearLayout) view.findViewById(R.id.item_service_layout);

            // Hides the divider under the last service only; with three services, only i = 2 hides
            // it.
            if (i == shopserList.size() - 1) {
                bottomLine.setVisibility(View.GONE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            ShopSerItem serveItem = shopserList.get(i);
            String servePriceNew = "￥" + serveItem.getCurrentPrice();
            String servePriceold = "￥" + serveItem.getFormerPrice();

            washcarContent.setText(serveItem.getServiceName());

            SpannableString s = new SpannableString(servePriceNew);
            // Enlarges the digits between "￥" and the decimal point, for example "￥25.00" scales
            // "25". Without a '.', everything after "￥" is scaled.
            int pointIndex = servePriceNew.indexOf('.');
            // The end index is pointIndex + 1, so for "￥25.00" (point at index 3) the span covers
            // indexes 1 to 3, which is "25." including the point.
            s.setSpan(new RelativeSizeSpan(1.6f), 1,
                    pointIndex < 0 ? servePriceNew.length() : pointIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            washcarPriceNew.setText(s);

            s = new SpannableString(servePriceold);
            // The former price scales everything after "￥" by 1.4, decimals included, and is drawn
            // struck through.
            s.setSpan(new RelativeSizeSpan(1.4f), 1, servePriceold.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            washcarPriceOld.setText(s);

            // The listeners get the shop and the loop index, and look the service up again in the
            // shop's list when clicked.
            serviceDetailsLayout.setOnClickListener(new ServiceDetailsClickListener(this, shopItem, i));
            washcarPrice.setOnClickListener(new ServicePayClickListener(this, shopItem, i));

            // setFlags replaces this paint's whole flag set with the strike-through flag alone.
            washcarPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.shopCvipHint.addView(view);

        }


        // For example, with 5 shops and showLastHint on, only position 4 shows the hint; with 2
        // shops, no row does.
        if (showLastHint && (getItems().size() - 1 == position) && getItems().size() > 2) {
            viewHolder.shopTagLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopTagLayout.setVisibility(View.GONE);
        }

        // The shop tap target is set on every bind, so a reused holder points at the current shop.
        viewHolder.shopItemLayout.setOnClickListener(new ShopBeanClickListener(this, shopItem));
    }

    /**
     * Redraws so the hint on the last row updates at once.
     */
    public void setShowLastHint(boolean showLastHint) {
        this.showLastHint = showLastHint;
        notifyDataSetChanged();
    }

}
