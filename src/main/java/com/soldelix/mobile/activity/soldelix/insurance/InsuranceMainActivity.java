/*
 * Hosts three order pages in a ViewPager under three text tabs with a sliding underline. onCreate
 * sizes the underline from the screen width and wires each tab to a TabClickListener that switches
 * page. It then fills the pager with InsuranceFragment00, InsuranceFragment01 and
 * InsuranceFragment02 in that order. Every page change, from a swipe or a tab tap, runs
 * MyOnPageChangeListener, which slides the underline from the previous tab's offset to the new one
 * and records the current tab.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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

public class InsuranceMainActivity extends BaseActivity
{
	private static final String TAG = "HomeMainActivity";
	TextView tabAll, tabUnpaid, tabPaid;
	ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private static final int	REQUEST_CODE	= 0x01;
	ImageView								bottomLine;
	/**
	 * currentTab holds the last selected page index. offsetOne, offsetTwo and offsetThree are one,
	 * two and three thirds of the screen width in pixels.
	 */
	int										currentTab		= 0, offsetOne, offsetTwo, offsetThree;
	Resources								resources;
	private String	title;
	
	
	/**
	 * 初始化下划线
	 */
	private void initBottomLine() {
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);

		// With a 1080-pixel screen, the offsets become 360, 720 and 1080 and ninthWidth is 120.
		// The line gets 60-pixel side margins and a width of 240, so margin plus width plus margin
		// fills exactly the first third, centred under the first tab.
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		
		offsetOne = screenWidth / 3;
		offsetTwo = offsetOne * 2;
		offsetThree = offsetOne * 3;
		
		int ninthWidth = screenWidth/9;
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomLine
				.getLayoutParams();
		lp.setMargins(ninthWidth/2, 0, ninthWidth/2, 0);
		// The height is a fixed 5 pixels and is not scaled to screen density.
		lp.height = 5;
		lp.width = 2*ninthWidth;
		bottomLine.setLayoutParams(lp);

	}
	/**
	 * 初始化tabs
	 */
	private void initTabs() {
		tabAll = (TextView) findViewById(R.id.tv_tab_01);
		tabUnpaid = (TextView) findViewById(R.id.tv_tab_02);
		tabPaid = (TextView) findViewById(R.id.tv_tab_03);
		
		// The tab labels read All, Unpaid and Paid, and tab indexes 0 to 2 match the pager pages
		// added in initViewPager.
		tabAll.setText("全部");
		tabUnpaid.setText("未支付");
		tabPaid.setText("已支付");
		this.setTitle("车险订单");

		tabAll.setOnClickListener(new TabClickListener(this, 0));
		tabUnpaid.setOnClickListener(new TabClickListener(this, 1));
		tabPaid.setOnClickListener(new TabClickListener(this, 2));
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {

		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		InsuranceFragment00 mInsuranceFragment00 = new InsuranceFragment00();
		InsuranceFragment01 mInsuranceFragment01 = new InsuranceFragment01();
		InsuranceFragment02 mInsuranceFragment02 = new InsuranceFragment02();

		fragments.add(mInsuranceFragment00);
		fragments.add(mInsuranceFragment01);
		fragments.add(mInsuranceFragment02);
		// ViewPager treats a limit below 1 as its default of 1, so the pages next to the current
		// one are kept alive too.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		// Page 0 is selected before the listener is attached, so this call does not run
		// onPageSelected, and currentTab starting at 0 already matches it.
		viewPager.setCurrentItem(0);
		viewPager
				.setOnPageChangeListener(new InsuranceMainActivity.MyOnPageChangeListener());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg_contacts);
		resources = getResources();
		initBottomLine();
		initTabs();
		initViewPager();
	}
	
	public class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The animation runs from the old tab's offset to the new one; moving from page 2 to
			// page 0, for example, translates from offsetTwo to 0. The previous tab's text is
			// reset to black.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currentTab == 1) {
					animation = new TranslateAnimation(offsetOne, 0, 0, 0);
					tabUnpaid.setTextColor(resources.getColor(R.color.black));
				} else if (currentTab == 2) {
					animation = new TranslateAnimation(offsetTwo, 0, 0, 0);
					tabPaid.setTextColor(resources.getColor(R.color.black));
				}else if (currentTab == 3){
					animation = new TranslateAnimation(offsetThree, 0, 0, 0);
				}
				break;
			case 1:
				if (currentTab == 0) {
					animation = new TranslateAnimation(0, offsetOne, 0, 0);
					tabAll.setTextColor(resources.getColor(R.color.black));
				} else if (currentTab == 2) {
					animation = new TranslateAnimation(offsetTwo, offsetOne, 0,
							0);
					tabPaid.setTextColor(resources.getColor(R.color.black));
				}else if (currentTab == 3){
					animation = new TranslateAnimation(offsetThree, offsetOne, 0, 0);
				}
				break;
			case 2:
				if (currentTab == 0) {
					animation = new TranslateAnimation(0, offsetTwo, 0, 0);
					tabAll.setTextColor(resources.getColor(R.color.black));
				} else if (currentTab == 1) {
					animation = new TranslateAnimation(offsetOne, offsetTwo, 0,
							0);
					tabUnpaid.setTextColor(resources.getColor(R.color.black));
				}else if (currentTab == 3){
					animation = new TranslateAnimation(offsetThree, offsetTwo, 0, 0);
				}
				break;
			}
			// currentTab is updated before the animation starts, so the next selection starts from
			// this page's offset; fillAfter keeps the underline at the end position instead of
			// snapping back.
			currentTab = arg0;
			animation.setFillAfter(true);
			animation.setDuration(200);
			bottomLine.startAnimation(animation);
		}
	};
}
