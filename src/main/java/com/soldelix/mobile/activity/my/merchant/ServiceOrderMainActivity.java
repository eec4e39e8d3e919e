/*
 * Hosts three order-list fragments in a ViewPager under three text tabs and slides an underline
 * between tab positions when the page changes. onCreate sets the title from MANAGER_ORDER_STATE
 * ("0" gives the shop title). It then sizes the underline, wires each tab to an
 * OrderTabClickListener with an index, and builds the pager. MyOnPageChangeListener reads the tab
 * widths, tab views and currentIndex from this activity and writes currentIndex back after each
 * change.
 */
package com.soldelix.mobile.activity.my.merchant;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;
import com.soldelix.mobile.utils.ScreenUtils;

import java.util.ArrayList;

public class ServiceOrderMainActivity extends BaseActivity {
	private static final String TAG = "HomeMainActivity";
	ImageView bottomLine;
	TextView tabAll;
	TextView tabUnfinished;
	TextView tabFinished;
	/**
	 * Slot width of one tab, a third of the screen; tabOffset2 and tabOffset3 are the x offsets
	 * two and three slots along, used as animation endpoints.
	 */
	int tabWidth;
	int tabOffset2;
	int tabOffset3;
	Resources resources;
	ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private static final int RESULT_RELOAD = 1;
	private Intent launchIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_contacts);
        resources = getResources();
        String manager_order_state = SettingsPrefs.getInstance(mContext).getString("MANAGER_ORDER_STATE");
        if(StringUtils.isEqual(manager_order_state, "0")){//商家
        	setTitle("订单管理");
		}else{//个人
			setTitle("养车订单");
		}
        initBottomLine();
        initTabs();
        initViewPager();
    }

	/**
	 * On a 1080-pixel screen, tabWidth is 360, tabOffset2 720, tabOffset3 1080 and tabInternal
	 * 120. The underline is then 240 wide with 60 on each side, filling and centring within the
	 * first 360-pixel tab.
	 */
	private void initBottomLine() {
        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        tabWidth = screenWidth / 3;
        tabOffset2 = tabWidth * 2;
        tabOffset3 = tabWidth * 3;
        int tabInternal = screenWidth / 9;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        linearParams.setMargins(tabInternal / 2, 0, tabInternal / 2, 0);
        linearParams.height = 5;
        linearParams.width = tabInternal * 2;
        bottomLine.setLayoutParams(linearParams);
    }
    
    private void initTabs() {
        tabAll = (TextView) findViewById(R.id.tv_tab_01);
        tabUnfinished = (TextView) findViewById(R.id.tv_tab_02);
        tabFinished = (TextView) findViewById(R.id.tv_tab_03);
        tabAll.setText("全部");
        tabUnfinished.setText("未完成");
        tabFinished.setText("已完成");
        
        // The indexes 0 to 2 follow the order in which the fragments are added to the pager.
        tabAll.setOnClickListener(new OrderTabClickListener(this,0));
        tabUnfinished.setOnClickListener(new OrderTabClickListener(this,1));
        tabFinished.setOnClickListener(new OrderTabClickListener(this,2));
    }
    
    private void initViewPager() {
    	viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        ServiceOrderFragment01 fragment01 = new ServiceOrderFragment01();
        ServiceOrderFragment02 fragment02 = new ServiceOrderFragment02();
        ServiceOrderFragment03 fragment03 = new ServiceOrderFragment03();
        fragments.add(fragment01);
        fragments.add(fragment02);
        fragments.add(fragment03);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }
    
    /**
     * Last selected page, read and updated by MyOnPageChangeListener; starts at 0 to match
     * setCurrentItem(0).
     */
    int currentIndex = 0;

	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		final ServiceOrderMainActivity activity;

		public MyOnPageChangeListener(ServiceOrderMainActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Offsets are measured from the underline's laid-out place under the first tab, so each
		 * animation runs from the old tab's offset to the new one's. Moving from page 0 to page 2
		 * on a 1080-pixel screen translates 0 to 720. The old tab's text is set back to black.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (activity.currentIndex == 1) {
					animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
					activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentIndex == 2) {
					animation = new TranslateAnimation(activity.tabOffset2, 0, 0, 0);
					activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
				}else if (activity.currentIndex == 3) {
					animation = new TranslateAnimation(activity.tabOffset3, 0, 0, 0);
				}
				break;
			case 1:
				if (activity.currentIndex == 0) {
					animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
					activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentIndex == 2) {
					animation = new TranslateAnimation(activity.tabOffset2, activity.tabWidth, 0, 0);
					activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
				}else if (activity.currentIndex == 3) {
					animation = new TranslateAnimation(activity.tabOffset3, activity.tabWidth, 0, 0);
				}
				break;
			case 2:
				if (activity.currentIndex == 0) {
					animation = new TranslateAnimation(0, activity.tabOffset2, 0, 0);
					activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentIndex == 1) {
					animation = new TranslateAnimation(activity.tabWidth, activity.tabOffset2, 0, 0);
					activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
				}else if (activity.currentIndex ==3) {
					animation = new TranslateAnimation(activity.tabOffset3, activity.tabOffset2, 0, 0);
				}
				break;
			}

			// currentIndex is updated before the animation starts, so the next page change starts
			// from this position.
			activity.currentIndex = position;
			// setFillAfter keeps the underline at its end offset after the 200 ms run, since the
			// animation does not move the view's layout.
			animation.setFillAfter(true);
			animation.setDuration(200);
			activity.bottomLine.startAnimation(animation);
		}
	}
}
