/*
 * Backs the merchant service-order list. Each row shows the shop, service, price, order number and
 * image, then a status label and an optional action button. The label and button are chosen from
 * the item's member flag, its status code and the stored manager order state. One of three
 * fragments builds the adapter, and the page type decides which fragment the button listeners call
 * back into. Before acting, every confirm-type listener stores the row's order code through
 * setFilterState.
 */
package com.soldelix.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderFragment01;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderFragment02;
import com.soldelix.mobile.activity.my.merchant.ServiceOrderFragment03;
import com.soldelix.mobile.model.bean.ShopSerItem;
import com.soldelix.mobile.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceOrderAdapter extends BaseAdapter {
    /**
     * Exactly one of the three fragment fields is filled, by whichever constructor was called.
     * Listeners choose among them by pageType, so page type "1" must come with fragment01, "2"
     * with fragment02 and "3" with fragment03.
     */
    ServiceOrderFragment01 fragment01;
    ServiceOrderFragment02 fragment02;
    ServiceOrderFragment03 fragment03;
    /**
     * Package-visible so the click listeners can build dialogs and start activities from it.
     */
    Context context;
    /**
     * Holder of the row being bound; getView reassigns it on every call, so it only refers to the
     * current row during that call.
     */
    private ServiceOrderViewHolder holder;
    private List<ShopSerItem> items;
    private LayoutInflater inflater;
    /**
     * Despite the name, holds the order code of the row whose action button was tapped most
     * recently; it is exposed through getFilterState.
     */
    private String filterState;
    /**
     * Shared by all rows: images are cached in memory and on disk, so scrolling back to a row does
     * not fetch its image again.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Compared by the page-dependent listeners with "1", "2" and "3"; other values make those
     * buttons do nothing beyond storing the order code.
     */
    String pageType;

    /**
     * Read once per adapter instance from settings. getView compares it with "0" and "1" to choose
     * which action buttons a row gets, so a preference change is not seen until a new adapter is
     * built.
     */
    String managerOrderState = SettingsPrefs.getInstance(context).getString("MANAGER_ORDER_STATE");

    /**
     * The three constructors differ only in which fragment field they fill; each builds the same
     * image options and takes its inflater from the given context.
     */
    public ServiceOrderAdapter(ServiceOrderFragment03 context, Context context2, String pageType) {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
        this.fragment03 = context;
        this.context = context2;
        this.pageType = pageType;
        this.inflater = LayoutInflater.from(context2);
    }
    
    public ServiceOrderAdapter(ServiceOrderFragment02 context, Context context2, String pageType) {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
        this.fragment02 = context;
        this.context = context2;
        this.pageType = pageType;
        this.inflater = LayoutInflater.from(context2);
    }
    
    public ServiceOrderAdapter(ServiceOrderFragment01 context, Context context2, String pageType) {
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).build();
        this.fragment01 = context;
        this.context = context2;
        this.pageType = pageType;
        this.inflater = LayoutInflater.from(context2);
    }
    
    /**
     * Returns the order code stored by the last tapped action button, or null while none has been
     * tapped.
     */
    public String getFilterState() {
        return filterState;
    }
    
    public void setFilterState(String filterState) {
        this.filterState = filterState;
    }

    /**
     * Keeps the caller's list by reference without copying it, so changes the caller makes to that
     * list show up the next time rows are bound.
     */
    public void setItems(List<ShopSerItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires setItems to have been called with a non-null list before the list view asks for
        // its size.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an order when the list is reordered
        // or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the item layout and caches each child view in a holder kept as the
        // view's tag; a recycled row just takes its holder back from the tag.
        if (convertView == null) {
            holder = new ServiceOrderViewHolder(this);
            // Inflated with a null parent, so layout parameters declared on the root of the item
            // layout are not applied against the list.
            convertView = inflater.inflate(R.layout.ac_my_merchant_service_order_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_orderNumber);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_orderName);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_serviceName);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_orderPrice);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_orderState);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_orderDate);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_service_order_hint);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_orderImg);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lin_btn);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_pay);
            convertView.setTag(holder);
        } else {
            holder = (ServiceOrderViewHolder) convertView.getTag();
        }
        final ShopSerItem item = items.get(position);
        if (items != null && items.size() > 0) {
            holder.countView.setText(item.getShopName());
            holder.priceView.setText("金额：￥" + item.getOrderCountPrice());
            holder.dateView.setText(item.getServiceName());
            holder.titleView.setText("订单号：" + item.getOrderCode());
            // An empty or missing URL shows the grey logo instead. Setting it explicitly also
            // replaces any image a recycled row was still showing.
            String imgUrl = item.getServiceImage();
            if (!StringUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.logoView, displayOptions);
            } else {
                holder.logoView.setImageResource(R.drawable.icon_logo_grey);
            }
            
            // 订单状态
            String sOrderStatus = item.getOrderStatus();

            // Statuses 01, 11, 20, 21 and 31 are booking statuses. When an appointment is present,
            // they show the appointment time in the date line and hide the price.
            if (StringUtils.isEqual(sOrderStatus, "01") || StringUtils.isEqual(sOrderStatus, "11")
                    || StringUtils.isEqual(sOrderStatus, "20") || StringUtils.isEqual(sOrderStatus, "21")
                    || StringUtils.isEqual(sOrderStatus, "31")) {
                // 预约时间
                if (!StringUtils.isEmpty(item.getAppointment())) {
                    holder.remarkView.setText("预约时间：" + item.getAppointment());
                    holder.priceView.setVisibility(View.GONE);
                }
            } else {
                // 下单时间
                String timeStamp2Date = "";
                String orderCreateDate = item.getCreateDate();
                if (!StringUtils.isEmpty(orderCreateDate)) {
                    // Other statuses show the creation value scaled by 1000 before formatting,
                    // e.g. "1500000000" becomes 1500000000000. A value that is not a whole number
                    // makes Long.parseLong throw NumberFormatException.
                    timeStamp2Date = DateUtils.formatTimestamp(Long.parseLong(orderCreateDate) * 1000);
                    holder.remarkView.setText("下单时间：" + timeStamp2Date);
                    holder.priceView.setVisibility(View.VISIBLE);
                }
            }
            
            // 是否为会员专享
            String isHyc = item.getIsHyc();

            // Every member flag other than "1" hides the detail hint here. Flag "1" leaves its
            // visibility as it was, and later status branches can still change it, e.g. status 11
            // outside manager state "0" shows it for any flag.
            if (!StringUtils.isEqual(isHyc, "1")) {
                holder.detailView.setVisibility(View.GONE);
            }
            
            // Member flag "2" uses its own short status table. Status "2" is pending with a
            // payment-complete button, "3" is completed, and "4" or any other value is cancelled
            // with every action view hidden.
            if (StringUtils.isEqual(isHyc, "2")) {

                if (StringUtils.isEqual(sOrderStatus, "2")) {
                    holder.stateView.setText("待处理");
                    holder.actionButton.setText("代缴完成");
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    // Whenever a button is shown, a new listener for this row replaces the old
                    // one, so a recycled button never acts on the order it showed before.
                    holder.actionButton.setOnClickListener(new PayCompleteClickListener(this, item));
                }
                else if (StringUtils.isEqual(sOrderStatus, "3")) {// 订单完成
                    holder.stateView.setText("已完成");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }
                else if (StringUtils.isEqual(sOrderStatus, "4")) {
                    holder.stateView.setText("已取消");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }else{
                    holder.stateView.setText("已取消");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }
            } else {

                // Every other member flag uses the full status table below, where several statuses
                // depend on managerOrderState.
                if (StringUtils.isEqual(sOrderStatus, "0")) {// 未支付
                    holder.stateView.setText("未支付");
                    
                    // Unpaid orders get a pay button only when the manager order state is not "0";
                    // state "0" hides the whole button row.
                    if (StringUtils.isEqual(managerOrderState, "0")) {
                        holder.actionButton.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.GONE);
                        holder.itemLayout.setVisibility(View.GONE);
                    }
                    else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        
                        holder.actionButton.setText("去支付");
                        holder.actionButton.setOnClickListener(new PayOrderClickListener2(this, item));
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "1")) {// 未消费
                    holder.stateView.setText("未消费");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }
                else if (StringUtils.isEqual(sOrderStatus, "2")) {// 已完成
                    // Status 2 labels the row as reviewed when the review status is "1" and
                    // completed otherwise. A review button appears only under manager state "1"
                    // with a review status of exactly "0", so a missing review status shows no
                    // button.
                    holder.detailView.setVisibility(View.GONE);
                    
                    String sReviewStatus = item.getReviewStatus();
                    
                    // 评价状态（0:待评论；1:已评论）
                    if (StringUtils.isEqual(sReviewStatus, "1")) {
                        holder.stateView.setText("已评论");
                    }
                    else {
                        holder.stateView.setText("已完成");
                    }
                    
                    if (StringUtils.isEqual(managerOrderState, "1") && StringUtils.isEqual(sOrderStatus, "2")
                            && StringUtils.isEqual(sReviewStatus, "0")) {// 0:待评论；1:已评论
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        
                        holder.actionButton.setText("去评论");
                        holder.actionButton.setOnClickListener(new AddReviewClickListener(this, item));
                    }
                    else {
                        holder.actionButton.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.GONE);
                        holder.itemLayout.setVisibility(View.GONE);
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "3")) {// 已退款
                    // Statuses 3 and 4 hide the action row but leave the detail hint as the
                    // member-flag check set it.
                    holder.stateView.setText("已退款");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                }
                else if (StringUtils.isEqual(sOrderStatus, "4")) {// 退款中
                    holder.stateView.setText("退款中");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                }
                else if (StringUtils.isEqual(sOrderStatus, "01")) {// 预约中
                    // Booking in progress: manager state "0" offers an accept button handled by
                    // the page's fragment, and any other state offers cancelling the booking
                    // behind a confirmation dialog.
                    holder.stateView.setText("预约中");
                    
                    if (StringUtils.isEqual(managerOrderState, "0")) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        
                        holder.actionButton.setText("接单");
                        holder.actionButton.setOnClickListener(new AcceptOrderClickListener(this, item));
                    }
                    else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        
                        holder.actionButton.setText("取消预约");
                        holder.actionButton.setOnClickListener(new CancelAppointmentClickListener(this, item));
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "11")) {// 待服务
                    // Awaiting service: both manager states give a cancel button. State "0"
                    // confirms and cancels directly; any other state also shows the detail hint
                    // and opens a dialog with the shop's phone number.
                    holder.stateView.setText("待服务");
                    
                    if (StringUtils.isEqual(managerOrderState, "0")) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        
                        holder.actionButton.setText("取消预约");
                        holder.actionButton.setOnClickListener(new CancelServiceClickListener(this, item));
                    }
                    else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.VISIBLE);
                        
                        holder.actionButton.setText("取消预约");
                        holder.actionButton.setOnClickListener(new ContactShopClickListener(this, item));
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "20")) {// 已完成
                    // Status 20 shows a confirm-service button only when the manager state is not
                    // "0"; under state "0" the row has no action.
                    holder.stateView.setText("已完成");
                    
                    if (StringUtils.isEqual(managerOrderState, "0")) {
                        holder.actionButton.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.GONE);
                        holder.itemLayout.setVisibility(View.GONE);
                        holder.detailView.setVisibility(View.GONE);
                    }
                    else {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        
                        holder.actionButton.setText("确认服务");
                        holder.actionButton.setOnClickListener(new OrderActionListener(this, item));
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "21")) {
                    // Status 21 follows status 2 for the label and for when the review button
                    // shows. Its button goes to ReviewOpenListener instead, and when no button
                    // shows, the detail hint is hidden too.
                    if (StringUtils.isEqual(item.getReviewStatus(), "1")) {
                        holder.stateView.setText("已评论");
                    } else {
                        holder.stateView.setText("已完成");
                    }
                
                    if (StringUtils.isEqual(managerOrderState, "1") && StringUtils.isEqual(sOrderStatus, "21")
                            && StringUtils.isEqual(item.getReviewStatus(), "0")) {// 0:待评论；1:已评论
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.itemLayout.setVisibility(View.VISIBLE);

                        holder.actionButton.setText("去评论");
                        holder.actionButton.setOnClickListener(new ReviewOpenListener(this, item));
                    } else {
                        holder.actionButton.setVisibility(View.GONE);
                        holder.arrowView.setVisibility(View.GONE);
                        holder.itemLayout.setVisibility(View.GONE);
                        holder.detailView.setVisibility(View.GONE);
                    }
                }
                else if (StringUtils.isEqual(sOrderStatus, "31")) {// 预约取消
                    // A cancelled booking hides every action view, so the row is read-only.
                    holder.stateView.setText("预约取消");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }
                else {
                    // Any status not matched above is shown as cancelled with nothing actionable.
                    holder.stateView.setText("已取消");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.GONE);
                    holder.detailView.setVisibility(View.GONE);
                }
            }
        }
        
        return convertView;
    }
}
