/*
 * Pages through a list of prebuilt Views, supplied at construction, inside a ViewPager.
 * instantiateItem adds the view for a position to the pager and returns that same view as the page
 * key, so isViewFromObject can match by identity; destroyItem removes it again. The ViewGroup
 * overloads only forward to PagerAdapter, whose default versions call the View-based overloads
 * defined here.
 */
package com.soldelix.mobile.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacePageAdeapter extends PagerAdapter {

	// 界面列表
	private List<View> pages;

	public FacePageAdeapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	public void destroyItem(ViewGroup container, int position, Object object) {

		super.destroyItem(container, position, object);
	}

	public void finishUpdate(View container) {

		super.finishUpdate(container);
	}

	public void finishUpdate(ViewGroup container) {

		super.finishUpdate(container);
	}

	public Object instantiateItem(ViewGroup container, int position) {

		return super.instantiateItem(container, position);
	}

	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	public void restoreState(Parcelable state, ClassLoader loader) {

		super.restoreState(state, loader);
	}

	public Parcelable saveState() {

		return super.saveState();
	}

	public void setPrimaryItem(View container, int position, Object object) {

		super.setPrimaryItem(container, position, object);
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {

		super.setPrimaryItem(container, position, object);
	}

	public void startUpdate(View container) {

		super.startUpdate(container);
	}

	public void startUpdate(ViewGroup container) {

		super.startUpdate(container);
	}

	/**
	 * The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
	 * already created.
	 */
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	public CharSequence getPageTitle(int position) {

		return super.getPageTitle(position);
	}

}
