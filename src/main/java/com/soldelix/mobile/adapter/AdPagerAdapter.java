/*
 * Pages a caller-supplied list of ready-made views, one per page. Each page object is the view
 * itself, which is why isViewFromObject compares by identity.
 */
package com.soldelix.mobile.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soldelix.core.utils.LogUtils;

import java.util.List;

/**
 * 广告栏适配器
 */
public class AdPagerAdapter extends PagerAdapter {

	private List<View> views;

	public AdPagerAdapter(List<View> views) {
		super();
		this.views = views;
	}

	public void setViews(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtils.d("info", "position=========", position);
		LogUtils.d("info", "items=========", views.size());
		// The bound check skips removal when setViews has swapped in a list shorter than the one
		// the page came from; setViews does not notify the pager itself.
		if (position < views.size())
			((ViewPager) container).removeView(this.views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.views.get(position), 0);
		return this.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
