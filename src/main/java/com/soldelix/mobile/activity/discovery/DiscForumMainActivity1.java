/*
 * Runs the community screen: a two-page pager whose headers showTab colours, a popup menu on the
 * right button, and a refresh path where a broadcast or a finished login calls refreshForums on
 * the forum page. Menu items that need an account start the login screen with one of three request
 * codes, and onActivityResult reads the stored login state to open the chosen screen. When started
 * with a non-empty "flag", the left button and the back key both lead to MainActivity's community
 * tab.
 */
package com.soldelix.mobile.activity.discovery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.activity.MainActivity;
import com.soldelix.mobile.activity.discovery.forummainment.DiscForumMain01;
import com.soldelix.mobile.activity.discovery.forummainment.DiscForumMain02;
import com.soldelix.mobile.adapter.MyFragmentPagerAdapter;
import com.soldelix.mobile.widget.ChooseAvatarPopupWindow;

import java.util.ArrayList;

/**
 * 圈子首页: two pages, forums by category (DiscForumMain01) and recommended topics
 * (DiscForumMain02). The right menu opens my forums, my topics or forum creation, behind the login
 * gate. With the extra "flag" (from the home screen's "more topics") it opens on the topics page
 * and goes back to the community tab of MainActivity.
 */
public class DiscForumMainActivity1 extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/** Login request codes used by MainChooseListener1, answered in onActivityResult. */
	private static final int REQUEST_LOGIN_CREATE = 1;
	private static final int REQUEST_LOGIN_MY_FORUMS = 2;
	private static final int REQUEST_LOGIN_MY_TOPICS = 3;

	ViewPager pager;
	ChooseAvatarPopupWindow popupMenu;
	private TextView tabForums;
	private TextView tabTopics;
	private DiscForumMain01 forumPage;
	private DiscForumMainRefreshReceiver refreshReceiver;
	/**
	 * Non-empty only when opened from the home screen; it picks the start page and where back
	 * leads.
	 */
	private String entryFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_disc_forum_main_fragment_tab1);
		entryFlag = getIntent().getStringExtra("flag");
		// Must run before the flag check below, which uses pager.
		initViews();
		// Joining or quitting elsewhere, or a login in a web page, reloads the forum lists.
		refreshReceiver = new DiscForumMainRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter("FITER_SENDBROADCAST5"));
		if (!StringUtils.isEmpty(entryFlag)) {
			// The left button gets this listener only in the flag case; otherwise it keeps
			// BaseActivity's handling.
			btn_left.setOnClickListener(this);
			// Index 1 is the topics page; the change reaches onPageSelected, which recolours the
			// headers.
			pager.setCurrentItem(1);
		}
	}

	private void initViews() {
		setTitle("圈子");
		setRightVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.btn_right_more);
		btn_right.setOnClickListener(this);

		tabForums = (TextView) findViewById(R.id.tv_tab_01);
		tabTopics = (TextView) findViewById(R.id.tv_tab_02);
		tabForums.setOnClickListener(new DiscForumMainTabListener(this, 0));
		tabTopics.setOnClickListener(new DiscForumMainTabListener(this, 1));

		pager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		forumPage = new DiscForumMain01();
		pages.add(forumPage);
		pages.add(new DiscForumMain02());
		// Keeps both fragments attached while switching pages.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
		pager.setOnPageChangeListener(this);
		// onPageSelected is not called for the initial page 0, so its header is coloured here.
		showTab(0);

		// The avatar chooser is reused as a three-item menu by relabelling its camera, album and
		// third buttons.
		popupMenu = new ChooseAvatarPopupWindow(this, new MainChooseListener1(this));
		popupMenu.getCamButton().setText("我的圈子");
		popupMenu.getAlbumButton().setText("我的话题");
		popupMenu.getThirdButton().setText("创建圈子");
		popupMenu.getThirdButton().setVisibility(View.VISIBLE);
	}

	/** Colours the header of the page shown. */
	private void showTab(int position) {
		tabForums.setTextColor(getResources().getColor(position == 0 ? R.color.top_tab : R.color.black));
		tabTopics.setTextColor(getResources().getColor(position == 1 ? R.color.top_tab : R.color.black));
	}

	/** Reloads the forum page (called on FITER_SENDBROADCAST5 and after a login). */
	void refreshForums() {
		forumPage.refreshForums();
	}

	private void backToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 2 selects MainActivity's second tab; with CLEAR_TOP the running MainActivity receives
		// this in onNewIntent instead of a new one stacking.
		intent.putExtra("LOGIN_COME", 2);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
			} else {
				// Anchored to the window bottom, centred; a second tap on the button dismisses it.
				popupMenu.showAtLocation(btn_right, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.btn_left:
			backToMain();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without the flag, back takes the default path and just closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(entryFlag)) {
			backToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the login gate of the menu, open what was chosen if the login went through.
		boolean loggedIn = StringUtils.isEqual(
				SettingsPrefs.getInstance(mContext).getString("LOGIN_STATE"), "1");
		// Stays null for unknown codes or a login that did not complete, so nothing opens.
		Intent intent = null;
		switch (requestCode) {
		case REQUEST_LOGIN_MY_FORUMS:
		case REQUEST_LOGIN_MY_TOPICS:
			if (loggedIn) {
				intent = new Intent(mContext, DiscForumMyActivity.class);
				// These are the INTENT_STRING values DiscForumMyActivity reads: "0" for forums,
				// "1" for topics.
				intent.putExtra("INTENT_STRING", requestCode == REQUEST_LOGIN_MY_FORUMS ? "0" : "1");
			}
			break;
		case REQUEST_LOGIN_CREATE:
			if (loggedIn) {
				intent = new Intent(mContext, DiscCreateFormuActivity.class);
			}
			break;
		default:
			break;
		}
		if (intent != null) {
			refreshForums();
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(refreshReceiver);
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
