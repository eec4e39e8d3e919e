/*
 * Builds a swipeable guide from three full-size images and shows a start button only once the last
 * page is selected. The int extra read in onCreate decides what that button does: store the seen
 * flag and open the main screen, or just close.
 */
package com.soldelix.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.soldelix.core.commactivity.BaseActivity;
import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.mobile.R;
import com.soldelix.mobile.adapter.AdPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页 The guide pages. Extra "INTENT_INTERGER": 1 = first run (from SplashActivity): the start
 * button on the last page stores "welcome"="1" and opens MainActivity; 0 = replay (from About):
 * it just closes.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each drawable becomes one page in this order, so index PAGES.length - 1 (2 here) is the page
	 * that shows the start button.
	 */
	private static final int[] PAGES = { R.drawable.icon_welcome01, R.drawable.icon_welcome02,
			R.drawable.icon_welcome03 };

	private int from;
	private View launcherButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		setHeadVisibility(View.GONE);
		// A missing extra reads as 0, so the button then only finishes without storing anything.
		from = getIntent().getIntExtra("INTENT_INTERGER", 0);

		List<View> pages = new ArrayList<View>();
		for (int image : PAGES) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(image);
			pages.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new AdPagerAdapter(pages));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// the start button shows on the last page only
				launcherButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// Assigned after the listener is set, which is fine because no page change can happen
		// before a swipe.
		launcherButton = findViewById(R.id.btn_launcher);
		launcherButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (from == 1) {
			SettingsPrefs.getInstance(mContext).setString("welcome", "1");
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
