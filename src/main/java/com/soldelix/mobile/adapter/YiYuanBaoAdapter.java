/*
 * Binds YiYuanBaoBean entries to grid cells for YiYuanBaoMainActivity. getView recycles cells
 * through a YiYuanBaoViewHolder kept in the view tag and makes the goods image square. It then
 * loads the image, shows the name, goodsSn as 第…期 and the percent progress, and colours the action
 * button by whether any copies remain. The button gets a PrizeClickListener, which uses the
 * activity field to check login and start the next screen.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.NumberUtils;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.yiyuanbao.YiYuanBaoMainActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoBean;
import com.soldelix.mobile.utils.ScreenUtils;
import com.soldelix.mobile.widget.NumberProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class YiYuanBaoAdapter extends BaseAdapter {

	private List<YiYuanBaoBean> yiYuanBaoList;
	private LayoutInflater inflater;
	/**
	 * Overwritten by each getView call; it only holds the holder of the cell being bound.
	 */
	private YiYuanBaoViewHolder viewHolder;
	/**
	 * Package-visible so PrizeClickListener can read settings and start activities from it.
	 */
	YiYuanBaoMainActivity activity;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	
	/**
	 * Does not call notifyDataSetChanged; the grid keeps showing the old data until the caller
	 * notifies.
	 */
	public void setYiYuanBaoList(List<YiYuanBaoBean> list) {
		this.yiYuanBaoList = list;
	}

	public YiYuanBaoAdapter(YiYuanBaoMainActivity activity, List<YiYuanBaoBean> list) {
		this.yiYuanBaoList = list;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 
	 * return yiyuanBaoList.size()
	 */
	@Override
	public int getCount() {
		return yiYuanBaoList.size();
	}

	/**
	 * 
	 * return the object at the position
	 */
	@Override
	public Object getItem(int position) {
		return yiYuanBaoList.get(position);
	}

	/**
	 * 
	 * return the number of position
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 
	 * return the View for yiyuanBao
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No recycled cell: inflate it, look up its views once and keep the holder in the tag.
		if (convertView == null) {
			viewHolder = new YiYuanBaoViewHolder(this);
			convertView = inflater.inflate(
					R.layout.ac_soldelix_yiyuanbuy_gridview_item, null);
			viewHolder.goodsImage = (ImageView) convertView
					.findViewById(R.id.iv_yiyuanbuy);
			viewHolder.progressBar = (NumberProgressBar) convertView
					.findViewById(R.id.sb_yiyuanbuy);
			viewHolder.goodsName = (TextView) convertView
					.findViewById(R.id.shopName);
			viewHolder.goodsSn = (TextView) convertView
					.findViewById(R.id.tv_data);
			viewHolder.actButton = (TextView) convertView
					.findViewById(R.id.tv_btn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (YiYuanBaoViewHolder) convertView.getTag();
		}
		
		// The image is square on every bind, including reused cells. For example, a screen width
		// of 1080 gives 1080 / 2 - 45 = 495 for both width and height.
		int wid = ScreenUtils.getScreenWidth(activity)/2 -45;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(wid, wid);
		viewHolder.goodsImage.setLayoutParams(param);
		
		YiYuanBaoBean yiyuan = yiYuanBaoList.get(position);

		if (yiYuanBaoList != null & yiYuanBaoList.size() > 0) {
			String imgUrl = yiyuan.getGoodsImage()+"&org=1";
			if (!StringUtils.isEmpty(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl,
						viewHolder.goodsImage, imageOptions);
			}else{
				viewHolder.goodsImage.setImageResource(R.drawable.icon_logo_grey);
			}
			viewHolder.goodsName.setText(yiyuan.getGoodsName());
			viewHolder.goodsSn.setText("第" + yiyuan.getGoodsSn() + "期");

			// getPct is parsed as a fraction and scaled to a percent, so "0.37" gives 37. The cast
			// truncates, so 0.999 gives 99. A non-numeric value makes Float.valueOf throw
			// NumberFormatException.
			viewHolder.progressBar.setProgress((int) (100 * Float
					.valueOf(yiyuan.getPct())));
			viewHolder.progressBar.setProgressTextSize(40);
			viewHolder.progressBar.setReachedBarHeight(10);
			viewHolder.progressBar.setUnreachedBarHeight(10);

			// Only when total copies minus dealt copies comes back as the string "0" does the
			// button turn bg_dark with 即将揭晓; any other difference gives tx_orange with 立即参与.
			if (StringUtils
					.isEquals(NumberUtils.subtract(yiyuan.getActTotalCopy(),
									yiyuan.getActDealCopy()), "0")) {
				viewHolder.actButton.setBackgroundResource(R.color.bg_dark);
				viewHolder.actButton.setText("即将揭晓");
			} else {
				viewHolder.actButton.setBackgroundResource(R.color.tx_orange);
				viewHolder.actButton.setText("立即参与");
			}

		}
		// Bound on every call, outside the data check, so a recycled cell's button always targets
		// the bean at this position.
		viewHolder.actButton.setOnClickListener(new PrizeClickListener (this, yiyuan));
		return convertView;
	}
}
