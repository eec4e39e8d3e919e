/*
 * A three-tab moments screen: three fragments in a ViewPager, tab headers that switch pages, and a
 * bottom line that slides under the selected tab. initLine sizes the line from the screen width,
 * initTabs gives each header a MomentMainTabClickListener with its index, and initPager attaches
 * the fragments in that same order. MyOnPageChangeListener reads the activity's tabWidth,
 * secondTabOffset and currentTab directly, animates the line from the old tab's x to the new
 * one's, recolors the three labels, and then stores the new index. The right title button gets a
 * MomentMainPublishClickListener.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment0;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment01;
import com.soldelix.mobile.activity.discovery.momentfragment.MomentFragment02;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;
import com.soldelix.mobile.utils.ScreenUtils;

import java.util.ArrayList;

public class MomentMainActivity extends BaseActivity {

	private static final String TAG = "HomeMainActivity";

	private static final int DEFAULT_TAB_INDEX = 1;

	private LinearLayout firstTabLayout,  secondTabLayout, thirdTabLayout;
	
	ImageView bottomLine;
	ViewPager viewPager;
	TextView firstTabText,  secondTabText, thirdTabText;
	/**
	 * Pixel x offsets used as TranslateAnimation positions. secondTabOffset is the shift for the
	 * tab at index 2.
	 */
	int tabWidth;
	int secondTabOffset;
	private int thirdTabOffset;
	Resources resources;

	/**
	 * 初始化style
	 */
	private void initLine() {
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// On a 1080 px screen, tabWidth is 360, secondTabOffset 720, thirdTabOffset 1080 and
		// cursorWidth 120. The line is then 240 px wide and 5 px high, with 60 px margins on each
		// side.
		int width = ScreenUtils.getScreenWidth(mContext);
		tabWidth = width / 3;
		secondTabOffset = 2 * tabWidth;
		thirdTabOffset = 3 * tabWidth;
		int cursorWidth = width / 9;
		android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) bottomLine
				.getLayoutParams();
		linearParams.setMargins(cursorWidth / 2, 0, cursorWidth / 2, 0);
		linearParams.height = 5;
		linearParams.width = 2 * cursorWidth;
		bottomLine.setLayoutParams(linearParams);
	}
	


	/**
	 * 初始化tabs
	 */
	private void initTabs() {
		// The _0, _01 and _02 views belong to tab indexes 0, 1 and 2, matching the listener
		// indexes below.
		firstTabText = (TextView) findViewById(R.id.tv_tab_0);
		secondTabText = (TextView) findViewById(R.id.tv_tab_01);
		thirdTabText = (TextView) findViewById(R.id.tv_tab_02);
		
		firstTabLayout = (LinearLayout) findViewById(R.id.lin_tab_0);
		secondTabLayout = (LinearLayout) findViewById(R.id.lin_tab_01);
		thirdTabLayout = (LinearLayout) findViewById(R.id.lin_tab_02);
		
		firstTabLayout
				.setOnClickListener(new MomentMainTabClickListener(this, 0));
		secondTabLayout
				.setOnClickListener(new MomentMainTabClickListener(this, 1));
		thirdTabLayout
				.setOnClickListener(new MomentMainTabClickListener(this, 2));
		
	}

	private ArrayList<Fragment> fragments;
	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();

		Fragment fragment01 = new MomentFragment01();
		Fragment fragment02 = new MomentFragment02();
		Fragment fragment0 = new MomentFragment0();
			    
			
		// List order sets the page index: MomentFragment0 is page 0, MomentFragment01 page 1 and
		// MomentFragment02 page 2, in line with the tab indexes.
		fragments.add(fragment0);
	    fragments.add(fragment01);
	    fragments.add(fragment02);
	    
		// ViewPager raises a limit below 1 to its default of 1.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		// 默认显示第一页
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}
	
	/**
	 * Starts at 0 to match setCurrentItem(0). The page listener reads it as the tab being left.
	 */
	int currentTab = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_moment_main);
		resources = getResources();
		setTitle("动态");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setOnClickListener(new MomentMainPublishClickListener(this));
		initLine();
		initTabs();
		initPager();
	}

	/**
	 * Static, holding an explicit reference to the activity whose fields it reads and updates.
	 */
	public static class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		final MomentMainActivity activity;
		public MyOnPageChangeListener(MomentMainActivity 
				momentMainActivity) {
			this.activity = momentMainActivity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			Animation animation = null;
			switch (index) {
			case 0:
				if (activity.currentTab == 1) {
					// Each move animates from the old tab's absolute x to the new one's. For
					// example, going from tab 2 to tab 0 on a 1080 px screen animates from 720 to
					// 0.
					animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
					activity.firstTabText.setTextColor(activity.resources
							.getColor(R.color.top_tab));
					activity.secondTabText.setTextColor(activity.resources
							.getColor(R.color.black));
					activity.thirdTabText.setTextColor(activity.resources
							.getColor(R.color.black));
				} else if (activity.currentTab == 2) {
						animation = new TranslateAnimation(activity.secondTabOffset, 0, 0, 0);
						activity.firstTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
						activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
						activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));
				} 
				break;
			case 1:
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
					activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.secondTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
					activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.secondTabOffset, activity.tabWidth, 0, 0);
					activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.secondTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
					activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.black));

				} 
				break;
			case 2:
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(0, activity.secondTabOffset, 0, 0);
					activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
				} else if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.tabWidth, activity.secondTabOffset, 0, 0);
					activity.firstTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.secondTabText.setTextColor(activity.resources.getColor(R.color.black));
					activity.thirdTabText.setTextColor(activity.resources.getColor(R.color.top_tab));
				} 
				break;
			default:
				break;
			}
			// Updated only after the animation is chosen, because the start position depends on
			// the old value.
			activity.currentTab = index;
			// Keeping the end state leaves the line under the new tab, so the next move starts
			// from where this one ended.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			activity.bottomLine.startAnimation(animation);
		}
	}
}
