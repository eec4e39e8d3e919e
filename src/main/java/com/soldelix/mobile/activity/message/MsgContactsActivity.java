/*
 * Shows three contact pages in a ViewPager, with tab labels above and a short bottom line that
 * slides under the selected tab. initBottomLine derives the tab width from the screen width.
 * MyOnPageChangeListener animates the line from the old tab's x offset to the new one, using
 * currentTab to know where the line starts, and resets the label being left to black. The right
 * button opens the user search screen, and a receiver for FITER_SENDBROADCAST stays registered
 * from onCreate until onDestroy.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.message.msgfragment.MsgFragment01;
import com.soldelix.mobile.activity.message.msgfragment.MsgFragment02;
import com.soldelix.mobile.activity.message.msgfragment.MsgFragment03;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;
import com.soldelix.mobile.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 联系人
 */
public class MsgContactsActivity extends BaseActivity implements View.OnClickListener {

	private Intent launchIntent;
	private static final int requestCode = 1;

	TextView tabFriends;
	TextView tabFollowing;
	TextView tabFollowers;
	ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	ImageView bottomLine;
	/**
	 * Index of the page the line sits under. onPageSelected reads it before overwriting it, so
	 * while a switch is being built it still holds the previous page.
	 */
	int currentTab = 0;
	int tabWidth;
	/**
	 * The line's x offsets per tab: tab 0 sits at 0, tab 1 at tabWidth, and tab 2 at
	 * secondTabOffset, which is twice tabWidth.
	 */
	int secondTabOffset;
	int thirdTabOffset;
	Resources resources;
	private UnreadCountReceiver unreadReceiver = new UnreadCountReceiver(this);
	
	private static final String homeTag = "HomeMainActivity";

	public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Because the class is static, it is given the activity explicitly and reads and writes
		 * the activity's fields directly.
		 */
		final MsgContactsActivity activity;

		public MyOnPageChangeListener(MsgContactsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int pageSelected) {
			Animation animation = null;
			// Each case takes the start x from the old tab and the end x from the new one. For
			// example, with tabWidth 360, going from page 0 to page 2 animates the line from 0 to
			// 720.
			switch (pageSelected) {
			case 0:
				if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.tabWidth, 0, 0, 0);
					// Only the label being left is set to black here.
					activity.tabFollowing.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.secondTabOffset, 0, 0, 0);
					activity.tabFollowers.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.thirdTabOffset, 0, 0, 0);
				}
				break;
			case 1:
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(0, activity.tabWidth, 0, 0);
					activity.tabFriends.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 2) {
					animation = new TranslateAnimation(activity.secondTabOffset, activity.tabWidth, 0, 0);
					activity.tabFollowers.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.thirdTabOffset, activity.tabWidth, 0, 0);
				}
				break;
			case 2:
				if (activity.currentTab == 0) {
					animation = new TranslateAnimation(0, activity.secondTabOffset, 0, 0);
					activity.tabFriends.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 1) {
					animation = new TranslateAnimation(activity.tabWidth, activity.secondTabOffset, 0, 0);
					activity.tabFollowing.setTextColor(activity.resources.getColor(R.color.black));
				} else if (activity.currentTab == 3) {
					animation = new TranslateAnimation(activity.thirdTabOffset, activity.secondTabOffset, 0, 0);
				}
				break;
			}
			activity.currentTab = pageSelected;
			// setFillAfter keeps the line at its end position after the 200 ms animation. That is
			// why the next animation can start from the old tab's offset.
			animation.setFillAfter(true);
			animation.setDuration(200);
			activity.bottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg_contacts);
		resources = getResources();
		setTitle("联系人");
		// initBottomLine runs before the pager is set up, so tabWidth and the offsets exist before
		// any page change animates.
		initBottomLine();
		initTabs();
		initViewPager();
		registerReceiver(unreadReceiver, new IntentFilter("FITER_SENDBROADCAST"));
	}

	@Override
	protected void onDestroy() {
		// This unregisters the receiver that onCreate registered, before super.onDestroy runs.
		unregisterReceiver(unreadReceiver);
		super.onDestroy();
	}

	private void initBottomLine() {
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Example: a 1080 px screen gives tabWidth 360, offsets 720 and 1080, and lineLength 120.
		// Margins of 60 on each side plus a width of 240 fill one 360 px tab, which centres the
		// line under it.
		tabWidth = screenWidth / 3;
		secondTabOffset = tabWidth * 2;
		thirdTabOffset = tabWidth * 3;

		int lineLength = screenWidth / 9;
		LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
		lps.setMargins(lineLength / 2, 0, lineLength / 2, 0);
		// The height is set directly as 5 pixels.
		lps.height = 5;
		lps.width = lineLength * 2;
		bottomLine.setLayoutParams(lps);
	}

	private void initTabs() {
		setRightVisibility(View.VISIBLE);
		tabFriends = (TextView) findViewById(R.id.tv_tab_01);
		tabFollowing = (TextView) findViewById(R.id.tv_tab_02);
		tabFollowers = (TextView) findViewById(R.id.tv_tab_03);
		tabFriends.setText("好友 " + 0);
		tabFollowing.setText("关注 " + 0);
		tabFollowers.setText("关注我 " + 0);
		// Each label gets page index 0, 1 or 2, matching the order of the fragments added in
		// initViewPager.
		tabFriends.setOnClickListener(new TabClickListener(this, 0));
		tabFollowing.setOnClickListener(new TabClickListener(this, 1));
		tabFollowers.setOnClickListener(new TabClickListener(this, 2));
		// 添加
		btn_right.setOnClickListener(MsgContactsActivity.this);
	}

	private void initViewPager() {
		viewPager = (ViewPager)findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		MsgFragment01 tabFriendsFragment = new MsgFragment01();
		MsgFragment02 tabFollowingFragment = new MsgFragment02();
		MsgFragment03 tabFollowersFragment = new MsgFragment03();
		fragments.add(tabFriendsFragment);
		fragments.add(tabFollowingFragment);
		fragments.add(tabFollowersFragment);
		// A limit of 3 keeps all three fragments alive, so switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// Starting on page 0 matches currentTab's initial value, so the first animation starts
		// from x 0.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			// The add button opens the user search screen.
			launchIntent = new Intent(MsgContactsActivity.this, MsgFindUserActivity.class);
			startActivity(launchIntent);
			break;
		default:
			break;
		}
	}
}
