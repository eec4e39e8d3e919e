/*
 * Hosts the three order-list fragments in a ViewPager under a row of three tab labels with a
 * sliding underline. onCreate sizes the underline from the screen width, wires each label to a
 * page index, then builds the pager with the fragments in tab order. MyOnPageChangeListener reads
 * currentTab and the stored offsets to slide the underline from the previous tab to the selected
 * one, turns the previous label black, and then records the new tab. The offsets and label fields
 * must be set before the first page change, which the order of calls in onCreate ensures.
 */
package com.soldelix.mobile.activity.soldelix.illegal;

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

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;
import com.soldelix.mobile.utils.ScreenUtils;

import java.util.ArrayList;

public class IllegalOrderMainActivity extends BaseActivity {
    private Intent intent;
    Resources resources;
    private ArrayList<Fragment> fragments;
    ImageView bottomLine;
    /**
     * Left edges of the tab slots as multiples of a third of the screen width; the page-change
     * animation uses them as start and end x positions.
     */
    int offsetOne, offsetTwo, offsetThree;
    /**
     * Index of the last selected page; onPageSelected reads it before overwriting it, to know
     * where the underline starts.
     */
    int currentTab = 0;
    TextView tabAll, tabUnfinished, tabFinished;
    ViewPager viewPager;
    private static final String TAG = "HomeMainActivity";
    private static final int DEFAULT_TAB = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_msg_contacts);
        resources = getResources();
        setTitle("违章代缴订单");
        // The cursor offsets and the tab fields are set before the pager, because the page
        // listener installed in initViewPager reads them.
        initCursorLine();
        initTabs();
        initViewPager();

    }

    private void initCursorLine() {
        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // With a 1080-pixel screen: offsetOne 360, offsetTwo 720, offsetThree 1080.
        offsetOne = screenWidth / 3;
        offsetTwo = offsetOne * 2;
        offsetThree = offsetOne * 3;
        // With 1080 pixels this is 120, giving 60-pixel side margins and a 240-pixel line, so the
        // line fills a 360-pixel slot with 60 pixels spare on each side.
        int offsetLength = (int) (screenWidth / 9);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        layoutParams.setMargins(offsetLength / 2, 0, offsetLength / 2, 0);
        // Layout params are in pixels, so the line is 5 pixels high on any density.
        layoutParams.height = 5;
        layoutParams.width = offsetLength * 2;
        bottomLine.setLayoutParams(layoutParams);
    }

    private void initTabs() {
        tabAll = (TextView) findViewById(R.id.tv_tab_01);
        tabUnfinished = (TextView) findViewById(R.id.tv_tab_02);
        tabFinished = (TextView) findViewById(R.id.tv_tab_03);
        tabAll.setText("全部");
        tabUnfinished.setText("未完成");
        tabFinished.setText("已完成");
        // The indexes 0, 1 and 2 match the order in which initViewPager adds the fragments.
        tabAll.setOnClickListener(new IllegalOrderTabClickListener(this, 0));
        tabUnfinished.setOnClickListener(new IllegalOrderTabClickListener(this, 1));
        tabFinished.setOnClickListener(new IllegalOrderTabClickListener(this, 2));
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        IllegalOrderFragment01 fragment01 = new IllegalOrderFragment01();
        IllegalOrderFragment02 fragment02 = new IllegalOrderFragment02();
        IllegalOrderFragment03 fragment03 = new IllegalOrderFragment03();
        // Insertion order fixes the page positions: 0 all orders, 1 the second tab, 2 the third.
        fragments.add(fragment01);
        fragments.add(fragment02);
        fragments.add(fragment03);
        // ViewPager raises a limit below 1 to 1, so the page next to the visible one is still
        // created and its list loaded ahead of time.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
    }

    /**
     * Static, with an explicit reference to the activity, whose offsets, tab labels, resources and
     * currentTab it reads and updates.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final IllegalOrderMainActivity activity;

        public MyOnPageChangeListener(IllegalOrderMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    if (activity.currentTab == 1) {
                        animation = new TranslateAnimation(activity.offsetOne, 0, 0, 0);
                        activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 2) {
                        animation = new TranslateAnimation(activity.offsetTwo, 0, 0, 0);
                        activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 3) {
                        animation = new TranslateAnimation(activity.offsetThree, 0, 0, 0);
                    }
                    break;
                case 1:
                    if (activity.currentTab == 0) {
                        animation = new TranslateAnimation(0, activity.offsetOne, 0, 0);
                        activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 2) {
                        animation = new TranslateAnimation(activity.offsetTwo, activity.offsetOne, 0, 0);
                        activity.tabFinished.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 3) {
                        animation = new TranslateAnimation(activity.offsetThree, activity.offsetOne, 0, 0);
                    }
                    break;
                case 2:
                    if (activity.currentTab == 0) {
                        animation = new TranslateAnimation(0, activity.offsetTwo, 0, 0);
                        activity.tabAll.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 1) {
                        animation = new TranslateAnimation(activity.offsetOne, activity.offsetTwo, 0, 0);
                        activity.tabUnfinished.setTextColor(activity.resources.getColor(R.color.black));
                    } else if (activity.currentTab == 3) {
                        animation = new TranslateAnimation(activity.offsetThree, activity.offsetTwo, 0, 0);
                    }
                    break;
                default:
                    break;
            }
            // Updated only after the switch, because each case needs the previous tab to pick the
            // animation's start point.
            activity.currentTab = position;
            // fillAfter keeps the line at its end position after the 200 ms slide instead of
            // snapping back.
            animation.setFillAfter(true);
            animation.setDuration(200);
            activity.bottomLine.startAnimation(animation);
        }
    }
}
