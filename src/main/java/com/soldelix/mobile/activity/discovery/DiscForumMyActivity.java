/*
 * Shows two fragment pages of the current user's forums or topics, chosen by the INTENT_STRING
 * extra, under two header tabs that switch pages and that showTab colours. The headers start at a
 * count of 0 and are updated from FITER_SENDBROADCAST3 by DiscForumMyStatsReceiver, registered in
 * onCreate and unregistered in onDestroy.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.discovery.forumfragment.DiscForumFragment01;
import com.soldelix.mobile.activity.discovery.forumfragment.DiscForumFragment02;
import com.soldelix.mobile.activity.discovery.topicfragment.DiscTopicFragment01;
import com.soldelix.mobile.activity.discovery.topicfragment.DiscTopicFragment02;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我的圈子 / 我的话题: INTENT_STRING "0" shows the forums I created and joined, "1" the topics I
 * started and replied to. The pages broadcast their counts (FITER_SENDBROADCAST3), shown on the
 * two tab headers by DiscForumMyStatsReceiver.
 */
public class DiscForumMyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	ViewPager pager;
	String listType;
	TextView tabCreated;
	TextView tabJoined;
	private DiscForumMyStatsReceiver statsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_fragment_tab2);
		listType = getIntent().getStringExtra("INTENT_STRING");
		// Any value other than "0", including a missing extra, gives the topics view.
		boolean forums = StringUtils.isEqual(listType, "0");
		setTitle(forums ? "我的圈子" : "我的话题");

		tabCreated = (TextView) findViewById(R.id.tv_tab_01);
		tabJoined = (TextView) findViewById(R.id.tv_tab_02);
		// Placeholders until the first count broadcast arrives.
		tabCreated.setText(forums ? "创建的 0" : "发起的 0");
		tabJoined.setText(forums ? "加入的 0" : "回复的 0");
		// Indexes 0 and 1 match the order the pages are added below.
		tabCreated.setOnClickListener(new DiscForumMyTabListener(this, 0));
		tabJoined.setOnClickListener(new DiscForumMyTabListener(this, 1));

		// Registered before the pages exist, so their first count is not missed.
		statsReceiver = new DiscForumMyStatsReceiver(this);
		registerReceiver(statsReceiver, new IntentFilter("FITER_SENDBROADCAST3"));

		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		if (forums) {
			pages.add(new DiscForumFragment01());
			pages.add(new DiscForumFragment02());
		} else {
			pages.add(new DiscTopicFragment01());
			pages.add(new DiscTopicFragment02());
		}
		pager = (ViewPager) findViewById(R.id.vPager);
		// Keeps both pages attached while switching.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
		pager.setOnPageChangeListener(this);
		// onPageSelected is not called for the initial page 0, so the first header is coloured
		// here.
		showTab(0);
	}

	/** Colours the header of the page shown. */
	private void showTab(int position) {
		tabCreated.setTextColor(getResources().getColor(position == 0 ? R.color.top_tab : R.color.black));
		tabJoined.setTextColor(getResources().getColor(position == 1 ? R.color.top_tab : R.color.black));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(statsReceiver);
		super.onDestroy();
	}

	@Override
	public void onPageSelected(int position) {
		showTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
