/*
 * Binds reward task items to list rows, grouped by the type codes "1", "2" and "3", which are
 * labelled gold, points and experience. Each row shows the name, progress as count/actCount, the
 * reward and a status label, and the first row of each kind also shows a header block naming that
 * kind's rules. Taps go back to the owning activity through InviteClickListener and
 * SignClickListener, which read the package-private activity field.
 */
package com.soldelix.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.my.MyIntegralGoldActivity;
import com.soldelix.mobile.model.bean.PointItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoldAdapter extends BaseAdapter {
	MyIntegralGoldActivity activity;
	/**
	 * Icons loaded through the shared image loader are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	private List<PointItem> items;

	public IntegralGoldAdapter(MyIntegralGoldActivity activity,
			List<PointItem> items) {
		this.activity = activity;

		this.items = items;
	}

	/**
	 * Returns the first character of the item's type code as a number, e.g. "2" gives 50;
	 * findFirstIndexOfType compares against the same value. An empty type code makes charAt throw.
	 */
	public int getActTypeChar(int position) {
		return items.get(position).getActType().charAt(0);
	}

	/**
	 * A null list is replaced with an empty one so getCount never calls size on null; the list is
	 * then told to redraw.
	 */
	public void setData(List<PointItem> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<PointItem>();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Scans from index 0 and returns the first index whose type code starts with the given char,
	 * or -1 if none matches. Headers mark the start of each group only when items of one kind sit
	 * next to each other.
	 */
	public int findFirstIndexOfType(int type) {
		for (int i = 0; i < getCount(); i++) {
			if (items.get(i).getActType().charAt(0) == type)
				return i;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IntegralGoldViewHolder holder;
		if (convertView == null) {
			holder = new IntegralGoldViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.ac_my_integral_gold_item, null);
			holder.layoutTop = (LinearLayout) convertView
					.findViewById(R.id.lin_top);
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.tv_catalog);
			holder.tvActName = (TextView) convertView
					.findViewById(R.id.tv_actName);
			holder.tvActPoint = (TextView) convertView
					.findViewById(R.id.tv_actPoint);
			holder.tvActCount = (TextView) convertView
					.findViewById(R.id.tv_actCount);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tvGo = (TextView) convertView.findViewById(R.id.tv_go);
			holder.tvActType = (TextView) convertView
					.findViewById(R.id.tv_actType);
			convertView.setTag(holder);
		} else {
			holder = (IntegralGoldViewHolder) convertView.getTag();
		}

		PointItem item = items.get(position);
		if (item != null) {
			holder.tvActName.setText(item.getActName());
			String count = item.getCount();
			String actCount = item.getActCount();
			// Progress text, e.g. count "2" and actCount "5" show as 2/5.
			holder.tvActCount.setText(count + "/" + actCount);
			holder.tvActPoint.setText("+" + item.getActPoint());
			String actType = item.getActType();
			// Type codes other than 1 to 3 set neither the type label nor the header label.
			if (StringUtils.isEqual(actType, "1")) {
				holder.tvActType.setText("金币  ");
				holder.tvCatalog.setText("金币规则");
			} else if (StringUtils.isEqual(actType, "2")) {
				holder.tvActType.setText("积分  ");
				holder.tvCatalog.setText("积分规则");
			} else if (StringUtils.isEqual(actType, "3")) {
				holder.tvActType.setText("经验值  ");
				holder.tvCatalog.setText("经验值规则");
			}

			// The header block shows only above the first row of each kind, e.g. types 1, 1, 2
			// give headers at rows 0 and 2.
			if (position == findFirstIndexOfType(getActTypeChar(position)))
				holder.layoutTop.setVisibility(View.VISIBLE);
			else
				holder.layoutTop.setVisibility(View.GONE);

			holder.tvGo.setTextColor(activity.getResources().getColor(
					R.color.tx_gray));
			// Status compares the two strings as text, so "5" and "05" count as different.
			if (StringUtils.isEqual(count, actCount)) {
				holder.tvGo.setText("已完成");
			} else {
				holder.tvGo.setText("未完成");
			}

			String actCode = item.getActCode();
			// The daily sign-in task overrides the status: count "1" marks it done in grey,
			// otherwise the label becomes the blue sign-in prompt that SignClickListener acts on.
			if (StringUtils.isEqual(actCode, "every_day_sgin")) {
				holder.ivLogo.setImageResource(R.drawable.icon_my_gold_sign);
				if (StringUtils.isEqual(item.getCount(), "1")) {
					holder.tvGo.setTextColor(activity.getResources().getColor(
							R.color.tx_gray));
					holder.tvGo.setText("已完成");
				} else {
					holder.tvGo.setText("签到");
					holder.tvGo.setTextColor(activity.getResources().getColor(
							R.color.tx_bule1));
				}
			}

			// Runs after the sign-in branch, so a non-empty icon URL replaces the sign-in drawable
			// set above; the head icon is the fallback when no URL is given.
			if (!StringUtils.isEmpty(item.getActIcon())) {
				ImageLoader.getInstance().displayImage(item.getActIcon(),
						holder.ivLogo, imageOptions);
			} else {
				holder.ivLogo.setImageResource(R.drawable.icon_mine_head);
			}

			// The invite task turns the progress text into a blue invite link and hides the
			// status; other rows reset the visibility and colour because the row may have been
			// recycled from an invite row.
			if (StringUtils.isEqual(actCode, "point_invite_friends")) {
				holder.tvActCount.setText("邀请");

				holder.tvActCount.setTextColor(activity.getResources()
						.getColor(R.color.tx_bule1));
				holder.tvGo.setVisibility(View.GONE);
				holder.tvActCount.setOnClickListener(new InviteClickListener(
						this));
			} else {
				holder.tvGo.setVisibility(View.VISIBLE);
				holder.tvActCount.setTextColor(activity.getResources()
						.getColor(R.color.tx_gray));
			}
			// Every row gets a sign listener, and SignClickListener itself ignores taps on rows
			// that are not an unfinished daily sign-in.
			holder.tvGo.setOnClickListener(new SignClickListener(this, item));// 点击"签到"，签到
		}

		return convertView;
	}

}
